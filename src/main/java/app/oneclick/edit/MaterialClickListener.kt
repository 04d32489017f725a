package app.oneclick.edit

import android.view.View
import app.analytics.PingbackReporter
import app.clip.editor.event.VideoClipItemState
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R
import org.greenrobot.eventbus.EventBus

/**
 * 素材点击监听
 */
class MaterialClickListener constructor(
    private val materialAdapter: VideoClipAdapter,
    private val itemHolder: ClipBindingViewHolder
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        PingbackReporter.sendBlockShow(
            "starsreplace",
            "material",
            "0",
            "delalt",
            title = materialAdapter.title
        )

        // The clip is read from the view's bind_item tag, and a missing or other tag throws here.
        // The removal event is posted before the row is redrawn.
        val item: VideoClipVO = itemHolder.itemView.getTag(R.id.bind_item) as VideoClipVO
        EventBus.getDefault().post(VideoClipItemState.Removed(item))
        materialAdapter.notifyItemChanged(itemHolder.adapterPosition)
    }
}
