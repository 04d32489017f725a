/*
 * Binds one feed row of a RecyclerView into the views of FollowingFeedItemBinding, and routes taps
 * on it back to the host through nullable callback fields. Each bind stores the bound object on
 * the item view under R.id.bind_item. onClick, onTagClick, onLikeAnimated, onTap and showFollowBtn
 * all read it back from there, so they act on whatever was bound last, and click handling also
 * accepts a PublishDbItem stored under that key. bindItem draws a plain feed row, while bindInfo
 * also reflects recommendation, privacy and audit state and reads showFollow with the opposite
 * sense for the follow button. Playback goes through feedFragment, and the typeface in the
 * companion is shared by every holder.
 */
package app.feed.actions

import android.app.Dialog
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.ui.binding.FollowingFeedItemBinding
import app.draft.db.PublishDbItem
import app.editor.TextUtilsKt
import app.feed.action2.FeedListViewModel
import app.feed.share.SafeDialogFragment
import app.helper.formatCount
import app.android.loadImageRes
import app.helper.loadImageUrl
import app.passport.bridge.PassportManager
import app.repository.user.UserSession
import app.ui.dialog.BottomSheetDialog
import app.ui.dialog.ConfirmDialog
import app.android.setThrottledClick
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.widget.text.span.BetterImageSpan
import com.iqiyi.fry.main.widget.LikeLayout
import com.iqiyi.fry.main.widget.TagTextView
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.fry.ui.BaseRVFeedFragment
import app.zenvaro.player.FeedPageCallback
import com.iqiyi.jiandan.R

