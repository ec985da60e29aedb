package com.android.launcher3

import android.content.ComponentName
import android.graphics.Bitmap

/** One app shown in the preview row of an iconography page; its icon bitmap is loaded once. */
class PreviewIcon(val appInfo: ComponentName, title: CharSequence) : ShortcutInfo() {
    var iconBitmap: Bitmap? = null

    init {
        this.title = title
        // Kept as the flattened "package/class" string.
        this.componentName = appInfo.flattenToString()
    }
}
