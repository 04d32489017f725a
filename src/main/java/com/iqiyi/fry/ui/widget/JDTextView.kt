/*
 * Shows text cut to a width budget, with three-byte UTF-8 characters counting double, ending in
 * "..." when cut. setText stores the full text in an Ellipsizer and hands the cut text to the
 * superclass, while getText returns the full text.
 */
package com.iqiyi.fry.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.iqiyi.jiandan.R
import kotlin.text.Charsets

class JDTextView : AppCompatTextView {

    /**
     * The initializer runs after the superclass constructor, so setText calls inside it see null
     * and pass text through uncut.
     */
    val ellipsizer: Ellipsizer? = Ellipsizer(this)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.theme?.obtainStyledAttributes(attrs, R.styleable.JDTextView, defStyleAttr, 0)?.let { ta ->
            ellipsizer!!.maxWidth = ta.getInt(0, 10)
            // originalText is still null here, so the text the superclass already set is run
            // through setText again to be cut.
            ellipsizer!!.textView.setText(ellipsizer!!.originalText ?: super.getText())
            ta.recycle()
        }
    }

    override fun getText(): CharSequence? {
        return if (ellipsizer == null) null else ellipsizer!!.originalText
    }

    fun setMaxWords(maxWords: Int) {
        if (maxWords < 0) {
            throw IllegalArgumentException("maxWords must be positive")
        }
        ellipsizer?.let{
            ellipsizer!!.maxWidth = maxWords
            ellipsizer!!.textView.setText(ellipsizer!!.originalText)
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        ellipsizer?.let{
            ellipsizer!!.originalText = text

            var displayStr: CharSequence? = text

            if (text == null || text.isEmpty()) {
                ellipsizer!!.displayText = null
            } else {
                // 超出最大长度时截断，并以"..."结尾
                var width = 0
                var end: Int
                var i = 0
                val len = text.length - 1
                if (len >= 0) do {
                    end = i + 1
                    width += ellipsizer!!.charWidth(text[i])
                    // With maxWidth 10 and "abcdefghijkl", width passes 10 at i = 10; removing
                    // characters 10, 9 and 8 brings it to 8, giving "abcdefgh...".
                    if (width > ellipsizer!!.maxWidth) {
                        var i = i
                        while (i >= 0 && width > ellipsizer!!.maxWidth - 2) {
                            width -= ellipsizer!!.charWidth(text[i--])
                        }
                        val sb = StringBuilder(text.subSequence(0, i + 1).toString())
                        sb.append("...")
                        displayStr = sb.toString()
                        break
                    }
                    i = end
                } while (end <= len)
                ellipsizer!!.displayText = displayStr
            }
        }

        super.setText(if (ellipsizer == null) text else ellipsizer!!.displayText, type)
    }

    class Ellipsizer(val textView: AppCompatTextView) {
        var originalText: CharSequence? = null
        var maxWidth = 10
        var displayText: CharSequence? = null
        /**
         * 求字符长度,1个中文长度为2,英文字母为1
         */
        fun charWidth(c: Char): Int {
            // One- and two-byte characters count 1, three-byte ones such as '中' count 2.
            return if (c.toString().toByteArray(Charsets.UTF_8).size <= 2) 1 else 2
        }
    }
}
