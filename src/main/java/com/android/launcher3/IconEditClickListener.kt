/*
 * Closes every open floating view, then inflates the app edit bottom sheet without attaching it
 * and fills it from the clicked item's info to show it.
 */
package com.android.launcher3

import android.view.View
import projekt.launcher.R
import projekt.launcher.views.EditBottomSheet

class IconEditClickListener(
    val launcher: Launcher,
    val info: ItemInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AbstractFloatingView.closeAllOpenViews(launcher, true, AbstractFloatingView.TYPE_ALL)
        val layout = launcher.layoutInflater
            .inflate(R.layout.app_edit_bottom_sheet, launcher.dragLayer,
                false)
        (layout as EditBottomSheet).populateAndShow(info)
    }
}
