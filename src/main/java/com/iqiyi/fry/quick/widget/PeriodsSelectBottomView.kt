/*
 * A bottom bar that shows the chosen StarTermItem entries as a horizontal, reorderable strip.
 * toggleStar adds or removes entries and tells the host to show the bar when the first entry
 * arrives and to hide it when the last one leaves. Each item's own remove button goes through
 * StarAdapter's callback, which reports how many entries are left. A long press starts a
 * horizontal drag through DragCallback, which hides every remove button until the drag ends and
 * swaps entries in the adapter's list. setNextStepClick hands that reordered list to its callback,
 * and NumberDecoration draws a 1-based position under each visible item.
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
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.layoutInflater
import com.bumptech.glide.Glide
import app.fry.AppHolder
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.content.model.StarTermItem
import app.analytics.PingbackReporter
import com.iqiyi.jiandan.R
import app.ui.binding.PeriodsItemBinding
import com.iqiyi.jiandan.databinding.ViewStarSelectBottomBinding
import java.util.Collections
import app.android.dpToPx

class PeriodsSelectBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Runs only after a remove-button tap and receives the number of entries left; zero hides the
     * bar, and removeCallBack fires in every case. Removals made by toggleStar do not pass through
     * here.
     */
    val adapter = StarAdapter {
        if (it == 0) hideCallBack?.invoke()
        removeCallBack?.invoke()
    }
    var hideCallBack: (() -> Unit)? = null
    var showCallBack: (() -> Unit)? = null
    var removeCallBack: (() -> Unit)? = null
    /**
     * The first access is in init after the layout has been inflated, so the child views exist
     * when bind runs on this view.
     */
    private val binding by lazy {
        val method = ViewStarSelectBottomBinding::class.java.getMethod("bind", View::class.java)
        method.invoke(null, this) as ViewStarSelectBottomBinding
    }

    init {
        View.inflate(context, R.layout.view_star_select_bottom, this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@PeriodsSelectBottomView.adapter
        }
        ItemTouchHelper(DragCallback(adapter)).attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addItemDecoration(NumberDecoration())
        // A click listener makes the bar clickable, so taps on empty areas are consumed here
        // rather than reaching the views behind it.
        setOnClickListener(this::ignoreClick)
    }

    /**
     * The callback receives the adapter's own list, so its order reflects any drag reordering.
     */
    fun setNextStepClick(callback: (List<StarTermItem>) -> Unit) {
        binding.nextStepText.setOnClickListener {
            callback(adapter.items)
        }
    }

    private fun ignoreClick(v: View) {
        //do nothing
    }

    /**
     * Membership is tested with equals, so an equal item that is a different instance still counts
     * as present and gets removed.
     */
    fun toggleStar(star: StarTermItem) {
        if (adapter.items.contains(star)) {
            adapter.remove(star, true)
            PingbackReporter.sendBlockShow("starsworks", "worksbar", "0", "delete")
            star.selected = false
            if (adapter.items.isEmpty()) hideCallBack?.invoke()
        } else {
            star.selected = true
            // The check runs before add, so showCallBack fires only on the change from empty to
            // one entry.
            if (adapter.items.isEmpty()) showCallBack?.invoke()
            adapter.add(star, true)
            // Scrolls to the new last index; for example, with three entries it scrolls to
            // position 2.
            binding.recyclerView.smoothScrollToPosition(adapter.items.size - 1)
        }
    }

    class StarAdapter(private val removeCallBack: (Int) -> Unit) :
        BaseListAdapter<StarTermItem, RecyclerView.ViewHolder>() {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as BindingViewHolder<PeriodsItemBinding>
            val item = items[position]
            // The remove listener is created once per holder, so it reads the item from this tag
            // to find whatever item is currently bound after recycling.
            holder.itemView.setTag(R.id.bind_item, item)
            Glide.with(holder.binding.starHead).load(item.coverUrl)
                .into(holder.binding.starHead)
            // The remove button stays hidden while a drag is in progress.
            holder.binding.remove.visibility = if (item.longClicked) View.GONE else View.VISIBLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = parent.layoutInflater()
            val method = PeriodsItemBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            val binding = method.invoke(null, inflater, parent, false) as PeriodsItemBinding
            val holder = BindingViewHolder(binding)
            holder.binding.remove.setOnClickListener {
                val item = holder.itemView.getTag(R.id.bind_item) as StarTermItem
                item.selected = false
                remove(item, true)
                PingbackReporter.sendBlockShow("starsworks", "worksbar", "0", "delete")
                // Reports the size after removal; for example, removing the only entry passes 0.
                removeCallBack(items.size)
            }
            return holder
        }

        /**
         * Sets the flag on every item and notifies each position, so all visible remove buttons
         * update together. The Bundle is only a change payload.
         */
        fun setAllLongClicked(longClick: Boolean) {
            for (i in items.indices) {
                val item = items[i]
                item.longClicked = longClick
                val pair = Bundle()
                pair.putBoolean("longClick", longClick)
                notifyItemChanged(i, pair)
            }
            if (longClick) {
                PingbackReporter.sendBlockShow("starsworks", "worksbar", "0", "changeorder")
            }
        }
    }

    class DragCallback(private val mAdapter: StarAdapter) :
        ItemTouchHelper.Callback() {

        override fun isLongPressDragEnabled(): Boolean {
            // Each time ItemTouchHelper asks this, all items are marked long-clicked and the
            // device vibrates for 100 ms before long-press drag is allowed.
            mAdapter.setAllLongClicked(true)
            fun vibrator(duration: Long = 100) {
                val vibrator =
                    AppHolder.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                vibrator?.vibrate(duration)
            }
            vibrator()
            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Runs when the drag ends and brings the remove buttons back.
            mAdapter.setAllLongClicked(false)
        }

        override fun isItemViewSwipeEnabled() = true

        /**
         * Allows drag only to the left or right. The swipe flags are zero, so no swipe ever
         * removes an item.
         */
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ) = makeMovementFlags(DRAG_FLAGS, 0)

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            // The dragged holder swaps with each target it crosses. For example, dragging from 0
            // past 1 and then 2 swaps 0↔1 and then 1↔2, so the item ends at index 2 and the others
            // shift left.
            Collections.swap(mAdapter.items, from, to)
            mAdapter.notifyItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        companion object {
            private const val DRAG_FLAGS = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }
    }

    class NumberDecoration : RecyclerView.ItemDecoration() {

        private val paint = Paint().apply {
            // A white with 0x33 alpha, which makes the numbers faint.
            color = 0x33ffffff
            textSize = dpToPx(10f)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            c.save()
            // Numbers are drawn only when at least two items are visible.
            if (parent.childCount > 1) {
                val paddingLeft = parent.paddingLeft
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(child)
                    val text = (position + 1).toString()
                    val width = paint.measureText(text).toInt()
                    val baseX = child.left.toFloat()
                    // The height is a fixed 92dp from the top of the RecyclerView, the same for
                    // every item.
                    val baseY = dpToPx(92f)
                    // centre the number horizontally under the item
                    val x = child.width / 2 - paint.measureText(text) / 2 + baseX
                    c.drawText(text, x, baseY, paint)
                }
            }
            c.restore()
        }
    }
}
