package projekt.launcher.fragments.theming.iconography

import projekt.launcher.R

/** Iconography of folders: the size and colour of their icons and labels. */
class IconFolderFragment : IconographyPage(R.xml.icon_folder_prefs)
