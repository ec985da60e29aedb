package projekt.launcher.fragments.theming.iconography

import projekt.launcher.R

/** Iconography of the dock: its icon and label size, and whether labels show. */
class IconDockFragment : IconographyPage(R.xml.icon_dock_prefs)
