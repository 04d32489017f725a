/*
 * Binds follower and following rows from FollowerData into RelationViewHolder views. Taps on the
 * follow button go to the callback with the row's item, and the rest of the row goes through
 * ItemUserClickListener. Each bind sets every view it touches in both branches, because recycled
 * rows keep the layout rules, widths and visibility of the item shown before.
 */
package app.user.item

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.helper.ImageLoadCallback
import app.helper.loadImageUrl
import app.repository.user.UserSession
import app.task.AppTaskData
import com.iqiyi.fry.main.widget.FollowButton
import com.iqiyi.jiandan.R
import app.android.setThrottledClick as clickNoDouble
import app.android.inflate
import app.android.dipToPx
import user.follower.FollowerData

/**
 * callback only receives follow-button taps; row and hot-layout taps are handled inside the
 * adapter.
 */
class RelationAdapter(var callback: OnItemClickListener) : BaseListAdapter<FollowerData, RecyclerView.ViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(item: FollowerData)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return RelationViewHolder(
            parent.inflate(R.layout.layout_relation_item, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RelationViewHolder
        val followerData: FollowerData = items[position]
        // The follow button's text size is fixed at 13sp on every bind.
        viewHolder.binding.followButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        // Unlike the other clickable views here, this listener is not throttled against double
        // taps.
        viewHolder.binding.followButton.setOnClickListener(View.OnClickListener { callback.onItemClick(followerData) })
        // The rest of the row opens the user's page.
        viewHolder.itemView.clickNoDouble(action = ItemUserClickListener(viewHolder, followerData))
        // hotLayout is shown only when the avatar fails to load, and is hidden again when a later
        // load succeeds.
        loadImageUrl(viewHolder.binding.avatarImage, followerData.icon, object : ImageLoadCallback {
            override fun success(url: String?) {
                viewHolder.binding.hotLayout.visibility = View.GONE
            }

            override fun onFail(url: String?, cause: Throwable) {
                viewHolder.binding.hotLayout.visibility = View.VISIBLE
            }
        })
        viewHolder.binding.hotLayout.clickNoDouble {
            // Without an h5Url the tap does nothing.
            val url = followerData.h5Url ?: return@clickNoDouble
            // Fields on the shared AppTaskData instance are set first, and createActivityTask is
            // called on it afterwards.
            AppTaskData.getInstance().apply {
                isH5 = true
                type = 5
                openUrl = url
            }.createActivityTask()
        }
        val mediadInfoList = followerData.medalInfoList
        // The nickname width leaves room for medals: 112dp when the list has entries, and 168dp
        // when it is null or empty.
        if (mediadInfoList != null) {
            if (!mediadInfoList.isEmpty()) {
                viewHolder.binding.nicknameText.maxWidth = dipToPx(112)
            } else {
                viewHolder.binding.nicknameText.maxWidth = dipToPx(168)
            }
        } else {
            viewHolder.binding.nicknameText.maxWidth = dipToPx(168)
        }
        viewHolder.binding.medalView.setMedalInfoList(followerData.medalInfoList)
        viewHolder.binding.nicknameText.text = followerData.nickname
        viewHolder.binding.descText.text = followerData.selfIntro
        // Without an intro, the nickname block is centered vertically; with one, it is aligned to
        // the top. Each branch removes the other rule because recycled params still carry it.
        if (followerData.selfIntro.isNullOrEmpty()) {
            val params = viewHolder.binding.nickNameLayout.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            viewHolder.binding.nickNameLayout.layoutParams = params
        } else {
            val params = viewHolder.binding.nickNameLayout.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.CENTER_VERTICAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            viewHolder.binding.nickNameLayout.layoutParams = params
        }
        // The follow button is hidden on the signed-in user's own row.
        viewHolder.binding.followButton.visibility = if (UserSession.INSTANCE.userId == followerData.uid) View.GONE else View.VISIBLE
        // relation 3 maps to FOLLOWED_EACH_OTHER and 2 to FOLLOWED; any other value, or null,
        // shows FOLLOW.
        viewHolder.binding.followButton.setState(followerData.relation?.let {
            when (it) {
                3 -> FollowButton.State.FOLLOWED_EACH_OTHER
                2 -> FollowButton.State.FOLLOWED
                else -> FollowButton.State.FOLLOW
            }
        } ?: FollowButton.State.FOLLOW)
    }
}
