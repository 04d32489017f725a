/*
 * Android input filter that caps the weighted width of a text field rather than its raw length.
 * `charWidth` scores each UTF-16 char as 1 or 2 by its UTF-8 size. `filter` measures the text that
 * would remain, then accepts the insertion, rejects it, or keeps the longest prefix that fits, and
 * calls `onLimitReached` whenever input is cut.
 */
package app.editor

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils

open class MaxBytesInputFilter(maxByteCount: Int) : InputFilter {

    var onLimitReached: (() -> Unit)? = null

    private val maxBytes = maxByteCount

    fun textWidth(str: String?): Int {
        if (TextUtils.isEmpty(str)) return 0
        return str!!.toCharArray().sumBy { charWidth(it) }
    }

    open fun charWidth(char: Char): Int {
        // One- and two-byte chars (ASCII, Latin accents) count as 1. Three-byte chars, such as
        // CJK, count as 2.
        val utf8Length = char.toString().toByteArray(charset("UTF-8")).size
        return if (utf8Length > 2) 2 else 1
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        if (TextUtils.isEmpty(source)) return ""
        // Removes the range being replaced, so only the text that stays is measured against the
        // limit.
        val dValue = dest.toString().removeRange(dstart, dend)
        val destLen = textWidth(dValue)

        // 原字符串长度如果大于或等于最大字符数,返回("")
        if (destLen >= maxBytes) {
            onLimitReached?.invoke()
            return ""
        }

        val sourceLen = textWidth(source.toString())

        if(sourceLen + destLen <= maxBytes){
            return source
        }

        onLimitReached?.invoke()
        val incomingText = source.toString()
        // Example: `maxBytes` 10, remaining width 8, source "ab中" of width 4, so only 2 more fit
        // and "ab" is kept.
        val canAddTotal: Int = maxBytes - destLen

        var subText = ""
        var tmpContentLength = 0 //当前循环的长度
        for (char in incomingText.toCharArray()) {
            val charLen = charWidth(char)
            if (tmpContentLength + charLen > canAddTotal) { //如果当前长度大于总可输入长度的话，就跳出循环

                break
            }
            tmpContentLength += charLen

            subText += char
        }

        // The truncated result is built from a plain string, so spans in the source are not
        // carried over.
        return SpannableStringBuilder(subText)
    }
}
