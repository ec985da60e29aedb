package com.android.launcher3

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import projekt.launcher.App
import projekt.launcher.R
import androidx.core.graphics.ColorUtils

/**
 * Base view for the page indicators shown in the workspace or hotseat.
 */
open class PageIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        defStyleRes: Int = 0
) : View(context, attrs, defStyle, defStyleRes), InsettableView, PageScrollListener {

    /**
     * Describes the container in which indicators shall be shown.
     */
    enum class ContainerType {
        /**
         * Workspace indicators.
         */
        WORKSPACE,

        /**
         * Hotseat indicators.
         */
        HOTSEAT
    }

    val backgroundColor: Int
    val tintColor: Int
    protected val launcher: Launcher = Launcher.getLauncher(context)
    protected val ignoreInsets: Boolean
    protected var container: ContainerType = ContainerType.WORKSPACE

    open fun onReset() {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun setScrollProgress(progress: Int) {
    }

    open fun onPageScrolled(pageOffset: Int, offsetInDp: Int) {
    }

    /**
     * Switches to [currentContainer], selecting [pageOffset] first when the container changes.
     */
    open fun setContainer(pageOffset: Int, currentContainer: ContainerType) {
        // Selecting the page before updating the container lets the new position be applied while
        // the old container is still recorded.
        if (currentContainer != this.container) {
            onPageSelected(pageOffset)
            this.container = currentContainer
        }
    }

    open fun setHidden(hidden: Boolean) {
    }

    open fun onLayoutChanged() {
    }

    override fun applyInsets(insets: Rect) {
        if (!ignoreInsets) {
            val grid = launcher.deviceProfile
            var lp = layoutParams
            // Insets can only be applied inside a FrameLayout; any other parent makes this cast
            // throw.
            lp = lp as FrameLayout.LayoutParams
            if (grid.isVerticalBarLayout) {
                val padding = grid.workspacePadding
                val margin = grid.sideMargin
                lp.leftMargin = padding.left + margin
                lp.rightMargin = padding.right + margin
                lp.bottomMargin = padding.bottom
            } else {
                val isGesture = App.preferences.isBottomGesture
                // Without bottom gestures no extra margin is added, so the indicator sits just
                // above the bottom inset.
                val bottomMargin = if (!isGesture) 0 else
                    grid.availableWidth - grid.dotSpacing * if (id == R.id.dot_page_indicator) 2 else 1
                lp.leftMargin = 0
                lp.rightMargin = 0
                lp.gravity = Gravity.CENTER or Gravity.BOTTOM
                lp.bottomMargin = bottomMargin + insets.bottom
            }
            layoutParams = lp
        }
    }

    /**
     * Constructs a new indicator view.
     */
    init {
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.PageIndicatorView, defStyle, 0)
        // Index 1 of the styleable holds the ignore-insets flag and index 0 the tint color.
        ignoreInsets = a.getBoolean(1, false)
        val defaultTintColor = AttributeUtils.resolveColorAttr(context, android.R.attr.colorControlHighlight)
        val tintColor = a.getColor(0, defaultTintColor)
        a.recycle()
        val defaultBackgroundColor = if (ThemeDefaults.getThemeMode(context) == ThemeMode.DARK) {
            Color.BLACK
        } else {
            Color.WHITE
        }
        backgroundColor = defaultBackgroundColor
        // The tint is derived from the theme background color, keeping only the alpha of the
        // styled or default tint.
        this.tintColor = ColorUtils.setAlphaComponent(backgroundColor, Color.alpha(tintColor))
    }
}
