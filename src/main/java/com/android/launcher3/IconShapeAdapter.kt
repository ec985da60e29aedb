/*
 * Shows one list row per icon shape from two parallel string arrays of names and path data. Each
 * row holds the shape name, a radio button and a preview that masks the launcher background and
 * foreground drawables with the parsed shape path. Rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package com.android.launcher3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import projekt.launcher.App
import projekt.launcher.R
import androidx.core.graphics.PathParser

class IconShapeAdapter(val context: Context) : BaseAdapter() {

    val iconShapeNames = context.resources.getStringArray(R.array.icon_shape_override_paths_names)

    /**
     * Indexed by the same position as iconShapeNames; getCount uses the names array, so this array
     * needs at least as many entries or getView throws.
     */
    val iconShapePaths = context.resources.getStringArray(R.array.icon_shape_override_paths_values)

    /**
     * Read once at construction, so later preference changes do not update the radio states.
     */
    val selectedShape = App.preferences.overrideIconShape

    val defaultShape = App.preferences.iconMaskPath

    val backgroundDrawable = context.getDrawable(R.mipmap.ic_launcher_background)

    val foregroundDrawable = context.getDrawable(R.mipmap.ic_launcher_foreground)

    override fun getCount(): Int = iconShapeNames.size

    override fun getItem(position: Int): Any = iconShapeNames[position]

    override fun getItemId(position: Int): Long = position.toLong()

    class ViewHolder(
            val title: TextView,
            val icon: ImageView,
            val radioButton: RadioButton
    )

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // Views are inflated and looked up only when no recycled view is offered; later calls
        // reuse the cached holder and skip findViewById.
        if (convertView == null) {
            view = View.inflate(context, R.layout.calendar_chooser, null)
            val title = view.findViewById<TextView>(R.id.title)
            val icon = view.findViewById<ImageView>(R.id.icon)
            val radio = view.findViewById<RadioButton>(R.id.radio)
            holder = ViewHolder(title!!, icon!!, radio!!)
            view.tag = holder
        } else {
            view = convertView
            // The cast holds only if every recycled view was built by this method.
            holder = view.tag as ViewHolder
        }

        val path = iconShapePaths[position]

        holder.title.text = iconShapeNames[position]
        // The radio marks the row whose path equals selectedShape.
        holder.radioButton.isChecked = selectedShape == path
        // An empty path entry is previewed with defaultShape
        holder.icon.setImageDrawable(MaskedDrawable(
                backgroundDrawable,
                foregroundDrawable,
                PathParser.createPathFromPathData(
                        if (path.isEmpty()) defaultShape else path
                )
        ))

        return view
    }

}
