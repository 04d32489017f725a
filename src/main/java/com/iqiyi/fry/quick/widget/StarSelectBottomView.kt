/*
 * A horizontal bottom bar holding the stars the user has picked, capped at configData.readyCount.
 * Callers go through toggleStar, which adds or removes a Star in StarSelectAdapter's list and
 * reports the change through the show, hide, data-update and ready callbacks. A remove button on
 * an item goes through the adapter's removeCallBack, which the view turns into the same callbacks.
 * StarSelectDragCallback lets a long press reorder items by swapping entries in the adapter list.
 * StarSelectItemDecoration draws each item's 1-based position beneath it.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.view.forEach
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.inflaterOf
import app.fry.AppHolder
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.analytics.PingbackReporter
import app.ui.binding.StarSelectBottomBinding
import com.iqiyi.jiandan.databinding.ViewStarSelectBottomBinding
import app.android.dpToPx
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.jiandan.R
import java.util.Collections

class StarSelectBottomView : RelativeLayout {

    // 反射调用绑定类的静态方法 a 创建绑定
    private val binding by lazy {
        // bind looks up child views of this layout, so the first read must come after the
        // constructor has inflated view_star_select_bottom into this view.
        ViewStarSelectBottomBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, this) as ViewStarSelectBottomBinding
    }

    /**
     * readyCount is both the most stars accepted and the count at which readyCallback(true) fires;
     * the defaults allow two.
     */
    val configData: ConfigData = ConfigData()

    /**
     * Reads through to the adapter's item list on every access.
     */
    val stars: MutableList<Star> get() = adapter.items

    fun refresh() {
        adapter.clear(true)
    }

    var hideCallBack: (() -> Unit)? = null

    var showCallBack: (() -> Unit)? = null

    var dataUpdateCallback: ((starId: Long, isAdd: Boolean) -> Unit)? = null

    var readyCallback: ((isReady: Boolean) -> Unit)? = null

    /**
     * The adapter passes the number of items left after a remove-button removal, not the removed
     * position, so a removeIndex of 0 means the list is now empty and the bar is hidden.
     * readyCallback(false) is sent on every such removal, whatever the count.
     */
    private val adapter = StarSelectAdapter {
        removeIndex, removeStarId ->
        readyCallback?.invoke(false)
        if(removeIndex == 0){
            hideCallBack?.invoke()
        }
        dataUpdateCallback?.invoke(removeStarId, false)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation must come before the binding is read on the next line.
        View.inflate(context, R.layout.view_star_select_bottom, this)
        val binding = binding
        val recyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // Attaching the drag callback turns on long-press reordering, handled by
        // StarSelectDragCallback.
        ItemTouchHelper(StarSelectDragCallback(adapter)).attachToRecyclerView(binding.recyclerView)

        recyclerView.addItemDecoration(StarSelectItemDecoration())

        // Insert and remove animations each run for 250 ms.
        val animator = DefaultItemAnimator()
        animator.addDuration = 250
        animator.removeDuration = 250

        recyclerView.itemAnimator = animator
    }

    /**
     * Membership is decided by starId, not object identity, so a different Star instance with the
     * same id removes the existing entry.
     */
    fun toggleStar(star: Star) {
        if (adapter.items.any { it.starId == star.starId }) {
            adapter.removeStar(star)
            star.selected = false
            dataUpdateCallback?.invoke(star.starId, false)
            if (adapter.items.isEmpty()) {
                hideCallBack?.invoke()
            }
            // readyCallback(false) fires only when a removal takes the list from exactly
            // readyCount to one below. With readyCount 2, going from 2 to 1 reports false, but
            // going from 1 to 0 does not.
            if(adapter.items.size == configData.readyCount - 1){
                readyCallback?.invoke(false)
            }
        } else {

            // With readyCount 2 and two stars already picked, a third add shows the toast and
            // leaves both the list and the star's selected flag unchanged.
            if (adapter.items.size == configData.readyCount) {
                Toast.makeText(context, "最多选择" + configData.readyCount + "个" + configData.toastStarText, Toast.LENGTH_SHORT).show()
                return
            }

            star.selected = true

            // 首个明星加入前显示底部栏
            val list = adapter.items
            if (list.isEmpty().not()) {
                null
            } else {
                list
            }?.run { showCallBack?.invoke() }

            // Append, notify the single inserted position so the animator runs, then scroll to it
            // so the new star is visible.
            adapter.items.add(star)
            adapter.notifyItemInserted(adapter.items.size - 1)
            dataUpdateCallback?.invoke(star.starId, true)
            binding.recyclerView.scrollToPosition(adapter.items.size - 1)
            // Reaching readyCount exactly reports ready, for example on the second add with the
            // default of 2.
            if (adapter.items.size == configData.readyCount) {
                readyCallback?.invoke(true)
            }
        }
    }

    fun setNextStepClick(callback: (List<Star>) -> Unit) {
        // The callback receives what adapter.items returns at click time, so it reflects the order
        // left by any drags.
        binding.nextStepText.setOnClickListener { callback(adapter.items) }
    }


    /**
     * Adapter for the selected stars. After a remove-button click, removeCallBack gets the
     * remaining item count and the removed starId.
     */
    class StarSelectAdapter(val removeCallBack: (index: Int, starId: Long) -> Unit) : BaseListAdapter<Star, RecyclerView.ViewHolder>() {

        fun removeStar(star: Star) {
            // 未找到时默认移除第一个
            var indexOf = 0
            for (i in items.indices) {
                if (items[i].starId == star.starId) {
                    indexOf = i
                    break
                }
            }
            items.removeAt(indexOf)
            notifyItemRemoved(indexOf)
            // The deletion event is reported on every removal, including those coming from
            // toggleStar.
            PingbackReporter.sendBlockShow("stars", "starsbar", "0", "delete")
        }

        /**
         * Sets the flag on every item and notifies each position with a longClick payload.
         * onBindViewHolder hides the remove button while the flag is true. The changeorder event
         * is sent only when entering the long-clicked state.
         */
        fun setAllLongClicked(longClicked: Boolean) {
            items.forEachIndexed { index, s ->
                s.longClicked = longClicked
                notifyItemChanged(index, Bundle().apply { putBoolean("longClick", longClicked) })
            }
            if (longClicked)
                PingbackReporter.sendBlockShow("stars", "starsbar", "0", "changeorder")
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as BindingViewHolder<StarSelectBottomBinding>
            val itemData = items[position]

            // These tags let the click listener, which is set once per holder in
            // onCreateViewHolder, find the Star currently bound to a recycled view.
            holder.itemView.setTag(R.id.bind_item, itemData)
            holder.itemView.setTag(R.id.bind_position, position)

            Glide.with(holder.binding.starHead)
                    .load(itemData.picture)
                    .circleCrop()
                    .into(holder.binding.starHead)

            // Any value other than true leaves the remove button visible.
            holder.binding.remove.visibility = if (itemData.longClicked == true) View.GONE else View.VISIBLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = parent.inflaterOf()
            val binding = StarSelectBottomBinding.inflate(layoutInflater, parent, false)
            val holder = BindingViewHolder(binding)
            // The Star is read from the view tag at click time rather than captured, because the
            // holder may have been rebound to another position.
            holder.binding.remove.setOnClickListener {
                val item = holder.itemView.getTag(R.id.bind_item) as Star
                item.selected = false
                removeStar(item)
                // This runs after removeStar, so items.size is the count left; removing the only
                // star passes 0.
                removeCallBack(items.size, item.starId)
            }
            return holder
        }
    }

    /**
     * Only horizontal drags are allowed. Swipe directions are 0, so no swipe direction is
     * permitted and onSwiped does nothing.
     */
    class StarSelectDragCallback(val mAdapter: StarSelectAdapter) : ItemTouchHelper.Callback() {

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            // When a drag ends, every item leaves the long-clicked state and its remove button
            // shows again.
            mAdapter.setAllLongClicked(false)
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
                ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT, 0)

        /**
         * Besides returning true, each call marks all items long-clicked and vibrates for 100 ms,
         * so these effects happen every time ItemTouchHelper asks.
         */
        override fun isLongPressDragEnabled(): Boolean {
            mAdapter.setAllLongClicked(true)
            val vibrator = AppHolder.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.vibrate(100)
            return true
        }

        override fun isItemViewSwipeEnabled() = true

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // Swaps the two entries in the adapter's list and moves the views to match; dragging
            // the first item past the second swaps positions 0 and 1.
            Collections.swap(mAdapter.items, fromPosition, toPosition)
            mAdapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    }

    /**
     * Draws each laid-out item's 1-based adapter position, centred under it on a baseline at 92
     * dp, and only when at least two children are present.
     */
    class StarSelectItemDecoration : RecyclerView.ItemDecoration() {

        val paint = Paint()

        init {
            paint.color = 0x33FFFFFF
            paint.textSize = dpToPx(10f)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            c.save()
            if (parent.childCount > 1) {
                parent.paddingLeft
                parent.forEach {
                    // Position 0 is labelled 1 and position 1 is labelled 2.
                    val index = parent.getChildAdapterPosition(it) + 1
                    val text = index.toString()
                    paint.measureText(text)
                    // Centring subtracts half the text width from the child's horizontal midpoint.
                    c.drawText(text, it.left + it.width / 2 - paint
                            .measureText(text) / 2, dpToPx(92f), paint)
                }
            }
            c.restore()
        }

    }

    /**
     * Gson maps ready_count and toast_star_text onto these fields. toastStarText is the noun shown
     * in the limit toast.
     */
    data class ConfigData(@SerializedName("ready_count") var readyCount: Int = 2,
                          @SerializedName("toast_star_text") var toastStarText : String = "明星")

}
