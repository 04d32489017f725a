/*
 * Keeps a header text view in step with the list as it scrolls. The header copies the content
 * description of the item at the list's top-left corner. The tagged item just below the header
 * decides whether the header is hidden or shown.
 */
package app.oneclick.edit

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPx

internal class HeadTextScrollListener(private val host: StarListFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val view = recyclerView.findChildViewUnder(0.0f, 0.0f)
        val description = view?.contentDescription
        if (view != null && description != null) {
            // Compare first so the text is only reassigned when the top item's description
            // actually differs, not on every scroll frame.
            if (!TextUtils.equals(
                    host.mHeadTextView.text,
                    view.contentDescription.toString()
                )
            ) host.mHeadTextView.text = view.contentDescription
        }
        // Probing at the header's height finds the item the header currently overlaps.
        val nextItem =
            recyclerView.findChildViewUnder(0.0f, host.mHeadTextView.height.toFloat())
        if (nextItem != null && nextItem.tag != null) {
            // The cast assumes the tag is an Int; any other tag type throws ClassCastException
            // here.
            val tag = nextItem.tag as Int
            val top = nextItem.top
            // If the converted threshold is 240 px, a tag-3 item with top -100 hides the header,
            // while top -300 falls through to the else branch. That branch shows the header only
            // when its text is non-blank and otherwise leaves visibility unchanged.
            if (tag == 3 && top >= -dpToPx(120f)) host.mHeadTextView.visibility =
                View.INVISIBLE
            else if (!host.mHeadTextView.text.isBlank()) host.mHeadTextView.visibility =
                View.VISIBLE
        }
    }

}
