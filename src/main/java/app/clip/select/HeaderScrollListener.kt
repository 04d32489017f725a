/*
 * Updates a fragment's header TextView as a RecyclerView scrolls: its text follows the content
 * description of the item at the list's top-left corner, and its visibility follows the tag and
 * offset of the item just under the header.
 */
package app.clip.select

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPx

// Keeps the floating header in sync with the section of the topmost visible item.
class HeaderScrollListener(val header: MovieSelectFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val child = recyclerView.findChildViewUnder(0f, 0f)
        if (child != null) {
            if (child.contentDescription != null) {
                // Comparing first means setText is only called when the top item's section text
                // actually changes.
                if (!TextUtils.equals(header.headTextView.text, child.contentDescription.toString())) {
                    header.headTextView.setText(child.contentDescription)
                }
            }
        }

        val headTextView: TextView = header.headTextView
        // Probes at the header's height to find the item the header currently overlaps from below.
        val childBelowHeader = recyclerView.findChildViewUnder(0f, headTextView.height.toFloat())
        if (childBelowHeader != null) {
            if (childBelowHeader.tag != null) {
                val type = childBelowHeader.tag as Int
                val top = childBelowHeader.top
                // An item tagged 1 hides the header while its top is no more than 120 dp above the
                // list top, so a top of -50 dp hides it and -130 dp shows it.
                if (type == 1 && top >= -dpToPx(120f)) {
                    header.headTextView.visibility = View.INVISIBLE
                } else {
                    val text = header.headTextView.text
                    // Blank text is never made visible, so the header stays hidden until some
                    // section text has been set.
                    if (text.isNotBlank()) {
                        header.headTextView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
