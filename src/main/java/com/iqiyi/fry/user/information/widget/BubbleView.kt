/*
 * Shows a text bubble whose layout is inflated lazily into this view and which hides itself five
 * seconds after each time it is set VISIBLE.
 */
package com.iqiyi.fry.user.information.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.BubbleBinding

/**
 * 气泡提示，可见后 5 秒自动隐藏
 */
class BubbleView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflating with attach true adds the bubble children to this view on the first access, such
     * as the first setText.
     */
    val binding: BubbleBinding by lazy { BubbleBinding.inflate(LayoutInflater.from(this.context), this, true) }

    fun setText(value: String) {
        binding.textView.text = value
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if(visibility==VISIBLE){
            postDelayed({
                // Setting GONE re-enters this override, which posts nothing further because only
                // VISIBLE schedules a hide.
                this.visibility = GONE
            },5000)
        }
    }
}
