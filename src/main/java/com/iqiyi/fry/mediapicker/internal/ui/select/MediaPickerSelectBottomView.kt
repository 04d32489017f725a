/*
 * Runs the bottom bar of the media picker, which shows the picked items as a horizontal,
 * drag-sortable strip with a next button. addItem, removeItem, removeAllItems and setItems change
 * the adapter's list, refresh the strip, update the count on the button and toggle between the
 * empty layout (78dp tall) and the filled layout (144dp, button 58dp). The first item added
 * animates the bar into the filled layout, while setItems jumps straight to it. Drag reordering
 * swaps items in place and posts EventBus events so other screens can follow the new order.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Vibrator
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.android.dipToPx
import app.android.dpToPx
import app.android.postDelayedOnMainThread
import org.greenrobot.eventbus.EventBus
import app.fry.AppHolder
import app.mediapicker.select.BottomItemClickAdapter
import app.mediapicker.select.MediaItemAdapter
import app.mediapicker.select.SpacingItemDecoration
import app.search.material.DataChangeEvent
import app.search.material.IntPair

import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.SelectBottomLayoutBinding

import java.util.Collections

class MediaPickerSelectBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this view on first access, which is in init, so the children exist from
     * construction on.
     */
    private val binding by lazy { SelectBottomLayoutBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * Runs before the adapter, bottomClickListener and nextButtonText properties below are
     * initialized, so this block must not read them; the click lambda only reads
     * bottomClickListener later, when tapped.
     */
    init {
        binding.recyclerView.let {
            val manager = LinearLayoutManager(context)
            it.layoutManager = manager
            manager.orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(8.dipToPx(), 0, 15.dipToPx(), 0))

        binding.recyclerView.adapter =
            MediaItemAdapter(context, R.layout.select_bottom_common_item, false, 0).apply {
                this.onItemClickListener = BottomItemClickAdapter(this@MediaPickerSelectBottomView)
            }
        // The drag callback shares the adapter's list, so reordering it edits the same items this
        // view counts and removes.
        ItemTouchHelper(DragSortCallback(binding.recyclerView.adapter as MediaItemAdapter))
            .attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addItemDecoration(IndexDecoration())

        binding.nextText.setOnClickListener {
            bottomClickListener?.onNextClick()
        }
        // Both button views stay disabled until at least one item is present.
        binding.nextText.isEnabled = false
        binding.next.isEnabled = false
    }

    private val adapter : MediaItemAdapter by lazy {
        (binding.recyclerView.adapter as MediaItemAdapter)
    }

    @JvmField var bottomClickListener: OnBottomClickListener? = null

    /**
     * Base label; the add, remove and set methods append the item count, for example "label(3)"
     * with three items.
     */
    var nextButtonText = "导入"


    /**
     * An empty text is ignored. The new label is shown without a count until the next add, remove
     * or set refreshes it.
     */
    fun setNextText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            binding.nextText.text = text
            nextButtonText = text
        }
    }

    fun setOnBottomClickListener(onClickListener: OnBottomClickListener) {
        bottomClickListener = onClickListener
    }

    /**
     * Also hands the listener to the holder the adapter currently keeps, so an already-bound item
     * gets it too.
     */
    fun setOnclickCloseLinstener(onclickCloseListener: MediaPickerSelectBottomItemView.OnCloseListener) {
        adapter.itemClickListener = onclickCloseListener
        adapter.viewHolder?.let {
            it.closeListener = onclickCloseListener
        }
    }

    fun setTipText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            binding.tip.text = text
        }
    }

    fun addItem(item: Item) {
        // 只在第一次添加item时启动动画
        if (adapter.itemCount == 0) {
            binding.recyclerView.visibility = View.VISIBLE

            // 创建高度变化动画
            val expandAnimator = ValueAnimator.ofInt(78.dipToPx(), 144.dipToPx()).apply {
                duration = 200 // 动画时长0.2秒
                addUpdateListener { animation ->
                    layoutParams.height = animation.animatedValue as Int
                    requestLayout()
                }
            }
            val expandInlineAnimator = ValueAnimator.ofInt(78.dipToPx(), 58.dipToPx()).apply {
                duration = 200
                addUpdateListener { animation ->
                    binding.next.layoutParams.height = animation.animatedValue as Int
                    binding.next.requestLayout()
                }
            }

            // 创建列表淡入动画
            val fadeInAnimator = ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 0f, 1f)

            // 组合所有动画
            val animatorSet = AnimatorSet().apply {
                // The set's duration overrides each child animator's, so all three finish
                // together.
                duration = 200
                playTogether( expandAnimator, expandInlineAnimator, fadeInAnimator)
            }

            animatorSet.start()
        }

        adapter.items.add(item)
        adapter.notifyDataSetChanged()
        binding.nextText.isEnabled = true
        binding.nextText.text = String.format("%s(%d)", nextButtonText, adapter.itemCount)
        binding.next.isEnabled = true

        updateTipVisibility()

        // 延迟400ms滚动到最后一项
        postDelayedOnMainThread(400L) {
            scrollToLastItem()
        }
    }

    /** Once every template slot is filled the next button can be pressed; until then it cannot. */
    fun setSelectionComplete(complete: Boolean) {
        binding.nextText.isEnabled = complete
        binding.next.isEnabled = complete
    }

    /**
     * A position at or past the end changes nothing in the list, but the layout and label are
     * still refreshed. onItemRemoved is not called here.
     */
    fun removeItem(position: Int) {
        if (position < adapter.items.size) {
            adapter.items.removeAt(position)
            adapter.notifyDataSetChanged()
        }
        if (adapter.itemCount > 0) {
            binding.tip.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.nextText.text = String.format("%s(%d)", nextButtonText, adapter.itemCount)
        } else {
            // The last item was removed, so the bar collapses without animation.
            showEmptyState()
        }
        updateTipVisibility()
    }

    /** Drops every picked item and shows the empty bar, as removeItem does for the last one. */
    fun removeAllItems() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        showEmptyState()
        updateTipVisibility()
    }

    fun showEmptyState() {
        layoutParams.height = 78.dipToPx()
        // Reassigning the same params object makes the view request a new layout with the changed
        // height.
        layoutParams = layoutParams
        binding.next.layoutParams.height = 78.dipToPx()
        binding.next.layoutParams = binding.next.layoutParams
        binding.tip.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        // Resets any offset left on the button.
        binding.next.translationY = 0f
        binding.nextText.isEnabled = false
        binding.next.isEnabled = false
        // Drops the count suffix, showing only the base label.
        binding.nextText.text = String.format("%s", nextButtonText)
    }

    private fun scrollToLastItem() {
        if (adapter.itemCount > 0) {
            binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * With one or more items the long-press hint replaces the normal tip; otherwise the tip shows
     * again.
     */
    fun updateTipVisibility() {
        if (adapter.itemCount >= 1) {
            binding.longPressTipTv.visibility = View.VISIBLE
            binding.tip.visibility = View.GONE
        } else {
            binding.longPressTipTv.visibility = View.GONE
            binding.tip.visibility = View.VISIBLE
        }
    }

    /**
     * With internal set, the list is replaced; by default the items are appended to the current
     * ones.
     */
    fun setItems(items: ArrayList<Item>, internal: Boolean = false) {
        if (internal) {
            adapter.items.clear()
        }
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
        // The label is updated even when the list ends up empty, giving "label(0)", but the layout
        // is left as it was.
        binding.nextText.text = String.format("%s(%d)", nextButtonText, adapter.itemCount)
        if (adapter.itemCount > 0) {
            // Jumps straight to the filled sizes that addItem reaches by animation.
            layoutParams.height = 144.dipToPx()
            layoutParams = layoutParams
            binding.next.layoutParams.height = 58.dipToPx()
            binding.next.layoutParams = binding.next.layoutParams
            binding.recyclerView.visibility = View.VISIBLE
            binding.nextText.isEnabled = true
            binding.next.isEnabled = true
            updateTipVisibility()
        }
    }

    /**
     * Draws a position number under each visible thumbnail.
     */
    class IndexDecoration : RecyclerView.ItemDecoration() {
        private val paint = Paint().apply {
            color = 0x33FFFFFF
            textSize = 10f.dpToPx()
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            c.save()
            val childCount = parent.childCount
            // Indices are drawn only when more than one child is attached. Each label is 1-based,
            // centred horizontally under its child view, with its baseline at 92dp. For example,
            // position 2 is drawn as "3".
            if (childCount > 1) {
                for (i in 0 until childCount) {
                    val view = parent.getChildAt(i)
                    val position = parent.getChildLayoutPosition(view)
                    val index = (position + 1).toString()
                    val textWidth = paint.measureText(index)
                    // Adding translationX makes the number follow an item while it is being
                    // dragged.
                    val x = view.left + view.translationX + (view.width - textWidth) / 2f
                    c.drawText(index, x, 92f.dpToPx(), paint)
                }
            }
            c.restore()
        }
    }

    // 拖拽的回调处理
    class DragSortCallback(private val adapter: MediaItemAdapter) :
        ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            return makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        /**
         * Besides enabling drag, each call tells the adapter a long press started and vibrates for
         * 100ms. clearView undoes the adapter flag.
         */
        override fun isLongPressDragEnabled(): Boolean {
            adapter.notifyLongClickChanged(true)
            (AppHolder.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(100L)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        /**
         * Swaps the item with its target. For example, [A, B, C] dragged from 0 to 1 becomes [B,
         * A, C]. It then posts the swapped positions and a change event so EventBus subscribers
         * can reorder their own copies.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            Collections.swap(adapter.items, fromPosition, toPosition)
            adapter.notifyItemMoved(fromPosition, toPosition)
            EventBus.getDefault().post(IntPair(fromPosition, toPosition))
            EventBus.getDefault().post(DataChangeEvent(0, 1))
            return true
        }

        /**
         * Called when the drag or gesture ends. It ends the long-press state that
         * isLongPressDragEnabled began.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            adapter.notifyLongClickChanged(false)
        }
    }

    /**
     * onNextClick fires when the next text is tapped. It is not called while that view is
     * disabled, which is the case whenever the strip is empty.
     */
    interface OnBottomClickListener {
        fun onNextClick()
        fun onItemRemoved(item: Item, position: Int)
    }

}
