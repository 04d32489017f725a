/*
 * Shows history strings as tags with a clear button. addHistory makes the view visible and appends
 * a tag, while clearing empties the tags, notifies clearCallback and hides the view. Every
 * constructor reaches initView, which inflates the layout before the lazy binding is first read.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.HistoryTopicViewBinding

class HistoryTopicView : RelativeLayout {
    // Binds the inflated layout through the binding class's static factory method
    private val binding: HistoryTopicViewBinding by lazy {
        val bindCls = HistoryTopicViewBinding::class.java
        bindCls.getMethod("bind", View::class.java).invoke(null, this) as HistoryTopicViewBinding
    }

    var clearCallback: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(
        context,
        attr,
        0
    )

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attr,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context)
    }

    /**
     * The inflate must come first, because reading binding binds to children that only exist after
     * it.
     */
    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.history_topic_view, this)
        // Order of the clear action: empty the tags, notify the listener, then hide this whole
        // view until addHistory shows it again.
        binding.clearImageView.setOnClickListener {
            binding.tagView.clear()
            clearCallback?.invoke()
            this.visibility = View.GONE
        }
        // The tag view receives a maxStringNum of 10.
        binding.tagView.maxStringNum = 10
    }

    fun setTextCallBack(textCallBack: (String) -> Unit) {
        binding.tagView.textCallBack = textCallBack
    }

    fun addHistory(string: String) {
        this.visibility = View.VISIBLE
        binding.tagView.addTag(string)
    }

    /**
     * Scans every tag view's text and sets the given background color on each one whose text
     * equals the string, so duplicate tags are all colored; tags that do not match keep their
     * current color.
     */
    fun highlightTag(string: String, color: Int) {
        val bindingTagView = binding.tagView
        for (view in bindingTagView.viewTexts.keys) {
            if (string == bindingTagView.viewTexts[view]) {
                view.setBackgroundColor(color)
            }
        }
    }
}
