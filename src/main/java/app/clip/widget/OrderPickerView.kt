/*
 * A touch-driven picker that places a vertical list of text rows on the right, with top and bottom
 * margins, plus a hidden bubble. Down and move events are mapped from their y position to a row by
 * splitting the list height evenly. The picker then shows the bubble beside that row with its
 * text, highlights the row and reports the item's own index through selectCallback. Up and cancel
 * hide the bubble and clear the highlight. items and orderView.itemViews are kept in step by
 * addItems and clearItems, so that a row position picks the right item.
 */
package app.clip.widget

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.android.dipToPx
import app.android.dpToPx
import com.iqiyi.jiandan.R
import app.ui.binding.TextBinding

class OrderPickerView(context: Context) : RelativeLayout(context) {
    /**
     * When set, touches outside this rect, edges included as inside, are not consumed, except UP
     * and CANCEL, which always end the touch; null accepts touches anywhere.
     */
    var touchRect: Rect? = null

    /**
     * 列表布局, 高度按子项数量等分
     * 这个布局上下有边距
     */
    private lateinit var orderView: OrderListView

    /**
     * 气泡布局
     */
    private lateinit var orderBubbleView: OrderBubbleView

    class OrderBubbleView(context: Context) : RelativeLayout(context) {
        private val binding: TextBinding by lazy { TextBinding.bind(this) }

        init {
            inflate(context, R.layout.view_order_bubble, this)
        }

        fun setText(value: String) {
            binding.textView.text = value
        }
    }

    /**
     * White text colour used for every newly added row.
     */
    private val normalColor = 0xffffffff.toInt()

    /**
     * Used both for the list's top and bottom margins and as the offset that handleTouch subtracts
     * from y.
     */
    private val margin = 20.dipToPx()
    class OrderListView(context: Context) : LinearLayout(context) {
        val itemViews = arrayListOf<TextView>()
        // Clears every row's background, then highlights idx only if it is in range, so -1 just
        // clears.
        var childSelectedCallback: (idx:Int)-> Unit = { idx ->
            itemViews.forEach { it.setBackgroundResource(0) }
            if (idx < itemViews.size && idx >= 0) {
                itemViews[idx].setBackgroundResource(R.drawable.bg_round_order_text)
            }
        }

        init {
            orientation = VERTICAL
        }

        /**
         * 给定一个chosen列表, 把所有的chosenItem设置为被选中
         */
        fun setChosenItem(list: List<String>) {
            // Rows whose text is in the list turn green; all others are reset to white.
            itemViews.forEach {
                if (list.contains(it.text)) {
                    it.setTextColor(0xff20d392.toInt())
                } else {
                    it.setTextColor(0xffffffff.toInt())
                }
            }
        }
    }

    /**
     * value is the row text; index is what selectCallback reports, which is independent of the row
     * position.
     */
    class OrderItem(val value: String, val index: Int)

    /**
     * 选中某个item时回调它的index
     */
    var selectCallback: ((index: Int) -> Unit)? = null
    private val items = arrayListOf<OrderItem>()

    /**
     * Clears both lists and the child views together, so that row positions keep matching items.
     */
    fun clearItems() {
        items.clear()
        orderView.removeAllViews()
        orderView.itemViews.clear()
    }

    /**
     * Appends rows in list order; the position in items equals the row position.
     */
    fun addItems(value: List<OrderItem>) {
        value.forEach { item ->
            items.add(item)
            val itemStr = item.value
            val itemTextView = TextView(orderView.context).apply {
                setTextColor(normalColor)
                text = itemStr
                gravity = Gravity.CENTER
            }
            orderView.addView(itemTextView)
            orderView.itemViews.add(itemTextView)
            updateItemView(itemTextView)
        }
    }

    /**
     * Relies on addView having already given the row layout params; it sets a fixed 16dp width and
     * wrap-content height.
     */
    private fun updateItemView(itemView: TextView) {
        val lp = itemView.layoutParams
        lp.width = 16f.dpToPx().toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        orderView.gravity = Gravity.CENTER
        itemView.layoutParams = lp;
        itemView.textSize = 4f.dpToPx()
    }

    init {
        orderView = OrderListView(context)
        addView(orderView)
        // The cast holds because addView into this RelativeLayout created RelativeLayout params.
        val lp = orderView.layoutParams as LayoutParams
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp.topMargin = margin
        lp.bottomMargin = margin
        orderView.layoutParams = lp

        orderBubbleView = OrderBubbleView(context)
        addView(orderBubbleView)
        orderBubbleView.visibility = View.INVISIBLE
    }

    /**
     * Down and move outside touchRect return false, so they are not consumed. Everything else,
     * including a null event, returns true and claims the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action != MotionEvent.ACTION_UP && it.action != MotionEvent.ACTION_CANCEL
                && touchRect != null && (event.x < (touchRect?.left ?: 0)
                    || event.x > (touchRect?.right ?: 0)
                    || event.y < (touchRect?.top ?: 0)
                    || event.y > (touchRect?.bottom ?: 0))
            ) {
                return false
            }
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    handleTouch(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    handleTouch(event)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    orderBubbleView.visibility = View.INVISIBLE
                    this.orderView.childSelectedCallback.invoke( -1)
                }
            }
        }
        return true
    }

    /**
     * 给定一个chosen列表, 把所有的chosenItem设置为被选中
     */
    fun setChosenItem(list: List<String>) {
        orderView.setChosenItem(list)
    }

    private fun handleTouch(event: MotionEvent) {
        // Only y strictly inside the list's span, between the margins, selects a row.
        if (event.y > margin && event.y < margin + orderView.height) {

            val itemHeight = orderView.height / orderView.childCount
            // The result is a float, for example with margin 60, height 600 and 10 rows,
            // itemHeight is 60 and y = 250 gives 190/60 ≈ 3.17, which is row 3 after toInt().
            val itemIndex = (event.y - margin) / itemHeight


            if (items.size > itemIndex) {
                orderBubbleView.visibility = View.VISIBLE

                // Local margin of 12dp, so the bubble's top sits 8dp above the selected row's top,
                // which is at 20dp + row × itemHeight.
                val margin = 20.dipToPx() - 8.dipToPx()
                val realMargin = margin + itemIndex.toInt() * itemHeight
                orderBubbleView.y = realMargin.toFloat()
                if (itemIndex >= 0 && itemIndex < items.size) {
                    orderBubbleView.setText(items[itemIndex.toInt()].value)
                    selectCallback?.invoke(items[itemIndex.toInt()].index)

                    // 设置被选中item的背景
                    this.orderView.childSelectedCallback.invoke(itemIndex.toInt())
                }
            }
        }
    }

}
