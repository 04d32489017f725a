package app.feed.action

import android.widget.TextView
import com.iqiyi.fry.repository.feed.vo.FeedInfo

/** The comment input row of a full-screen feed: reports the tap and opens the comment dialog. */
class InputClickHandler(private val owner: FeedPlayFragment) : (FeedInfo, Int, TextView) -> Unit {
    override fun invoke(item: FeedInfo, position: Int, inputView: TextView) {
        owner.sendBottomCommentEvent(item, position)
        owner.showCommentDialog(inputView, item).show(owner.childFragmentManager, "InputDialog")
    }
}
