/*
 * Base for settings screens that preview launcher icons over a backdrop matching where those icons
 * appear. onCreateView zeroes the action bar elevation, inserts a preview row above the base class
 * views and fills it with four shuffled entries from icons. onViewCreated then paints the scrim
 * from the wallpaper, the launcher dimmer and a per-screen layer. applyWindowColors applies the
 * window and bar colors and restores the saved elevation. The subclass type picks the scrim layer,
 * the cell height and how each preview icon is marked.
 */
package com.android.launcher3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.databinding.IconPreviewContainerBinding
import projekt.launcher.fragments.theming.iconography.IconDesktopFragment
import projekt.launcher.fragments.theming.iconography.IconDockFragment
import projekt.launcher.fragments.theming.iconography.IconDrawerFragment
import projekt.launcher.fragments.theming.iconography.IconFolderFragment
import androidx.core.graphics.ColorUtils

abstract class IconPreviewFragment : BaseSettingsFragment() {

    /**
     * populateIcons shuffles this list in place and shows its first four entries, so it must hold
     * at least four before the view is created.
     */
    val icons = mutableListOf<PreviewIcon>()

    /**
     * Saved in onCreateView before the action bar elevation is zeroed, given to the preview
     * container there, and put back on the action bar by applyWindowColors.
     */
    var actionBarElevation: Float = 0f
    /**
     * Read from a dimension resource in onCreateView; the preview cell width is half of it times
     * the padded cell height.
     */
    var cellHeightScale: Float = 0f
    lateinit var mIconContainer: LinearLayout

    // Window bar colors applied in applyWindowColors; Color.WHITE leaves the current color unchanged.
    var statusBarColor = Color.WHITE
    var navigationBarColor = Color.WHITE

