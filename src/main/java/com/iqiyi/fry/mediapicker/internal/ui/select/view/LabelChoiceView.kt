package com.iqiyi.fry.mediapicker.internal.ui.select.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.search.material.Child
import app.search.material.LabelItem
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/**
 * One first-level label of the clip label picker: its name, and its child labels as chips that
 * a tap ticks or unticks; each change goes to the [SelectionListener].
 */
class LabelChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface SelectionListener {
        /** [state] 0: the child at [index] was ticked, 1: it was unticked. */
        fun onChoiceChanged(label: LabelItem?, index: Int, state: Int)

        fun onInputChanged(label: LabelItem?, content: String, hint: String)

        fun onChildSelected(label: LabelItem?, child: Child, description: String)
    }

    private var listener: SelectionListener? = null
    private val title = TextView(context)
    private val chips = FlexboxLayout(context).apply { flexWrap = FlexWrap.WRAP }
    private val density = resources.displayMetrics.density

    init {
        orientation = VERTICAL
        title.setTextColor(Color.WHITE)
        addView(title)
        addView(chips)
    }

    fun setMLabelStatus(listener: SelectionListener?) {
        this.listener = listener
    }

    fun bindData(label: LabelItem) {
        title.text = label.name
        chips.removeAllViews()
        label.children.forEachIndexed { index, child ->
            val chip = TextView(context)
            chip.text = child.name
            chip.gravity = Gravity.CENTER
            val pad = (8 * density).toInt()
            chip.setPadding(pad * 2, pad, pad * 2, pad)
            showTicked(chip, false)
            chip.setOnClickListener {
                val ticked = !chip.isSelected
                showTicked(chip, ticked)
                listener?.onChoiceChanged(label, index, if (ticked) 0 else 1)
            }
            chips.addView(chip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, pad, pad, 0)
            })
        }
    }

    private fun showTicked(chip: TextView, ticked: Boolean) {
        chip.isSelected = ticked
        chip.setTextColor(if (ticked) Color.rgb(0x12, 0x12, 0x12) else Color.WHITE)
        chip.background = GradientDrawable().apply {
            cornerRadius = 16 * density
            setColor(if (ticked) Color.rgb(0x20, 0xD3, 0x92) else Color.rgb(0x33, 0x33, 0x33))
        }
    }
}
