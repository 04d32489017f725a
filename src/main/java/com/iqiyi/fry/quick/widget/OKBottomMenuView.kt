/*
 * A BottomMenuView that fixes the menu height at 61 dp whatever value is passed in, and supplies
 * back icons for menu levels 0 to 2.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.iqiyi.fry.menu.BottomMenuView
import com.iqiyi.jiandan.R
import app.android.dpToPx

class OKBottomMenuView:BottomMenuView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?,defStyleAttr:Int) : super(context, attrs,defStyleAttr)

    override fun getMenuHeight(value: Float): Int = 61.dpToPx()

    /**
     * Levels 0 and 1 share the second-level back drawable, and level 2 uses the third-level one.
     * Any other index gets null.
     */
    override fun createBackIcon(index: Int): ImageView? {
        when(index) {
            0->return   ImageView(context).apply {
                setImageResource(R.drawable.edit_secondmemu_back)
            }
            1->return   ImageView(context).apply {
                setImageResource(R.drawable.edit_secondmemu_back)
            }
            2->return   ImageView(context).apply {
                setImageResource(R.drawable.edit_thirdmemu_back)
            }
        }
        return  null
    }
}
