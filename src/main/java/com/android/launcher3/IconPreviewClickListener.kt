package com.android.launcher3

import android.view.View

/**
 * A tap on an icon of the preview row loads that app's icon again from the icons handler, so the
 * preview shows the current icon pack and shape.
 */
class IconPreviewClickListener(
    val fragment: IconPreviewFragment,
    val las: LauncherAppState,
    val icon: PreviewIcon
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The icon is read afresh instead of reusing iconBitmap, so the preview follows pack and
        // shape changes.
        icon.iconBitmap = IconsHandler.drawableToBitmap(las.iconsHandler.getIcon(icon.appInfo))
        (v as BubbleTextView).applyFromIcon(icon)
    }
}
