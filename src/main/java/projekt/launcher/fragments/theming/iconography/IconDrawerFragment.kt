package projekt.launcher.fragments.theming.iconography

import projekt.launcher.R

/** Iconography of the app drawer: the size and colour of the icon labels. */
class IconDrawerFragment : IconographyPage(R.xml.icon_drawer_prefs)