    override fun applyWindowColors() {
        super.applyWindowColors()
        // Replace window colors with subclass colors
        val window = requireActivity().window
        val theme = requireActivity().theme
        val tv = TypedValue()
        // If the attribute does not resolve, Color.WHITE is used and the window background is not
        // changed.
        val windowBackground =
            if (theme.resolveAttribute(android.R.attr.windowBackground, tv, true))
                tv.resourceId
            else
                Color.WHITE
        if (windowBackground != Color.WHITE) {
            window.setBackgroundDrawableResource(windowBackground)
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        @Suppress("DEPRECATION")
        if (statusBarColor != Color.WHITE) {
            window.statusBarColor = statusBarColor
        }
        @Suppress("DEPRECATION")
        if (navigationBarColor != Color.WHITE) {
            window.navigationBarColor = navigationBarColor
        }
        // Restore the action bar elevation and clear its background
        (requireActivity() as SettingsActivity).actionBarView?.apply {
            setElevation(actionBarElevation)
            setBackground(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the fragment view is a ViewGroup whose first child is the scrim that the
        // backdrop color is painted on.
        val scrim = (view as ViewGroup)[0]
        // Reads the existing app state without creating it and expects its launcher to be a
        // ProjektLauncher, whose dimmer view supplies the scrim color.
        val app = LauncherAppState.getInstanceNoCreate()
        val launcher = app.launcher as ProjektLauncher
        // Set background color of scrim to that of the launcher scrim
        val wallpaperColor = android.app.WallpaperManager.getInstance(requireContext())
            .getWallpaperColors(1)?.primaryColor?.toArgb() ?: 0
        val dimmerView: View = launcher.findViewById(R.id.wallpaper_dimmer)!!
        val scrimColor = (dimmerView.background as ColorDrawable).color
        // Converts the view alpha (0..1) to a 0..255 component. For example, 0.5 * 255 = 127.5,
        // which rounds to 128, so only a full alpha of 1 gives 255.
        val alpha = (dimmerView.alpha * 255f).roundToInt()
        // The dimmer color at the view's alpha is laid over the wallpaper color; the desktop uses
        // this result as is, and the dock, drawer and folder layers are composited over it.
        val launcherScrim = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(scrimColor, alpha),
            wallpaperColor)
        scrim.background = ColorDrawable(when (this) {
            is IconDesktopFragment -> launcherScrim
            is IconDockFragment -> {
                // Set background color of scrim to that of the dock color over the launcher scrim
                val preferences = App.preferences
                // A stored -1 becomes 0, which is transparent, so compositing it leaves the
                // launcher scrim unchanged.
                val dockColor = when (val color = preferences.getDockBackgroundColor()) {
                    -1 -> 0
                    else -> color
                }
                ColorUtils.compositeColors(dockColor, launcherScrim)
            }
            is IconDrawerFragment -> {
                // Set background color of scrim to that of the drawer scrim over the launcher scrim
                val preferences = App.preferences
                // A stored -1 falls back to the theme's all apps scrim color, resolved from the
                // launcher.
                val drawerColor = when (val color = preferences.getDrawerBackgroundColor()) {
                    -1 -> AttributeUtils.resolveColorAttr(launcher, R.attr.allAppsScrimColor)
                    else -> color
                }
                ColorUtils.compositeColors(drawerColor, launcherScrim)
            }
            is IconFolderFragment -> {
                val preferences = App.preferences
                // A stored -1 falls back to the theme's colorPrimary; any other value is used as
                // stored.
                val folderBgColor = when (val color = preferences.getFolderBackgroundColor()) {
                    -1 -> AttributeUtils.resolveColorAttr(launcher, android.R.attr.colorPrimary)
                    else -> color
                }
                ColorUtils.compositeColors(folderBgColor, launcherScrim)
            }
            else -> Color.TRANSPARENT
        })
    }

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Remove the action bar elevation while this fragment is shown
        (requireActivity() as SettingsActivity).actionBarView?.apply {
            actionBarElevation = elevation
            setElevation(0f)
        }
        // Scale factor for the size of the preview cells
        val tv = TypedValue()
        resources.getValue(R.dimen.config_iconPreviewCellHeightScaleFactor, tv, true)
        cellHeightScale = tv.float
        val previewBinding = IconPreviewContainerBinding.inflate(layoutInflater, root, false)
        mIconContainer = previewBinding.iconPreviewContainer
        // The preview container takes over the elevation just removed from the action bar.
        previewBinding.root.elevation = actionBarElevation
        val recyclerview = super.onCreateView(inflater, root, savedInstanceState) as ViewGroup
        val progressBar = previewBinding.progressBar
        // populateIcons builds and animates views, so it runs on the main thread; the progress bar
        // is hidden once it returns.
        lifecycleScope.launch(Dispatchers.Main) {
            populateIcons()
            progressBar.visibility = View.GONE
        }
        recyclerview.addView(previewBinding.root, 0)
        return recyclerview
    }

    private fun populateIcons() {
        // Shuffling in place means each call previews a different random four of the icons list.
        icons.shuffle()
        val iconsHandler = LauncherAppState.getInstanceNoCreate().iconsHandler
        val las = LauncherAppState.getInstanceNoCreate()
        // Counted once before the loop, so views added during this pass do not switch later
        // iterations to the replace branch.
        val iconContainerChildCount = mIconContainer.childCount
        for (i in 0..3) {
            val icon = icons[i]
            // Each bitmap is built once and kept on the icon, so later calls reuse it.
            if (icon.iconBitmap == null) {
                icon.iconBitmap = IconsHandler.drawableToBitmap(iconsHandler.getIcon(icon.appInfo))
            }
            val textView = View.inflate(las.launcher, R.layout.icon_preview_icon, null) as BubbleTextView
            val dp = las.getDeviceProfile(requireContext())
            val padding = dp.iconPadding
            val height = dp.cellHeight + 2 * padding
            // Width is half the scale factor times the padded height; for example, cellHeight 100
            // and padding 8 give 116, and a scale of 1.5 gives 0.75 × 116 = 87. Drawer previews
            // take the all apps cell height instead.
            val params = LinearLayout.LayoutParams(
                (cellHeightScale / 2 * height).toInt(),
                if (this is IconDrawerFragment) dp.allAppsCellHeight else height
            )

            textView.apply {
                gravity = Gravity.CENTER
                setPadding(paddingLeft, padding, paddingRight, paddingBottom)
                layoutParams = params
                alpha = 0f
                applyFromIcon(icon)

                // Set click listener for previews
                setOnClickListener(IconPreviewClickListener(this@IconPreviewFragment,
                    las, icon))

                if (this@IconPreviewFragment is IconDockFragment) {
                    // A bit of a hack to make BubbleTextView think icons reside on dock
                    (tag as ItemInfo?)?.container = -101
                } else if (this@IconPreviewFragment is IconDrawerFragment) {
                    // A bit of a hack to make BubbleTextView determine custom "bounds"
                    isDrawerIcon = true
                } else if (this@IconPreviewFragment is IconDesktopFragment) {
                    // A bit of a hack to make BubbleTextView think icons reside on desktop
                    (tag as ItemInfo?)?.container = -100
                } else if (this@IconPreviewFragment is IconFolderFragment) {
                    // A bit of a hack to make BubbleTextView determine custom "bounds"
                    isFolderIcon = true
                }
            }

            // Set color of icon texts
            val preferences = App.preferences
            // Calls the preference listener directly with the text color key, as if that
            // preference had just changed.
            textView.onSharedPreferenceChanged(
                    preferences.prefs, "pref_enable_custom_icon_text_color")

            // If the row already has children, child i fades out over 250 ms and is then replaced
            // at the same index by the new view, which fades in; otherwise the new view is
            // appended and fades in from the alpha of 0 set above.
            val animator = if (iconContainerChildCount > 0) {
                // All four getChildAt calls run before any replacement, because replacements wait
                // for the fade's end action, so index i still names an original child; the row
                // must hold at least four children here.
                val rowItem = mIconContainer.getChildAt(i)
                rowItem.animate()
                    .alpha(0f)
                    .setDuration(250)
                    .withEndAction {
                        mIconContainer.addView(textView, mIconContainer.indexOfChild(rowItem))
                        mIconContainer.removeView(rowItem)
                        textView.animate().withStartAction {
                            textView.alpha = 0f
                        }.alpha(1f).start()
                    }
            } else {
                mIconContainer.addView(textView)
                textView.animate().alpha(1f).setDuration(250)
            }
            animator.start()
        }
    }
}
