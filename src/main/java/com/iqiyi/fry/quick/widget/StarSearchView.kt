/*
 * Wraps an inflated search bar layout (input field, search button, clear icon, back image) and
 * wires its parts to caller callbacks. The search property mirrors the input text only once
 * addTextChangeListener is installed, and both the keyboard search action and the search button do
 * nothing useful while it is empty. Pressing search locks the field and hides the button; the
 * clear icon unlocks it and shows the button again.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.Toast
import app.helper.hideSoftKeyboard
import app.helper.showSoftKeyboard
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.LayoutStarSearchViewBinding

//搜索
class StarSearchView : RelativeLayout {
    /**
     * Lazy so binding happens on first use, after the constructor has inflated the layout into
     * this view.
     */
    private val binding : LayoutStarSearchViewBinding by lazy {  LayoutStarSearchViewBinding.bind(this) }

    var interceptTouch: (() -> Unit)? = null
    var cannotBeClick: Boolean = false
    /**
     * Updated only by the watcher from addTextChangeListener; stays empty without it.
     */
    var search: String = ""
        private set

    fun getSearchHintText(): String? {
        return null
    }

    constructor(context: Context, s: String? = null) : super(context) {
        View.inflate(context, R.layout.layout_star_search_view, this)
        // The keyboard search action is consumed either way: empty input shows a toast, otherwise
        // it clicks the search button so the handler from setSearchClick runs.
        binding.inputEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(search)) {
                    Toast.makeText(context, "还未输入内容啊", Toast.LENGTH_SHORT).show()
                } else {
                    binding.searchTxt.performClick()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        setSearchHintText(s)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_star_search_view, this)
        binding.inputEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(search)) {
                    Toast.makeText(context, "还未输入内容啊", Toast.LENGTH_SHORT).show()
                } else {
                    binding.searchTxt.performClick()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // The hint comes from index 12 of the SearchView styleable; the array is recycled after
        // reading.
        context.obtainStyledAttributes(attrs, R.styleable.SearchView).apply {
            setSearchHintText(getString(12))
            recycle()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When set, every touch is intercepted so no child receives it.
        if (cannotBeClick) {
            return true
        }
        // On each ACTION_DOWN the callback runs, but the event still goes on to the children.
        if (ev?.action == MotionEvent.ACTION_DOWN && interceptTouch != null) {
            interceptTouch!!.invoke()
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun hideKeyboard() {
        hideSoftKeyboard(binding.inputEt)
        binding.inputEt.clearFocus()
    }

    fun setBackClick(backCallBack: () -> Unit) {
        binding.backImage.visibility = View.VISIBLE
        binding.backImage.setOnClickListener {
            backCallBack.invoke()
            hideKeyboard()
        }
    }

    /**
     * Clearing the text fires the watcher, which empties search and hides the clear icon; editing
     * is then re-enabled and the search button shown.
     */
    fun setClearClick(callBack: () -> Unit) {
        binding.clearIcon.setOnClickListener {
            binding.inputEt.setText("")
            callBack.invoke()
            setEditTextEditAble(true)
            binding.searchTxt.visibility = View.VISIBLE
        }
    }

    /**
     * Turning editing on also shows the search button, opens the keyboard and focuses the field;
     * turning it off only drops focus.
     */
    fun setEditTextEditAble(canEdit: Boolean) {
        binding.inputEt.isFocusableInTouchMode = canEdit
        binding.inputEt.isClickable = canEdit
        if (canEdit) {
            binding.searchTxt.visibility = View.VISIBLE
            showSoftKeyboard(binding.inputEt)
            binding.inputEt.requestFocus()
        } else {
            binding.inputEt.clearFocus()
        }
    }

    /**
     * Empty input is ignored; otherwise the keyboard hides, the field locks and the button hides
     * until the clear handler or setEditTextEditAble(true) shows it again, then the callback runs.
     */
    fun setSearchClick(backCallBack: () -> Unit) {
        with(binding.searchTxt) {
            visibility = View.VISIBLE
            setOnClickListener {
                if (TextUtils.isEmpty(search)) {
                    return@setOnClickListener
                }
                hideKeyboard()
                setEditTextEditAble(false)
                visibility = View.GONE
                backCallBack.invoke()
            }
        }

    }

    fun setSearchHintText(info: String?) {
        binding.inputEt.hint = info
    }

    fun setSearchInfo(info: String) {
        binding.inputEt.setText(info)
    }

    fun addTextChangeListener(textCallBack: (String) -> Unit) {
        with(binding.inputEt) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // The callback gets every change, empty text included; then search, the button's
                // color and clickability, and the clear icon follow whether the text is empty.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s == null) {
                        return
                    }
                    val txt = s.toString()
                    textCallBack.invoke(txt)
                    if (txt.isEmpty()) {
                        search = ""
                        // 0x42FFFFFF is white at low alpha, dimming the disabled button.
                        binding.searchTxt.setTextColor(0x42FFFFFF)
                        binding.searchTxt.isClickable = false
                        binding.clearIcon.visibility = View.GONE
                    } else {
                        search = s.toString()
                        binding.searchTxt.setTextColor(0xffffffff.toInt())
                        binding.searchTxt.isClickable = true
                        binding.clearIcon.visibility = View.VISIBLE
                    }
                }
            })
        }
    }
}
