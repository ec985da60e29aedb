package com.android.launcher3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import projekt.launcher.App
import projekt.launcher.R
import androidx.core.graphics.ColorUtils
import kotlin.math.abs

/**
 * Base view for the page indicators shown in the workspace or hotseat: one mark a page, the
 * current one highlighted, in the colour, style and animation of the dock settings.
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
    private var pageCount = 0
    private var position = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    open fun onReset() {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun setScrollProgress(progress: Int) {
    }

    /** [pageOffset] is the pages' scroll, [offsetInDp] the scroll of the last page. */
    open fun onPageScrolled(pageOffset: Int, offsetInDp: Int) {
        position = if (offsetInDp > 0) pageOffset * (pageCount - 1f) / offsetInDp else 0f
        invalidate()
    }

    /**
     * Marks are as high as the view and a height apart: dots, or lines three times as wide. The
     * current page's mark slides along with the scroll, or the marks fade into each other.
     */
    override fun onDraw(canvas: Canvas) {
        val prefs = App.preferences.prefs
        if (pageCount < 2 || !prefs.getBoolean("pages_show_drawer_indicator", true)) return
        val size = height.toFloat()
        val markWidth = if (prefs.getString("pages_style_indicator", "dots") == "line") size * 3 else size
        val left = (width - pageCount * (markWidth + size) + size) / 2
        val fade = prefs.getString("pages_indicator_animation", "slide") == "fade"
        paint.color = App.preferences.dockIndicatorColor
        val alpha = paint.alpha
        for (i in 0 until pageCount) {
            val current = if (fade) 1 - abs(i - position).coerceAtMost(1f) else 0f
            paint.alpha = (alpha * (0.3f + 0.7f * current)).toInt()
            drawMark(canvas, left + i * (markWidth + size), markWidth)
        }
        if (!fade) {
            paint.alpha = alpha
            drawMark(canvas, left + position * (markWidth + size), markWidth)
        }
    }

    private fun drawMark(canvas: Canvas, x: Float, markWidth: Float) {
        canvas.drawRoundRect(x, 0f, x + markWidth, height.toFloat(), height / 2f, height / 2f, paint)
    }

    /**
     * Switches to [currentContainer], selecting [pageOffset] first when the container changes.
     */
    open fun setContainer(pageOffset: Int, currentContainer: ContainerType) {
        // The callers pass their number of pages.
        pageCount = pageOffset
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
