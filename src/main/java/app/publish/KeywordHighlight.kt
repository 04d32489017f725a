package app.publish

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * This text with every occurrence of [keyWord] drawn in [color]. An empty keyword marks nothing.
 */
fun String.highlightKeyword(color: Int, keyWord: String?): CharSequence {
    val spannable = SpannableString(this)
    if (keyWord.isNullOrEmpty()) return spannable
    var start = indexOf(keyWord)
    while (start >= 0) {
        spannable.setSpan(ForegroundColorSpan(color), start, start + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(keyWord, start + keyWord.length)
    }
    return spannable
}
