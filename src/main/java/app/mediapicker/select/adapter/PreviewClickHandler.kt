/*
 * Forwards a preview-button tap to the adapter's clickListener with the clip read from the view
 * tag, and does nothing without a listener.
 */
package app.mediapicker.select.adapter

import android.view.View
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

class PreviewClickHandler(private val adapter: MediaAdapter) : ((View) -> Unit) {
    override fun invoke(view: View) {
        adapter.clickListener?.let {
            val vo = view.tag as VideoClipVO
            it.onMediaClick(vo)
        }
    }
}
