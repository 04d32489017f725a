/*
 * Shows one user row, either from a UserInfo2 through bind or from FollowerData through
 * setUserInfo, filling the avatar, nickname, medals, id or intro, and follow button. Both paths
 * share one circle-cropped placeholder request, transform and crossfade, and use views found by a
 * lazily created binding. A row tap first calls onUserClick with the uid and then opens
 * UserActivity. The follow button is hidden for the logged-in user and otherwise shows a state
 * mapped from the relation code.
 */
package app.user.item

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import app.helper.load
import app.repository.user.UserSession
import app.user.model.UserInfo2
import user.follower.FollowerData
import com.iqiyi.fry.main.widget.FollowButton
import com.iqiyi.fry.repository.user.vo.UserMedalInfo
import com.iqiyi.fry.user.UserActivity
import com.iqiyi.jiandan.R
import app.android.inflate as inflateLayout
import app.android.setThrottledClick
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.ui.binding.UserCardBinding
import app.android.dipToPx

/**
 * 用户信息视图
 */
class UserInfoView : RelativeLayout{

    constructor(context: Context) : super(context){
        // Attaching the layout to this view makes its views children of this view, which is where
        // the lazy binding looks for them.
        inflateLayout(R.layout.layout_relation_item, true)
    }

    /**
     * The bundled default portrait, circle-cropped, is built once per view and used as the
     * thumbnail while each avatar URL loads.
     */
    @JvmField
    val portraitRequest = Glide.with(context)
            .load(R.drawable.default_portrait_blackbg)
            .circleCrop()
    @JvmField
    val transformation = CircleCrop()
    @JvmField
    val transitionOptions =
            DrawableTransitionOptions.withCrossFade()

    /**
     * Being lazy, the binding is created on first use, after the constructor has inflated the
     * children.
     */
    private val binding by lazy { UserCardBinding.bind(this) }

    val btnFollow by lazy { binding.followButton }

    var onUserClick:((Long) -> Unit)? = null

    fun bind(userInfo: UserInfo2 ,clickFollowShow :Boolean = false) {
        binding.avatarImage.load(userInfo.icon, options = {
            thumbnail(portraitRequest).transform(transformation).transition(transitionOptions)
        })
        binding.hotLayout.setThrottledClick {
            // A null uid makes the tap do nothing: no callback and no navigation.
            val uid = userInfo.uid ?: return@setThrottledClick
            onUserClick?.let { it(uid) }
            UserActivity.start(context, uid)
        }
        setUserMedal(userInfo.medalInfoList)

        binding.nicknameText.text = userInfo.nickname
        binding.descText.visibility = View.GONE
        binding.idText.visibility = View.VISIBLE
        binding.idText.text = resources.getString(R.string.user_id_format, userInfo.uid.toString())

        val uid = userInfo.uid
        // A null uid never matches the session user, so the button stays visible.
        binding.followButton.visibility = if (uid != null && uid == UserSession.INSTANCE.userId) {
            View.GONE
        }else {
            View.VISIBLE
        }
        // A null relation counts as 1 and keeps the button, while any code above 1, for example 2
        // or 3, hides it.
        if (clickFollowShow) {
            //已关注或互相关注时不显示关注按钮
            if ((userInfo.relation ?: 1) > 1) {
                binding.followButton.visibility = View.GONE
            }
        }
        // The state is set even when the button is hidden.
        binding.followButton.setState(userInfo.relation.toFollowState())
    }

    /**
     * With medals, the nickname is capped at 112dp to leave room for the medal view, and without
     * medals at 168dp.
     */
    private fun setUserMedal(list: List<UserMedalInfo>?) {
        if (list.isNullOrEmpty()) {
            binding.nicknameText.maxWidth = dipToPx(168)
        } else {
            binding.nicknameText.maxWidth = dipToPx(112)
        }
        binding.medalView.setMedalInfoList(list)
    }

    /**
     * Maps 3 to mutual follow and 2 to followed. Any other value, including null or 1, shows the
     * plain follow state.
     */
    fun Int?.toFollowState(): FollowButton.State {
        return when (this) {
            3 -> FollowButton.State.FOLLOWED_EACH_OTHER
            2 -> FollowButton.State.FOLLOWED
            else -> FollowButton.State.FOLLOW
        }
    }

    fun setUserInfo(item: FollowerData) {
        binding.avatarImage.load(item.icon, options = {
            thumbnail(portraitRequest).transform(transformation).transition(transitionOptions)
        })
        binding.hotLayout.setThrottledClick {
            onUserClick?.let { it(item.uid) }
            UserActivity.start(context, item.uid)
        }
        setUserMedal(item.medalInfoList)

        binding.nicknameText.text = item.nickname
        binding.descText.text = item.selfIntro
        // Without an intro, the nickname block is centred vertically. With one, it is pinned to
        // the top. Passing 0 removes the opposing rule so the two rules never coexist, and
        // assigning the params back applies the change.
        if (item.selfIntro.isNullOrEmpty()) {
            val params = binding.nickNameLayout.layoutParams as LayoutParams
            params.addRule(ALIGN_PARENT_TOP, 0)
            params.addRule(CENTER_VERTICAL)
            binding.nickNameLayout.layoutParams = params
        } else {
            val params = binding.nickNameLayout.layoutParams as LayoutParams
            params.addRule(CENTER_VERTICAL, 0)
            params.addRule(ALIGN_PARENT_TOP)
            binding.nickNameLayout.layoutParams = params
        }
        // Unlike bind, this path never hides the button based on relation.
        binding.followButton.visibility =
            if (UserSession.INSTANCE.userId == item.uid) View.GONE else View.VISIBLE
        binding.followButton.setState(item.relation.toFollowState())
    }
}
