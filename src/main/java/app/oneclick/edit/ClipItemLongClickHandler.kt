/*
 * Passes the row's tagged VideoClipVO, the clicked view and the holder's adapter position to the
 * adapter's clipSelector, if one is set.
 */
package app.oneclick.edit

import android.view.View
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R

class ClipItemLongClickHandler(
    private val holder: ClipBindingViewHolder,
    private val adapter: VideoClipAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        val clip = holder.itemView.getTag(R.id.bind_item) as VideoClipVO
        adapter.clipSelector?.onItemClick(clip, view, holder.adapterPosition)
    }
}
