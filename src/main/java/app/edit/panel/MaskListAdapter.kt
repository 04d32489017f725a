/*
 * Shows the five fixed mask shapes in a horizontal list and marks the one equal to selectedMask.
 * Each row stores its position and item as view tags when bound. The click handler reads those
 * tags back, updates the selection, redraws the list and tells notifier. Margins are recomputed on
 * every bind so that the five rows fill the screen width.
 */
package app.edit.panel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.android.getScreenWidth
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.android.layoutInflater
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.ItemEditMaskBinding

class MaskListAdapter : BaseListAdapter<EditMaskItem, RecyclerView.ViewHolder>() {

    /**
     * Gap between rows: the screen width minus 30dp and 290dp, split over the 4 gaps between five
     * items. For example, on a 1080px screen at density 3 this is (1080 - 90 - 870) / 4 = 30px.
     */
    private val spacing = (getScreenWidth() - 30.dipToPx() - 290.dipToPx()) / 4f

    /**
     * A row is drawn selected when its type equals this value. It starts at None, the first item.
     */
    @JvmField
    var selectedMask: JDBaseVideoMaskView.MaskShape = JDBaseVideoMaskView.MaskShape.None

    init {
        items.addAll(
            listOf(
                EditMaskItem(JDBaseVideoMaskView.MaskShape.None, "无", R.drawable.edit_transitions_no),
                EditMaskItem(JDBaseVideoMaskView.MaskShape.Line, "线性", R.drawable.edit_mask_linear),
                EditMaskItem(JDBaseVideoMaskView.MaskShape.DoubleLine, "镜面", R.drawable.edit_mask_mirror),
                EditMaskItem(JDBaseVideoMaskView.MaskShape.Circle, "圆形", R.drawable.edit_mask_round),
                EditMaskItem(JDBaseVideoMaskView.MaskShape.Rect, "矩形", R.drawable.edit_mask_rectangular),
            )
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BindingViewHolder<ItemEditMaskBinding>
        val item = items[position]

        holder.binding.maskCover.setImageResource(item.imgSrc)
        holder.binding.maskName.setText(item.name)
        holder.binding.maskCover.setSelected(item.type == selectedMask)

        // onItemClick reads these tags back, so the clicked view always reports the item it was
        // last bound to.
        holder.binding.root.setTag(R.id.bind_position, position)
        holder.binding.root.setTag(R.id.bind_item, item)

        //重置布局参数，回收利用会错乱
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Both branches set the margin and padding, because a recycled view would otherwise keep
        // the first row's values. The first row gets a 15dp start margin and 18dp padding, and the
        // others get the computed spacing and 15dp padding.
        if (position == 0) {
            layoutParams.marginStart = 15.dipToPx()
            holder.binding.maskCover.setPadding(18.dipToPx(), 18.dipToPx(), 18.dipToPx(), 18.dipToPx())
        } else {
            layoutParams.marginStart = spacing.toInt()
            holder.binding.maskCover.setPadding(15.dipToPx(), 15.dipToPx(), 15.dipToPx(), 15.dipToPx())
        }
        holder.itemView.layoutParams = layoutParams
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding = ItemEditMaskBinding.inflate(parent.layoutInflater, parent, false)
        // The listener is attached once per created view. It relies on the tags set in
        // onBindViewHolder instead of a captured position.
        binding.root.setOnClickListener { onItemClick(it) }
        return BindingViewHolder(binding)
    }

    private fun onItemClick(view: View) {
        val item = view.getTag(R.id.bind_item) as EditMaskItem
        val position = view.getTag(R.id.bind_position) as Int

        // The list is redrawn only when the selection actually changes. notifier is still called
        // on a repeat click, and nothing happens if it is null.
        if (selectedMask != item.type) {
            selectedMask = item.type
            this.notifyDataSetChanged()
        }
        notifier?.onItemClick(item, view, position)
    }
}
