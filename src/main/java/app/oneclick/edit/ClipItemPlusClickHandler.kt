package app.oneclick.edit

import android.view.View
import app.analytics.PingbackReporter
import app.clip.editor.event.VideoClipItemState
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R

class ClipItemPlusClickHandler(
    private val adapter: VideoClipAdapter, private val holder: ClipBindingViewHolder
) : (View) -> Unit {
    /**
     * The pingback goes first, then Buffering is passed before Added for the same clip, then the
     * row is redrawn.
     */
    override fun invoke(view: View) {
        PingbackReporter.sendBlockShow("starsreplace", "material", "0", "plusalt", title = adapter.title)
        val clip = holder.itemView.getTag(R.id.bind_item) as VideoClipVO
        org.greenrobot.eventbus.EventBus.getDefault().post(VideoClipItemState.Buffering(clip))
        org.greenrobot.eventbus.EventBus.getDefault().post(VideoClipItemState.Added(clip))
        adapter.notifyItemChanged(holder.adapterPosition)
    }
}
