/*
 * Shows the clips as numbered square text buttons and lets the user move the selected clip by
 * tapping a new slot. The caller sets selectedClip and selectedPosition before any tap, because a
 * tap does nothing unless both are valid. Binding stores each row's index in a view tag, and the
 * click handler reads that tag back. The handler moves the clip in items, records its neighbours
 * at the old and the new index, reports them through reorderCallback, and then moves the selection
 * to the new index.
 */
package app.edit.panel

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.android.dpToPx
import app.editor.menu.BaseListAdapter
import app.editor.menu.ItemViewHolder

import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.ClipLocation

import androidx.core.content.ContextCompat

class ClipOrderAdapter(ctx: Context) : BaseListAdapter<ClipLocation, RecyclerView.ViewHolder>() {
    /**
     * Gets the moved clip and (previous, next) pairs at its old and new index; each side is null
     * where the clip sits at that end of the list.
     */
    var reorderCallback: ((re: ClipLocation, before: Pair<ClipLocation?, ClipLocation?>, after: Pair<ClipLocation?, ClipLocation?>) -> Unit)? = null
    var selectedClip: ClipLocation? = null
    /**
     * A value of -1 means no selection; a reorder happens only when this is a valid index into
     * items.
     */
    var selectedPosition = -1
    var neighborsBefore: Pair<ClipLocation?, ClipLocation?> = Pair(null, null)
    var neighborsAfter: Pair<ClipLocation?, ClipLocation?> = Pair(null, null)
    /** Whether the listed clips are picture-in-picture layers; the layer panel sets it. */
    var forPip = false
    val typeface: Typeface = Typeface.createFromAsset(ctx.assets, "fonts/Futura-Heavy-4.ttf")

    /**
     * Rebinds every row so the old and the new row both refresh isSelected.
     */
    fun updateSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ItemViewHolder
        (vh.itemView as? TextView)?.also {
            // Shows a one-based number, so position 0 shows "1".
            it.text = "${position + 1}"
            it.isSelected = selectedPosition == position
            it.setTag(R.id.bind_position, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val tv = TextView(parent.context)
        tv.layoutParams = LinearLayout.LayoutParams(36.dpToPx(), 36.dpToPx()).also {
            it.marginStart = 18.dpToPx()
            it.topMargin = 10.dpToPx()
        }
        tv.textSize = 22f
        tv.typeface = typeface
        tv.setBackgroundResource(R.drawable.selector_pip_layer_item_bg)
        tv.setTextColor(ContextCompat.getColorStateList(tv.context, R.color.drop_menu_text_color))
        tv.gravity = Gravity.CENTER
        tv.setOnClickListener { onItemClick(it) }
        return ItemViewHolder(tv)
    }

    // Moves the selected clip to the tapped position and reports its neighbours before and after the move.
    private fun onItemClick(view: View) {
        val sc = selectedClip ?: return
        val position = view.getTag(R.id.bind_position) as Int
        var oldPosition = -1
        // With items [A,B,C], selectedPosition 1 gives neighborsBefore (A,C), and 0 gives
        // (null,B).
        if (selectedPosition in 0..items.lastIndex) {
            oldPosition = selectedPosition
            neighborsBefore = Pair(
                if (oldPosition <= 0) null else items[oldPosition - 1],
                if (selectedPosition >= items.lastIndex) null else items[oldPosition + 1]
            )
        }
        if (oldPosition != -1 && position != -1 && oldPosition != position) {
            // The clip is removed by equality and then inserted at the tapped index. With [A,B,C],
            // clip A and a tap on 2, this gives [C? no] [B,C] and then [B,C,A], so neighborsAfter
            // is (C,null).
            items.remove(sc)
            items.add(position, sc)
            neighborsAfter = Pair(
                if (position <= 0) null else items[position - 1],
                if (position < items.lastIndex) items[position + 1] else null
            )
            // Runs after items has changed and before the selection moves.
            reorderCallback?.invoke(sc, neighborsBefore, neighborsAfter)
            updateSelection(position)
            notifyDataSetChanged()
        }
    }

}
