/*
 * Reads a Boolean tag and, only when the StarAdapter has a listener, a Star tag, then passes both
 * to onStarClick. The Boolean tag must be present even without a listener.
 */
package app.mediapicker.select.adapter

import android.view.View
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.jiandan.R

class StarClickHandler(private val callback: StarAdapter) : ((View) -> Unit) {
    override fun invoke(view: View) {
        val isSelected = view.getTag(R.id.star_choice) as Boolean
        callback.listener?.let {
            val star = view.getTag(R.id.star_item) as Star
            it.onStarClick(star, isSelected)
        }
    }
}
