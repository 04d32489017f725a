/*
 * Handles a delete tap in a clip list row: it sends a pingback with the adapter's filter text,
 * then posts a removal event on the default EventBus.
 */
package app.oneclick.edit

import android.view.View
import app.clip.editor.event.VideoClipItemState
import app.analytics.PingbackReporter
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R
import org.greenrobot.eventbus.EventBus

class DeleteItemClickListener(val adapter: ClipListAdapter, val holder: ClipListAdapter.StandbyMaterialHolder) : Function1<View, Unit> {
    override fun invoke(v: View) {
        PingbackReporter.sendBlockShow(
            "starsreplace", "alt", "0", "delete",
            text = adapter.filterText
        )
        // The row's bind_item tag must hold a VideoClipVO, or this cast fails.
        EventBus.getDefault().post(VideoClipItemState.Removed(holder.itemView.getTag(R.id.bind_item) as VideoClipVO))
    }
}
