package com.iqiyi.fry.user.message

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One entry of the message centre's top row (new fans, likes, comments): an icon with a red
 * count badge at its corner, and the entry's name below.
 */
class MessageTopItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val image = ImageView(context)
    val txtNum = TextView(context)
    val txt = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val density = resources.displayMetrics.density
        val iconSize = (48 * density).toInt()
        txtNum.setTextColor(Color.WHITE)
        txtNum.textSize = 10f
        txtNum.gravity = Gravity.CENTER
        txtNum.minWidth = (16 * density).toInt()
        txtNum.background = GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(Color.rgb(0xFF, 0x3B, 0x30))
        }
        txtNum.visibility = GONE
        val icon = FrameLayout(context)
        icon.addView(image, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
        icon.addView(txtNum, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        txt.gravity = Gravity.CENTER
        addView(txt, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (6 * density).toInt()
        })
    }
}
