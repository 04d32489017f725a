/*
 * Shows a horizontal strip of selected productions, capped at READY_COUNT, where items can be
 * reordered by dragging and removed with a per-item button. toggleProduction, addProduction and
 * removeProduction find an item by identifier, change the adapter list, set the item's selected
 * flag and report through the callbacks. showCallBack fires when the list goes from empty to one
 * item and hideCallBack when it becomes empty. dataUpdateCallback gets the identifier and its new
 * state, and readyCallback(true) fires once the count reaches READY_COUNT, with false after any
 * removal. Removals from an item's own button reach the same callbacks through the lambda given to
 * SelectAdapter, and DragCallback reorders the adapter's list in place.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.fry.AppHolder
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.analytics.PingbackReporter
import app.ui.binding.SelectVideoBottomItemBinding
import app.android.layoutInflater
import app.android.dpToPx

import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.ViewStarSelectBottomBinding

import com.bumptech.glide.Glide

import java.lang.reflect.Method
import java.util.Collections

import androidx.recyclerview.widget.ItemTouchHelper

class VideoSelectBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Bound lazily through the binding class's static factory, after the layout is inflated
    private val binding: ViewStarSelectBottomBinding by lazy {
        // bind is looked up by name and invoked with a null receiver because it is static; it
        // receives this layout, so the lazy value must first be read after inflate, which init
        // does.
        val method: Method = ViewStarSelectBottomBinding::class.java.getMethod("bind", View::class.java)
        method.invoke(null, this) as ViewStarSelectBottomBinding
    }
    @JvmField
    val adapter = SelectAdapter { productCount, id ->
        readyCallback?.invoke(false)
        if (productCount == 0) hideCallBack?.invoke()
        dataUpdateCallback?.invoke(id, false)
    }

    var hideCallBack: (() -> Unit)? = null
    var showCallBack: (() -> Unit)? = null
    var readyCallback: ((isReady: Boolean) -> Unit)? = null
    var dataUpdateCallback: ((Long, Boolean) -> Unit)? = null
    /**
     * Acts both as the cap on selected items and as the count that fires readyCallback(true); with
     * 3, the third add fires true and a fourth add is refused with a toast.
     */
    var READY_COUNT = 3

    private class ItemNumberDecoration : RecyclerView.ItemDecoration() {

        private val paint = Paint().apply {
            color = 0x33FFFFFF
            textSize = dpToPx(10f)
        }

        // Draws the 1-based position of each visible item
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            c.save()
            // Labels are drawn only while more than one item view is attached.
            if (parent.childCount > 1) {
                for (i in 0 until parent.childCount) {
                    parent.getChildAt(i).also { child ->
                        parent.getChildAdapterPosition(child).also { pos ->
                            val text = "${pos + 1}"
                            val textWidth = paint.measureText(text)
                            val start = dpToPx(34f)
                            // The x position comes from the adapter position rather than the
                            // child's own position: position 2 gets the label "3" at 34dp + 2 ×
                            // 71dp = 176dp across and 92dp down.
                            c.drawText(
                                text,
                                start + pos * dpToPx(71f),
                                dpToPx(92.0f), paint
                            )
                        }
                    }
                }
            }
            c.restore()
        }
    }

    init {
        inflate(context, R.layout.view_star_select_bottom, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.recyclerView.adapter = adapter
        // Drag reordering and its long-press mode are handled by DragCallback below.
        ItemTouchHelper(DragCallback(adapter)).attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addItemDecoration(ItemNumberDecoration())
        // Consumes clicks on the view itself
        setOnClickListener { }
    }

    fun setNextStepClick(callback: (items: List<RelationProductions>) -> Unit) {
        // The callback gets adapter.items as it is at click time, so any reordering done by
        // dragging is included.
        binding.nextStepText.setOnClickListener {
            callback.invoke(adapter.items)
        }
    }

    /**
     * Removes the production if one with the same identifier is shown; otherwise adds it, unless
     * the list is already full.
     */
    fun toggleProduction(star: RelationProductions) {
        val index = indexOfProduction(star)
        if (index != -1) {
            // The stored instance is removed, not star itself, because the match is by identifier
            // and the two may be different objects.
            adapter.remove(adapter.getItem(index), true)
            dataUpdateCallback?.invoke(star.identifier, false)
            PingbackReporter.sendBlockShowWithDefaults(
                "starsworks",
                "worksbar",
                "0",
                "delete"
            )
            star.selected = false
            if (adapter.items.isEmpty()) {
                hideCallBack?.invoke()
            }
            readyCallback?.invoke(false)
        } else {
            if (adapter.items.size == READY_COUNT) {
                Toast.makeText(context, "最多选${READY_COUNT}个作品或系列", Toast.LENGTH_SHORT).show()
                return
            }
            star.selected = true
            // The emptiness check runs before the add, so showCallBack fires only for the first
            // item.
            if (adapter.items.isEmpty()) {
                showCallBack?.invoke()
            }
            adapter.add(star, true)
            dataUpdateCallback?.invoke(star.identifier, true)
            // Scrolls to the new last item so the addition is visible.
            binding.recyclerView.scrollToPosition(adapter.items.size - 1)
            if (adapter.items.size == READY_COUNT) {
                readyCallback?.invoke(true)
            }
        }
    }

    fun getSelectVideos(): List<RelationProductions> {
        return adapter.items
    }

    /**
     * Unlike toggleProduction, a production that is already present is never removed.
     */
    fun addProduction(production: RelationProductions) {
        val index = indexOfProduction(production)

        if (index != -1) {
            adapter.getItem(index).also {
                // Only episodeSelected is copied onto the stored instance, and no callbacks fire
                // in this branch.
                it.episodeSelected = production.episodeSelected
            }
        } else {

            if (adapter.items.size == READY_COUNT) {
                Toast.makeText(context, "最多选${READY_COUNT}个作品或系列", Toast.LENGTH_SHORT).show()
                return
            }
            production.selected = true
            if (adapter.items.isEmpty()) {
                showCallBack?.invoke()
            }
            adapter.add(production, true)
            dataUpdateCallback?.invoke(production.identifier, true)
            binding.recyclerView.scrollToPosition(adapter.items.size - 1)
            if (adapter.items.size == READY_COUNT) {
                readyCallback?.invoke(true)
            }
        }
    }

    /**
     * Matches by identifier and returns the first matching index, or -1 when nothing matches,
     * including when the list is empty.
     */
    fun indexOfProduction(productions: RelationProductions): Int {
        adapter.items.forEachIndexed { index, t ->
            if (t.identifier == productions.identifier) {
                return index
            }
        }
        return -1
    }

    fun removeProduction(star: RelationProductions) {
        // Same steps as the removal branch of toggleProduction; nothing happens if the production
        // is not shown.
        val index = indexOfProduction(star)
        if (index != -1) {
            adapter.remove(adapter.getItem(index), true)
            dataUpdateCallback?.invoke(star.identifier, false)
            PingbackReporter.sendBlockShowWithDefaults(
                "starsworks",
                "worksbar",
                "0",
                "delete"
            )
            star.selected = false
            if (adapter.items.isEmpty()) {
                hideCallBack?.invoke()
            }
            readyCallback?.invoke(false)
        }
    }

    class SelectAdapter(val removeCallBack: (Int, Long) -> Unit) :
        BaseListAdapter<RelationProductions, RecyclerView.ViewHolder>() {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as BindingViewHolder<*>
            val item = items[position]
            // Holders are reused, so the current item is stored on the view for the remove
            // listener, which is created only once per holder.
            holder.itemView.setTag(R.id.bind_item, item)
            Glide.with((holder.binding as SelectVideoBottomItemBinding).starHeadImage)
                .load(item.coverImage)
                .into(holder.binding.starHeadImage)
            // The remove button is hidden while items are in long-click (reorder) mode.
            holder.binding.removeImage.visibility =
                if (item.longClicked == true) View.GONE else View.VISIBLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = parent.layoutInflater()
            // Inflates the item through the binding class's static factory
            val method: Method = SelectVideoBottomItemBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            val binding = method.invoke(null, inflater, parent, false) as SelectVideoBottomItemBinding
            val holder = BindingViewHolder(binding)
            binding.removeImage.setOnClickListener {
                // The item is read from the tag at click time, so it is whatever this holder last
                // bound.
                val star = holder.itemView.getTag(R.id.bind_item) as RelationProductions
                star.selected = false
                remove(star, true)
                PingbackReporter.sendBlockShowWithDefaults(
                    "starsworks",
                    "worksbar",
                    "0",
                    "delete"
                )
                // items.size is taken after the removal, so it is the number of items that remain.
                removeCallBack.invoke(items.size, star.identifier)
            }
            return holder
        }

        fun setLongClickMode(longClickMode: Boolean) {
            for (index in 0..(items.size - 1)) {
                items[index].longClicked = longClickMode
                // Each changed item is notified with a payload Bundle under the key "longClick".
                val updateBundle = Bundle()
                updateBundle.putBoolean("longClick", longClickMode)
                notifyItemChanged(index, updateBundle)
            }
            // Only entering the mode is reported; leaving it sends nothing.
            if (longClickMode) {
                PingbackReporter.sendBlockShowWithDefaults(
                    "starsworks",
                    "worksbar",
                    "0",
                    "changeorder"
                )
            }
        }
    }

    private class DragCallback(private val adapter: SelectAdapter) : ItemTouchHelper.Callback() {

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // clearView runs when the user releases a dragged item, so every item leaves
            // long-click mode and its remove button shows again.
            adapter.setLongClickMode(false)
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Horizontal drag only, no swipe
            return ItemTouchHelper.Callback.makeMovementFlags(12, 0)
        }

        override fun isItemViewSwipeEnabled() = true
        override fun isLongPressDragEnabled(): Boolean {
            // Each time ItemTouchHelper asks, every item is switched to long-click mode and the
            // device vibrates for 100 ms before long-press dragging is allowed.
            adapter.setLongClickMode(true)
            val vibrator = AppHolder.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.vibrate(100)
            return true
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // Swaps the two entries in the adapter's own list, so getSelectVideos and the
            // next-step callback see the dragged order; notifyItemMoved animates the matching
            // view.
            Collections.swap(adapter.items, fromPosition, toPosition)
            adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

    }
}
