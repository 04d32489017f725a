/*
 * Binds each follow-notification item to a row that shows its first user's avatar, nickname,
 * medals, follow button, time and an unread red dot. Items with no users are hidden instead of
 * removed. Tapping the follow button sends a pingback and passes the user to followCallBack. It
 * then marks the item read through readMessageCallBack and on the item itself, and hides the dot.
 * Users with status 2 get a default portrait, a logged-out label and no click handlers. Other
 * users get head and name taps wired through FansHeadClick and FansNameClick.
 */
package app.message.follow

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.editor.TextUtilsKt
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.message.model.MessageDataInfo
import app.ui.binding.LayoutAttentionItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.iqiyi.fry.main.widget.FollowButton
import com.iqiyi.jiandan.R
import org.velreren.context.QyContext
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.android.inflaterOf as getInflater
import app.android.setThrottledClick

internal class FollowListAdapter(
    val readMessageCallBack: ReadCallback,
    private val followCallBack: ShareWeixinPlatform
) :
    BaseListAdapter<MessageDataInfo, RecyclerView.ViewHolder?>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast holds only because onCreateViewHolder returns a BindingViewHolder
        // wrapping this binding type.
        val viewHolder = holder as BindingViewHolder<LayoutAttentionItemBinding>
        val item: MessageDataInfo = items[position]
        // Every later line reads users[0], so an empty users list must take this branch or it
        // would throw.
        if (item.users.isEmpty()) {
            viewHolder.itemView.visibility = View.GONE
        } else {
            val binding = viewHolder.viewBinding
            binding.followButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            // A recycled holder may have been hidden by an earlier empty item, so it is made
            // visible again here.
            viewHolder.itemView.visibility = View.VISIBLE
            // relationShip 3 shows mutual follow and 2 shows followed; any other value, such as 0
            // or an unknown code, shows the plain follow state.
            binding.followButton.setState(
                when (item.users[0].relationShip) {
                    3 -> FollowButton.State.FOLLOWED_EACH_OTHER
                    2 -> FollowButton.State.FOLLOWED
                    else -> FollowButton.State.FOLLOW
                }
            )
            // The listener captures this item and binding, so it is replaced on every bind; it
            // does not change the button state itself.
            binding.followButton.setOnClickListener { v: View ->
                PingbackReporter.sendBlockShowWithDefaults("notifyfans", "list", "0", "list")
                // 点击关注
                followCallBack.followUser(item.users[0])
                readMessageCallBack.onItemRead(item)
                // Marking the item read locally keeps the dot hidden when this row is bound again,
                // because of the read check at the end of the bind.
                item.read = true
                binding.redDot.visibility = View.GONE
            }
            binding.medalView.setMedalInfoList(item.users[0].medalInfoList)
            // if 用户已注销, else 用户未注销
            if (item.users[0].status == 2) {
                Glide.with(viewHolder.itemView.context)
                    .load(R.drawable.default_portrait_blackbg)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding.img)
                binding.txtNickname.text = QyContext.getAppContext().getText(R.string.user_logout)
                binding.medalView.visibility = View.GONE
                binding.followButton.visibility = View.GONE
                // A recycled holder may still carry the head and name clicks from a live user's
                // row, so both are cleared.
                binding.img.setOnClickListener(null)
                binding.txtNickname.setOnClickListener(null)
            } else {
                Glide.with(viewHolder.itemView.context)
                    .load(item.users[0].icon)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding.img)
                binding.txtNickname.text = item.users[0].nickname
                // The button must be shown again because a logged-out user's row on this recycled
                // holder may have hidden it.
                binding.followButton.visibility = View.VISIBLE
                binding.img.setThrottledClick(action = { FansHeadClick(this, item, viewHolder).invoke(it) })
                binding.txtNickname.setThrottledClick(action = { FansNameClick(this, item, viewHolder).invoke(it) })
            }
            // If extra or time is null the text is set to null, which clears the time left by a
            // previous bind.
            binding.nicknameText.text = item.extra?.time?.let { TextUtilsKt.formatChatTime(it) }
            if (item.read) {
                binding.redDot.visibility = View.GONE
            } else {
                binding.redDot.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Passing false for attachToRoot leaves it to RecyclerView to attach the inflated row.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: LayoutAttentionItemBinding = LayoutAttentionItemBinding.inflate(
           parent.getInflater(), parent, false
        )
        return BindingViewHolder(binding)
    }

}
