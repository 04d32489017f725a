/*
 * Shows a fixed color palette as RecyclerView cells and reports taps through colorCallBack.
 * Selection lives in each ColorItemInfo's selected flag: selectColor, clearSelection and a tap
 * reset the flags, mark at most one entry, and then redraw all cells. defaultMode decides whether
 * entry 0 is listed. When it is off, getItemCount drops one cell and onBindViewHolder reads one
 * entry ahead, so adapter position p shows entry p + 1.
 */
package app.edit.panel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.ui.binding.ColorPanelBinding
import app.android.inflaterOf as inflater
import com.iqiyi.jiandan.R

class ColorPickerAdapter : BaseListAdapter<ColorItemInfo, RecyclerView.ViewHolder>() {

    /**
     * Receives the color value of a tapped cell. It is called before the tap updates the selection
     * flags.
     */
    interface ColorCallback {
        fun onColorSelected(color: Int)
    }

    /**
     * when set, the first entry (no color) is listed as well
     */
    private var defaultMode = false

    /**
     * color selection callback
     */
    lateinit var colorCallBack: ColorCallback

    /**
     * Palette in display order. Entry 0, with color value 0, is the one hidden unless defaultMode
     * is on. The list holds 32 entries, so if the adapter holds them all there are 32 cells in
     * default mode and 31 otherwise.
     */
    private val colors = listOf(
        ColorItemInfo(false, 0x00000000),
        ColorItemInfo(false, 0xFF000000.toInt()),
        ColorItemInfo(false, 0xFF404040.toInt()),
        ColorItemInfo(false, 0xFFCCCCCC.toInt()),
        ColorItemInfo(false, 0xFFFFFFFF.toInt()),
        ColorItemInfo(false, 0xFF226731.toInt()),
        ColorItemInfo(false, 0xFF648826.toInt()),
        ColorItemInfo(false, 0xFF9CB62F.toInt()),
        ColorItemInfo(false, 0xFF9FD587.toInt()),
        ColorItemInfo(false, 0xFF55D0B4.toInt()),
        ColorItemInfo(false, 0xFF434CCD.toInt()),
        ColorItemInfo(false, 0xFF1279E0.toInt()),
        ColorItemInfo(false, 0xFF4EB6FF.toInt()),
        ColorItemInfo(false, 0xFF84D6FE.toInt()),
        ColorItemInfo(false, 0xFF89ABD9.toInt()),
        ColorItemInfo(false, 0xFFCDE9FF.toInt()),
        ColorItemInfo(false, 0xFF3D0067.toInt()),
        ColorItemInfo(false, 0xFF8A2C9C.toInt()),
        ColorItemInfo(false, 0xFFCD66FF.toInt()),
        ColorItemInfo(false, 0xFF8D72FF.toInt()),
        ColorItemInfo(false, 0xFF8C83B8.toInt()),
        ColorItemInfo(false, 0xFFE2D2FF.toInt()),
        ColorItemInfo(false, 0xFFC81F32.toInt()),
        ColorItemInfo(false, 0xFFFF053B.toInt()),
        ColorItemInfo(false, 0xFFFF297F.toInt()),
        ColorItemInfo(false, 0xFFFF59A3.toInt()),
        ColorItemInfo(false, 0xFFFFE0F0.toInt()),
        ColorItemInfo(false, 0xFFFE653C.toInt()),
        ColorItemInfo(false, 0xFFFFFF00.toInt()),
        ColorItemInfo(false, 0xFFFFD600.toInt()),
        ColorItemInfo(false, 0xFFFED362.toInt()),
        ColorItemInfo(false, 0xFFFFF5B7.toInt())
    )


    init {
        addAll(colors, true)
    }

    /**
     * Redraws every cell because the mode changes both the cell count and which entry each
     * position shows.
     */
    fun setDefaultMode(defaultMode: Boolean) {
        this.defaultMode = defaultMode
        notifyDataSetChanged()
    }

    /**
     * Clears every flag and marks the first entry whose color equals color. With no match, index
     * stays 0 and entry 0 is marked, which is a hidden cell when defaultMode is off. The result is
     * an index into colors; without defaultMode the matching cell sits at index - 1, so a match at
     * index 5 appears at position 4.
     */
    fun selectColor(color: Int): Int {
        var index = 0
        colors.forEachIndexed { i, item ->
            item.selected = false
            if (color == item.color) {
                index = i
            }
        }
        colors[index].selected = true
        notifyDataSetChanged()
        return index
    }

    override fun getItemCount(): Int {
        return if (defaultMode) {
            super.getItemCount()
        } else {
            // Example: with 32 entries held and defaultMode off, this gives 31 cells, and the
            // first cell shows entry 1.
            super.getItemCount() - 1
        }
    }

    fun clearSelection() {
        colors.forEach {
            it.selected = false

            notifyDataSetChanged()
        }
    }


    /**
     * Returns the color of the first flagged entry, or null when nothing is selected.
     */
    fun getSelectedColor(): Int? {
        return colors.firstOrNull { it.selected }?.color
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BindingViewHolder<ColorPanelBinding>
        // Uses the same shift as getItemCount: without defaultMode, position 0 binds entry 1, so
        // no cell ever shows entry 0.
        val color = if (defaultMode) {
            items[position]
        } else {
            items[position + 1]
        }

        // The tags carry the bound position and entry, so the click listener set once per holder
        // in onCreateViewHolder reads what the holder shows now, even after recycling.
        h.itemView.setTag(R.id.bind_position, position)
        h.itemView.setTag(R.id.bind_item, color)

        // Only the first cell in default mode uses the separate no-color view, with the mask
        // marking its selection. Every other cell draws the entry's color and passes the flag to
        // the color view.
        if (defaultMode && position == 0) {
            h.viewBinding.colorDefault.visibility = View.VISIBLE
            h.viewBinding.colorView.visibility = View.GONE
            h.viewBinding.colorSelectedMask.visibility = if (color.selected) View.VISIBLE else View.GONE
        } else {
            h.viewBinding.colorDefault.visibility = View.GONE
            h.viewBinding.colorView.visibility = View.VISIBLE
            h.viewBinding.colorSelectedMask.visibility = View.GONE

            h.viewBinding.colorView.setSelecte(color.selected)
            h.viewBinding.colorView.setColor(color.color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflater().inflate(R.layout.layout_item_color, parent, false)
        val h = BindingViewHolder(ColorPanelBinding.bind(view))
        h.viewBinding.root.setOnClickListener {
            val position = h.itemView.getTag(R.id.bind_position) as Int
            val color = h.itemView.getTag(R.id.bind_item) as ColorItemInfo

            // While the callback runs, the flags in items still hold the previous selection.
            // colorCallBack must be assigned before the first tap, because reading an unset
            // lateinit throws UninitializedPropertyAccessException.
            colorCallBack.onColorSelected(color.color)
            items.forEach {
                it.selected = false
            }
            color.selected = true
            notifyDataSetChanged()
        }
        return h
    }
}
