/*
 * A horizontal check box made of an image and a text label, inflated from a layout and styled from
 * the JDCheckedLabel attributes. initView builds the children and reads the attributes once. After
 * that, every change to the checked state goes through setChecked, whether it comes from toggle, a
 * click or a direct call; setChecked notifies the listener and recolors the label.
 */
package com.iqiyi.fry.publish

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import app.android.dipToPx
import app.android.dpToSp
import app.config3.StyleableRes
import app.ui.binding.CheckableImageBinding
import com.iqiyi.jiandan.R

class JDCheckedLabel : LinearLayout, Checkable {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Set by initView in both constructors.
     */
    private lateinit var binding: CheckableImageBinding

    interface OnCheckedChangeListener {
        fun onCheckedChanged(label: JDCheckedLabel, checked: Boolean)
    }

    var onCheckedChangeListener: OnCheckedChangeListener? = null
    /**
     * Backing value for Checkable; only setChecked writes it.
     */
    private var checked = false
    /**
     * Holds only state_checked and is used to pick the checked color from textColorStateList.
     */
    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
    /**
     * Kept so setChecked can switch the label between its default and checked colors; when it is
     * null, the label color is left alone.
     */
    private var textColorStateList: ColorStateList? = null

    private fun initView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        orientation = HORIZONTAL
        LayoutInflater.from(context)
            .inflate(R.layout.layout_checked_label, this)
        binding = CheckableImageBinding.bind(this)
        // These lines override the inflated layout's margins: no gap after the image and a 1 dp
        // gap before the text.
        val checkLp = binding.checkImage.layoutParams as LayoutParams
        checkLp.marginEnd = 0
        binding.checkImage.layoutParams = checkLp
        val labelLp = binding.labelText.layoutParams as LayoutParams
        labelLp.marginStart = dipToPx(1)
        binding.labelText.layoutParams = labelLp
        context?.theme?.obtainStyledAttributes(
            attrs,
            StyleableRes.JDCheckedLabel,
            defStyleAttr,
            defStyleRes
        )?.apply {
            // indices into the JDCheckedLabel styleable
            val text = getString(5)
            // Falls back to 12 converted by dpToSp when unset; the value is applied in pixels
            // below.
            val textSize = getDimension(1, dpToSp(12f))
            textColorStateList = getColorStateList(2)
            binding.labelText.text = text
            binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            textColorStateList?.let {
                binding.labelText.setTextColor(it.defaultColor)
            }
            // Assigning isChecked runs setChecked, which needs binding and textColorStateList, so
            // it must stay after both. The listener is still null here, so no callback fires.
            isEnabled = getBoolean(0, true)
            isChecked = getBoolean(3, false)
            val drawable = getDrawable(4)
            binding.checkImage.setImageDrawable(drawable)
            recycle()
        }
        isClickable = true
    }

    override fun isChecked(): Boolean = this.checked
    override fun toggle() {
        isChecked = !checked
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // The listener fires on every call, even when the value is unchanged, and before the label
        // and image update.
        onCheckedChangeListener?.onCheckedChanged(this, checked)
        if (this.checked) {
            textColorStateList?.run {
                // The literal fallback is used when the list has no entry for the checked state.
                binding.labelText.setTextColor(getColorForState(checkedStateSet, 0xFFFFFFFF.toInt()))
            }
        } else {
            textColorStateList?.run {
                binding.labelText.setTextColor(defaultColor)
            }
        }
        binding.checkImage.setChecked(this.checked)
    }

    /**
     * Toggling before super.performClick lets any OnClickListener see the new state.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    fun setHighlightColor(color: Int) = binding.labelText.setHighlightColor(color)
    fun setMovementMethod(movement: MovementMethod) = binding.labelText.setMovementMethod(movement)
    fun setScaleType(scaleType: ImageView.ScaleType) = binding.checkImage.setScaleType(scaleType)
    fun setText(text: CharSequence) {
        binding.labelText.text = text
    }

    fun setText(textId: Int) {
        binding.labelText.setText(textId)
    }
}
