/*
 * Keeps the fragment's floating header in step with the list on each scroll event. It copies the
 * content description of the row at the list's top edge into the header, then hides or shows the
 * header based on the tagged row just below the header's height.
 */
package app.dorvavik.stars

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPx

class HeadTextScrollListener(
    private val owner: ObraVexMovieFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        run {
            val view = recyclerView.findChildViewUnder(0f, 0f) ?: return@run
            val dsp = view.contentDescription ?: return@run
            if (!TextUtils.equals(owner.mHeadTextView.text, dsp.toString())) {
                owner.mHeadTextView.text = dsp
            }
        }
        run {
            val view = recyclerView.findChildViewUnder(0f, owner.mHeadTextView.height.toFloat()) ?: return@run
            val tag = view.tag ?: return@run
            // A row tagged 1 whose top is less than 120 dp above the list's edge hides the header.
            // Any other case shows it, unless its text is blank.
            if (tag as Int == 1 && view.top >= -dpToPx(120f)) {
                owner.mHeadTextView.visibility = View.INVISIBLE
            } else {
                val expected = owner.mHeadTextView.text
                if (!expected.isBlank()) {
                    owner.mHeadTextView.visibility = View.VISIBLE
                }
            }
        }
    }
}
