/*
 * Builds a titled edit row by inflating its layout into itself, binding to it and forwarding the
 * inner field's focus changes to focusCallBack. The setters pass title, hint, filters, input type
 * and IME options straight to that field. While editable is false, the row intercepts every touch,
 * so the field never receives one.
 */
package com.iqiyi.fry.user.information.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.iqiyi.fry.main.widget.ExtendEditText
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.ItemEditStyleTextBinding

/**
 * 个人信息编辑条目
 */
class EditInfoView : RelativeLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val binding: ItemEditStyleTextBinding by lazy { ItemEditStyleTextBinding.bind(this) }

    init {
        // This must come first, because bind looks up children already in this view, and the next
        // line makes the first access to the lazy binding.
        View.inflate(context, R.layout.item_edit_style_text, this)
        binding.editEditText.setOnFocusChangeListener { _, hasFocus -> focusCallBack?.invoke(hasFocus) }
    }

    /**
     * This runs after init, so binding is already bound here.
     */
    val editEditText: ExtendEditText = binding.editEditText

    /**
     * 可编辑的
     */
    var editable = false

    var focusCallBack: ((hasFocus: Boolean) -> Unit)? = null
    var editTextCallBack: (() -> Unit)? = null

    var editValue: String
        get() = binding.editEditText.text.toString()
        set(value) {
            binding.editEditText.setText(value)
        }

    fun setTittle(value: String) {
        binding.titleText.text = value
    }

    fun setHintText(value: String) {
        binding.editEditText.hint = value
    }

    fun setInputFilter(vararg filter: InputFilter) {
        binding.editEditText.filters = filter
    }

    fun setInputType(inputType: Int) {
        binding.editEditText.inputType = inputType
    }

    fun setImeOptions(options: Int) {
        binding.editEditText.imeOptions = options
    }

    fun setOnEditorActionListener(actionListener: (v: View, actionId: Int, event: KeyEvent) -> Boolean) {
        binding.editEditText.setOnEditorActionListener { v, actionId, event: KeyEvent? ->
            actionListener.invoke(v, actionId, event ?: KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
    }

    fun setEditTextEditAble(bool: Boolean) {
        editable = bool
        binding.editEditText.isFocusableInTouchMode = bool
    }

    /**
     * Assigning editable directly only blocks touches, while setEditTextEditAble also changes
     * focusableInTouchMode.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !editable
    }
}
