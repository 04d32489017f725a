/*
 * Shows a fixed list of eight color adjustments, tracks which one is selected and marks each
 * unselected one whose current value differs from neutral. A click on a row's root view goes to
 * onItemClick, which reads the position and item tags written during binding, updates the
 * selection and forwards the click to notifier. The owner calls updateCurrentAdjustType and
 * setValueSource to change the selection or the values, and each call redraws every row.
 */
package app.edit.panel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.edit.effect.ColorAdjustItem
import app.ui.binding.ViewEditAdjustItemBinding
import com.iqiyi.jiandan.R
import app.android.layoutInflater

class AdjustPanelAdapter : BaseListAdapter<AdjustItemBean, RecyclerView.ViewHolder>() {
    /**
     * Rows are bound from this list by position, not from the base adapter's data, so the order
     * here fixes what each position shows.
     */
    private val items5: List<AdjustItemBean> = listOf(
        AdjustItemBean(AdjustType.Opacity, "不透明度", R.drawable.adjust_opacity_on, R.drawable.adjust_opacity_off),
        AdjustItemBean(AdjustType.Exposure, "曝光", R.drawable.adjust_exposure_on, R.drawable.adjust_exposure_off),
        AdjustItemBean(AdjustType.Hue, "色调", R.drawable.adjust_tonal_on, R.drawable.adjust_tonal_off),
        AdjustItemBean(AdjustType.Saturation, "饱和度", R.drawable.adjust_saturation_on, R.drawable.adjust_saturation_off),
        AdjustItemBean(AdjustType.Luminance, "亮度", R.drawable.adjust_brightness_on, R.drawable.adjust_brightness_off),
        AdjustItemBean(AdjustType.Contrast, "对比度", R.drawable.adjust_contrast_on, R.drawable.adjust_contrast_off),
        AdjustItemBean(AdjustType.Sharpen, "锐化", R.drawable.adjust_sharpen_on, R.drawable.adjust_sharpen_off),
        AdjustItemBean(AdjustType.Cct, "色温", R.drawable.adjust_colortemperature_on, R.drawable.adjust_colortemperature_off)
    )

    init {
        addAll(items5, true)
    }

    /**
     * None matches no row, so at first every row draws its inactive icon.
     */
    private var selectedType = AdjustType.None

    private var valueSource: ColorAdjustItem? = null

    /**
     * Relies on the position and item tags set in onBindViewHolder; a view without them fails the
     * casts.
     */
    fun onItemClick(view : View) {
        val position = view.getTag(R.id.bind_position) as Int
        val item = view.getTag(R.id.bind_item) as AdjustItemBean
        selectedType = item.type
        // Redraws every row, since both the old and the new selected rows change icon and
        // indicator.
        notifyDataSetChanged()
        notifier?.onItemClick(item, view, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewEditAdjustItemBinding.inflate(parent.layoutInflater, parent, false)
        binding.root.setOnClickListener { view -> onItemClick(view) }
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder<ViewEditAdjustItemBinding>
        // A position outside this list leaves the holder as it was.
        if (position < 0 || position > items5.lastIndex) return
        val item = items5[position]
        viewHolder.binding.root.setTag(R.id.bind_position, position)
        viewHolder.binding.root.setTag(R.id.bind_item, item)
        val selected = item.type == selectedType
        viewHolder.binding.adjustItemName.text = item.name

        var showIndicator = false
        val s = valueSource
        if (s != null) {
            val value = s.getAdjustValue(item.type)
            // Opacity is neutral at 100, every other adjustment at 0
            val changed = if(item.type == AdjustType.Opacity) value != 100f else value != 0f

            // The selected row never shows the indicator: an unselected opacity row at 80 shows
            // it, and at 100 it does not.
            showIndicator = !selected && changed
        }
        viewHolder.binding.adjustItemIndicator.visibility = if(showIndicator) View.VISIBLE else View.GONE

        viewHolder.binding.adjustItemName.isSelected = selected
        viewHolder.binding.adjustItemIndicator.isSelected = selected
        if (selected) {
            viewHolder.binding.adjustItemIcon.setImageResource(item.activeResId)
        } else {
            viewHolder.binding.adjustItemIcon.setImageResource(item.inactiveResId)
        }
    }

    /**
     * Marks the row of this type as selected (None selects no row) and redraws the list.
     */
    fun updateCurrentAdjustType(type: AdjustType) {
        selectedType = type
        notifyDataSetChanged()
    }

    /**
     * A null source hides every indicator, since showIndicator then stays false.
     */
    fun setValueSource(source: ColorAdjustItem?) {
        valueSource = source
        notifyDataSetChanged()
    }
}