class FeedItemViewHolder(
        @JvmField val binding: FollowingFeedItemBinding
) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener,
        TagTextView.OnTagClickListener,
        LikeLayout.OnLikeListener {
    /**
     * Shared by every holder: fontTypeface is created from assets by the first holder's init and
     * then reused, and coverMaxWidth is the 345dp pixel width that setCoverRatio uses to cap and
     * size covers.
     */
    companion object {
        var fontTypeface: Typeface? = null
        var fontPath: String? = null
        var thumbSize: Size? = null

        private val coverMaxWidth = dipToPx(345)
    }

    @JvmField
    var commentListener: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var favoriteListener: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var avatarClickListener: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var itemClickListener: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var tagClickListener: ((FeedInfo, Int, HashTagItem) -> Unit)? = null
    @JvmField
    var playListener: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var actionListener: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var moreListener: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var auditFlagListener: ((FeedInfo, Int) -> Unit)? = null
    /**
     * Bottom sheet opened by the more button on a draft row, kept so that the sheet's own action
     * can dismiss it; each open replaces it with a new sheet.
     */
    var moreMenu: BottomSheetDialog? = null

    @JvmField
    val fitCenterTransform = FitCenter()
    @JvmField
    val portraitTransform = CircleCrop()
    /**
     * Glide request for the default circular portrait, built once per holder and passed as the
     * thumbnail of every avatar load, so the placeholder shows until the real icon arrives.
     */
    @JvmField
    val portraitPlaceholder = Glide.with(itemView)
            .load(R.drawable.default_portrait_blackbg)
            .circleCrop()
    @JvmField
    val crossFade = DrawableTransitionOptions.withCrossFade()
    @JvmField
    var feedFragment: BaseRVFeedFragment? =  null
    @JvmField
    var feedActions: FeedListViewModel? = null

    /**
     * The root must be a LikeLayout, otherwise the cast throws; its tap callback lands in onTap.
     * Click targets that do not depend on the bound item are wired once here, and onClick tells
     * them apart by view id.
     */
    init {
        (itemView as LikeLayout).setOnTapListener(this)

        // Follow taps go through the login flow first, with bindItemAfterLogin passed as its
        // callback.
        binding.followAction.setThrottledClick {
            PassportManager.startLogin(itemView.context) {
                bindItemAfterLogin()
            }
        }
        // Checked for null so that only the first holder created while the field is unset reads
        // the font asset.
        if (fontTypeface == null) {
            fontTypeface = Typeface.createFromAsset(itemView.context.assets, "fonts/Futura-Medium-6.ttf")
        }
        binding.comments.loadImageRes(R.drawable.attention_comments)
        binding.comments.setOnClickListener(this)
        binding.commentsNum.setOnClickListener(this)
        binding.favorite.setOnClickListener(this)
        binding.favoriteNum.setOnClickListener(this)

        binding.more.setOnClickListener(this)
        binding.moreText.setOnClickListener(this)

        binding.auditFlag.setOnClickListener(this)
    }

    private fun bindItemAfterLogin() {
    }


    /**
     * Binds a regular feed row. Every view whose visibility varies is set explicitly, because a
     * recycled holder keeps whatever its previous binding left. The tag is stored before
     * showFollowBtn runs, since that method reads it back.
     */
    fun bindItem(item: FeedInfo, showFollow: Boolean = true) {
        val content = item.feedContent
        setCoverRatio(content.width, content.height)
        itemView.setTag(R.id.bind_item, item)
        binding.userIcon.loadImageUrl(item.authorInfo.icon) {
            thumbnail(portraitPlaceholder)
                .transform(portraitTransform)
                .transition(crossFade)
        }
        binding.moreText.text = formatCount(item.statistics.shareCount, "更多")
        binding.userIcon.setOnClickListener(this)
        binding.cover.loadImageUrl(item.feedContent.staticCoverUrl) {
            transform(fitCenterTransform)
        }
        binding.userNickname.text = item.authorInfo.nickname
        binding.userMedal.setMedalInfoList(item.authorInfo.medalInfoList)
        val text = item.text
        binding.title.text = text
        binding.title.isVisible = !TextUtils.isEmpty(text)
        binding.tag.clearTags()
        // Each label becomes a tag whose id comes from the label and whose extra is the
        // HashTagItem itself, which onTagClick casts back to report the tap.
        if (item.labelList.isNullOrEmpty()) {
            binding.tag.isVisible = false
        } else {
            binding.tag.isVisible = true
            item.labelList?.forEach {
                binding.tag.addTag(TagTextView.TagItem(it.id, it.title, it))
            }

        }
        binding.tag.setOnTagClickListener(this)
        binding.timestamp.text = TextUtilsKt.formatChatTime(item.createTimestamp)

        binding.comments.loadImageRes(R.drawable.attention_comments)
        val commentsNum = item.statistics.commentCount
        binding.commentsNum.text = formatCount(commentsNum, itemView.context.getString(R.string.comments))
        // The count text is set first, then setCountText picks the typeface: the shared font for a
        // positive count, the default one for zero or negative.
        setCountText(commentsNum, binding.commentsNum,fontTypeface)

        binding.favorite.setAutoPlay(PassportManager.isInitialized())
        binding.favorite.setLiked(item.statistics.likedByUser)
        val favoriteNum = item.statistics.likeCount
        binding.favoriteNum.text = formatCount(favoriteNum, itemView.context.getString(R.string.likes))
        setCountText(favoriteNum, binding.favoriteNum,fontTypeface)

        binding.auditFlag.isVisible = false
        binding.lock.isVisible = false
        binding.playWarning.isVisible = false
        binding.play.isVisible = true
        // A play tap runs the same path as a row tap (onTap), then asks the host fragment to play
        // this row.
        binding.play.setThrottledClick {
            onTap()
            feedFragment?.playFeedItem(itemView, adapterPosition, false, true)
        }

        binding.more.isVisible = true
        binding.moreText.isVisible = true

        binding.publishIcon.isVisible = false
        binding.publishStatus.isVisible = false
        binding.publishStatusBackground.isVisible = false
        binding.publishStatusDesc.isVisible = false

        // The follow button appears only when requested and when the author is not the logged-in
        // user; a missing relation is treated as 0, which draws the follow style.
        if (showFollow) {
            binding.followAction.isVisible = UserSession.INSTANCE.getUserId() != item.authorInfo.uid
            showFollowBtn(item.relation ?: 0)
        } else {
            binding.followAction.isVisible = false
        }
    }

    /**
     * Binds a row that also carries recommendation, privacy and audit state. Here showFollow works
     * the other way round from bindItem: true hides the follow button and detaches the avatar and
     * nickname click listeners.
     */
    fun bindInfo(info: FeedInfo, showFollow: Boolean) {
        val content = info.feedContent
        setCoverRatio(content.width, content.height)
        binding.root.setTag(R.id.bind_item, info)
        // recInfo 1 shows the recommend badge and 2 the no-recommend badge; any other value hides
        // the badge.
        if (info.recInfo == 1 || info.recInfo == 2) {
            binding.coverRecommend.isVisible = true
            binding.coverRecommend.loadImageRes(if( info.recInfo == 2) R.drawable.manage_tag_norecommend else R.drawable.manage_tag_recommend)
        } else {
            binding.coverRecommend.isVisible = false
        }
        binding.moreText.text = formatCount(info.statistics.shareCount, "更多")
        binding.userIcon.loadImageUrl(info.authorInfo.icon) {
            thumbnail(portraitPlaceholder)
                .transform(portraitTransform)
                .transition(crossFade)
        }
        binding.userMedal.setMedalInfoList(info.authorInfo.medalInfoList)
        binding.userNickname.text = info.authorInfo.nickname

        if (!showFollow) {
            binding.userIcon.setOnClickListener(this)
            binding.userNickname.setOnClickListener(this)
        } else {
            binding.userIcon.setOnClickListener(null)
            binding.userNickname.setOnClickListener(null)
        }

        val text = info.text
        binding.title.text = text
        binding.title.isVisible = !TextUtils.isEmpty(text)
        binding.tag.clearTags()
        // Tags are added with id 0L; onTagClick only uses the HashTagItem in the extra.
        if (!info.labelList.isNullOrEmpty()) {
            binding.tag.isVisible = true
            info.labelList?.forEach {
                binding.tag.addTag(TagTextView.TagItem(0L, it.title, it))
            }

        } else {
            binding.tag.isVisible = false
        }
        binding.tag.setOnTagClickListener(this)
        // && binds tighter than ||, so display status 1 or 2 always shows the error cover, while
        // status 3 does so only when showFollow is false; the play area below uses the same test.
        if(info.isDisplayStatus2() || info.isDisplayStatus1() || (info.isDisplayStatus3())  && !showFollow) {
            binding.cover.loadImageRes(R.drawable.square_bg_error)
        } else {
            binding.cover.loadImageUrl(info.feedContent.staticCoverUrl) {
                transform(fitCenterTransform)
            }
        }

        binding.timestamp.text = TextUtilsKt.formatChatTime(info.createTimestamp)
        binding.more.isVisible = true
        binding.moreText.isVisible = true
        // The lock shows whenever isPrivacyZero is false; it may be hidden again further down.
        binding.lock.isVisible = !info.isPrivacyZero()

        binding.comments.loadImageRes(R.drawable.attention_comments)
        binding.commentsNum.typeface = fontTypeface
        val commentsNum = info.statistics.commentCount
        binding.commentsNum.text = formatCount(commentsNum, itemView.context.getString(R.string.comments))
        setCountText(commentsNum, binding.commentsNum,fontTypeface)

        binding.favorite.setLiked(info.statistics.likedByUser)
        binding.favoriteNum.typeface = fontTypeface
        val favoriteNum = info.statistics.likeCount
        binding.favoriteNum.text = formatCount(favoriteNum, itemView.context.getString(R.string.likes))
        setCountText(favoriteNum, binding.favoriteNum,fontTypeface)

        // The audit flag starts visible, and the content-type chain below decides whether it
        // stays. The branches are tested in order, so a content-type match wins over the
        // display-status checks.
        binding.auditFlag.isVisible = true
        if(info.isDisplayStatus2() || info.isDisplayStatus1() || (info.isDisplayStatus3())  && !showFollow) {
            binding.playContainer.isVisible = false
            binding.playError.isVisible = true
        } else {
            binding.playContainer.isVisible = true
            binding.playError.isVisible = false
        }
        binding.play.setThrottledClick {
            onTap()
            feedFragment?.playFeedItem(itemView, adapterPosition, false, true)
        }
        binding.playWarning.isVisible = false
        if (info.isContentType0()) {
            binding.favorite.setAutoPlay(false)
            binding.auditFlag.isVisible = false
            binding.title.isVisible = !TextUtils.isEmpty(text)
        } else if (info.isContentType2()) {
            binding.play.isVisible = false
            binding.favorite.setAutoPlay(false)
            // The audit-failed text gets a 9dp arrow drawable in place of its character at index 8
            // (span 8 until 9), so the string resource must be at least 9 characters long or
            // setSpan throws.
            val spanStr = SpannableStringBuilder(itemView.context.getString(R.string.audit_failed))
            val drawableRight: Drawable = ContextCompat.getDrawable(itemView.context, R.drawable.span_arrow_right)!!
            drawableRight.bounds = Rect(0, 0, dipToPx(9), dipToPx(9))

            spanStr.setSpan(BetterImageSpan(drawableRight, 2), 8, 9, 0)
            binding.auditFlag.text = spanStr
            binding.auditFlag.setBackgroundColor(itemView.context.resources.getColor(R.color.bg_audit_failed))
            binding.title.isVisible = false
        } else if (info.isContentType3()) {
            binding.play.isVisible = false
            binding.favorite.setAutoPlay(false)
            binding.auditFlag.text = itemView.context.getString(R.string.audit_deleted)
            binding.auditFlag.setBackgroundColor(itemView.context.resources.getColor(R.color.bg_audit_failed))
            binding.title.isVisible = !TextUtils.isEmpty(text)
        } else if (!info.isDisplayStatus0()) {
            binding.favorite.setAutoPlay(false)
            binding.auditFlag.isVisible = false
        } else {
            binding.favorite.setAutoPlay(true)
            binding.auditFlag.isVisible = false
            binding.title.isVisible = !TextUtils.isEmpty(text)
        }
        // Overrides the chain above: when showFollow is false and display status is not 0, both
        // the audit flag and the lock are hidden.
        if (!info.isDisplayStatus0() && !showFollow) {
            binding.auditFlag.isVisible = false
            binding.lock.isVisible = false
        }

        // This bind never shows the publish-status views; they are set explicitly so that a
        // recycled holder does not keep an earlier visibility.
        binding.publishIcon.isVisible = false
        binding.publishStatus.isVisible = false
        binding.publishStatusBackground.isVisible = false
        binding.publishStatusDesc.isVisible = false

        // Unlike bindItem, the button shows only when showFollow is false and the author is
        // someone else.
        if (showFollow || UserSession.INSTANCE.getUserId() == info.authorInfo.uid) {
            binding.followAction.isVisible = false
        } else {
            binding.followAction.isVisible = true
            val relation = info.relation
            showFollowBtn(relation ?: 0)
        }
    }

    /**
     * Called after the like animation. If the row is not liked yet, it simulates a tap on the like
     * button, which goes through onClick's content-type checks and may only show a toast.
     * actionListener is told in every case once a FeedInfo is bound, and nothing happens for a
     * draft row.
     */
    override fun onLikeAnimated() {
        val info = currentFeedInfo() ?: return
        if (!info.statistics.likedByUser) {
            binding.favorite.performClick()
        }
        actionListener?.invoke(info, adapterPosition)
    }

    fun showToast(resId: Int) {
        Toast.makeText(itemView.context, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads the bound object from the item view, so a click always refers to the last bind.
     * adapterPosition is passed through as is and can be RecyclerView.NO_POSITION (-1) while the
     * row is being removed.
     */
    override fun onClick(view: View?) {
        val tag = itemView.getTag(R.id.bind_item)
        if (tag is FeedInfo) {
            when (view?.id) {
                R.id.commentsTv,
                R.id.commentsNumTv -> {
                    // Only content type 1 opens comments; types 0 and 2 explain why with a toast,
                    // and any other type does nothing.
                    if (tag.isContentType1()) {
                        commentListener?.invoke(tag, adapterPosition)
                    } else if (tag.isContentType0()) {
                        showToast(R.string.auditing_tip)
                    } else if (tag.isContentType2()) {
                        showToast(R.string.audit_failed_tip)
                    }
                }
                R.id.favoriteTv,
                R.id.favoriteNumTv -> {
                    // An already liked row always reaches favoriteListener, whatever its content
                    // type, so un-liking stays possible; a new like needs content type 1.
                    if (tag.statistics.likedByUser) {
                        favoriteListener?.invoke(tag, adapterPosition)
                    } else if (tag.isContentType1()) {
                        favoriteListener?.invoke(tag, adapterPosition)
                    } else if (tag.isContentType0()) {
                        showToast(R.string.auditing_tip)
                    } else if (tag.isContentType2()) {
                        showToast(R.string.audit_failed_tip)
                    }
                }
                R.id.userIv,
                R.id.userNickname -> {
                    avatarClickListener?.invoke(tag, adapterPosition)
                }
                R.id.moreTv,
                R.id.moreTextTv -> {
                    moreListener?.invoke(tag, adapterPosition)
                }
                R.id.auditFlag -> {
                    auditFlagListener?.invoke(tag, adapterPosition)
                }
            }
        } else if (tag is PublishDbItem) {
            when (view?.id) {
                R.id.commentsTv,
                R.id.commentsNumTv -> showToast(R.string.not_published_tip)
                R.id.favoriteTv,
                R.id.favoriteNumTv -> showToast(R.string.not_published_tip)
                R.id.moreTv,
                R.id.moreTextTv -> {
                    // Shows a confirm dialog in the host fragment's child fragment manager,
                    // skipped when feedFragment is null, then closes the sheet in either case.
                    val onDeleteDraft = {
                        feedFragment?.let {
                            ConfirmDialog().apply {
                                title = "确定取消发布？"
                                canceledOnTouchOutside = true
                                positiveCallback = app.feed.actions.DraftRemoveClick(this@FeedItemViewHolder, tag)
                                        as (Dialog) -> Unit
                            }.showSafelyByClassName(it.childFragmentManager)
                        }
                        moreMenu?.dismiss()
                    }
                    val actions = listOf(
                        BottomSheetDialog.BottomSheetItem(
                            name = "取消发布",
                            icon = R.drawable.moremenus_unpublish,
                            colorResId = -1,
                            onClick = onDeleteDraft
                        )
                    )
                    moreMenu = BottomSheetDialog.create(actions)
                    // Assumes the item view's context is an AppCompatActivity; any other context
                    // makes this cast throw.
                    moreMenu?.show((itemView.context as AppCompatActivity).supportFragmentManager, "JDBottomSheet")
                }
            }
        }
    }

    /**
     * Confirm handler for cancelling a draft; on click it dismisses the dialog it is given.
     */
    class DraftRemoveClick(private val formHolder: FeedItemViewHolder, private val draftItem: PublishDbItem) : SafeDialogFragment.ClickListener {
        override fun onClick(dialog: SafeDialogFragment) {
            dialog.dismiss()
        }
    }

    /**
     * Null when nothing is bound yet or when the bound object is a draft. In that case
     * onLikeAnimated and onTap return early, and showFollowBtn skips storing the relation.
     */
    fun currentFeedInfo(): FeedInfo? {
        return itemView.getTag(R.id.bind_item) as? FeedInfo
    }

    /**
     * Reports a tag tap only when the tag carries a HashTagItem and the row holds a FeedInfo; taps
     * on draft rows and on tags without that extra are ignored.
     */
    override fun onTagClick(tagItem: TagTextView.TagItem) {
        val hashtag = tagItem.extra as? HashTagItem
        val feedInfo = binding.root.getTag(R.id.bind_item) as? FeedInfo
        if (hashtag != null && feedInfo != null) {
            tagClickListener?.invoke(feedInfo, adapterPosition, hashtag)
        }
    }


    @JvmOverloads
    fun showFollowBtn(relation: Int, btn: TextView = binding.followAction) {
        val feedInfo = currentFeedInfo()
        feedInfo?.relation = relation
        when (relation) {
            0 -> {
                btn.setText(R.string.action_follow)
                btn.setBackgroundResource(R.drawable.bg_follow_btn)
            }
            1 -> {
                btn.setText(R.string.action_follow)
                btn.setBackgroundResource(R.drawable.bg_follow_btn)
            }
            2 -> {
                btn.setText(R.string.action_following)
                btn.setBackgroundResource(R.drawable.bg_following_btn)
            }
            3 -> {
                btn.setText(R.string.action_follow_each)
                btn.setBackgroundResource(R.drawable.bg_following_btn)
            }
        }
    }

    /**
     * A null typeface means the default one, so zero and negative counts drop the shared font: for
     * example, 0 likes uses the default face and 12 likes uses the shared one.
     */
    fun setCountText(num: Long, textView: TextView, fontTypeface: Typeface?) {
        if(num > 0){
            textView.typeface = fontTypeface
        }else{
            textView.typeface = null
        }
    }

    /**
     * A tap on a row reports it, starts the row's play (a playing row plays on) and then opens the
     * host's full-screen play at that row, which carries on the row's player.
     */
    override fun onTap() {
        // Returns before anything is reported when the row holds no FeedInfo.
        val info = currentFeedInfo() ?: return
        playListener?.invoke(info, adapterPosition)
        // Without a host fragment, only playListener hears of the tap. With one, playback starts,
        // and the hosting activity, if it is a FeedPageCallback, is told this position and the
        // fragment's sourceType.
        val from = feedFragment ?: return
        from.playFeedItem(itemView, adapterPosition, false, true)
        (from.activity as? FeedPageCallback)?.onFeedRefreshed(from, adapterPosition, false, from.sourceType())
    }


    /**
     * Sizes the player anchor to the cover's aspect ratio. A landscape or square cover, e.g.
     * 1920x1080, gets ratio "1920:1080" with a match-constraints width and no width cap (max width
     * 0). A portrait cover, e.g. 1080x1920, keeps its ratio but is capped at 345dp wide. If either
     * side is 0 or negative, the anchor becomes a fixed 345dp square.
     */
    fun setCoverRatio(width: Int, height: Int) {
        val lp = binding.playerAnchor.layoutParams as ConstraintLayout.LayoutParams
        if (width > 0 && height > 0) {
            if (width >= height) {
                lp.dimensionRatio = "$width:$height"
                lp.width = 0 // Match constraints
                lp.height = 0
                lp.matchConstraintMaxWidth = 0
            } else {
                lp.dimensionRatio = "$width:$height"
                lp.width = 0 // Match constraints
                lp.height = 0
                lp.matchConstraintMaxWidth = coverMaxWidth
            }
        } else {
            lp.dimensionRatio = "1:1"
            lp.width = coverMaxWidth
            lp.height = coverMaxWidth
        }
        // Reassigning the params is what makes the view request a new layout with the changed
        // values.
        binding.playerAnchor.layoutParams = lp
    }
}
