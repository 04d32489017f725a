/*
 * Keeps a sticky header in step with a scrolling list. On each scroll, the child at the list's
 * top-left corner supplies the header text through its contentDescription. The child just below
 * the header's height decides whether the header is shown. It reads and writes mHeadTextView of
 * the StarListFragment it was built with.
 */
package app.dorvavik.starselect

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPx

internal class StarHeadScrollListener(private val head: StarListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val view = recyclerView.findChildViewUnder(0f, 0f)
        val contentDescription = view?.contentDescription
        if (view != null && contentDescription != null) {
            // Compares as strings first, so the header text is only rewritten when it actually
            // changes.
            if (!TextUtils.equals(head.mHeadTextView.text, contentDescription.toString())) {
                head.mHeadTextView.text = contentDescription
            }
        }
        val bottomView =
            recyclerView.findChildViewUnder(0f, head.mHeadTextView.height.toFloat()) ?: return
        if (bottomView.tag != null) {
            // A tag that is not an Int throws ClassCastException here.
            val tag: Int = bottomView.tag as Int
            val top = bottomView.top
            if (tag == 3 && top >= -dpToPx(120f)) //头部完全可见时不显示吸顶
            {
                head.mHeadTextView.visibility = View.INVISIBLE
            } else {
                val contDes = head.mHeadTextView.text
                // A blank header text keeps the header's current visibility.
                if (!contDes.isBlank()) {
                    head.mHeadTextView.visibility = View.VISIBLE
                }
            }
        }
    }
}
