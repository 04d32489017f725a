/*
 * Binds one comment row: the author, text, like state and highlight, plus a LinearLayout of reply
 * rows inflated by hand. bindComment stores the comment and its adapter position as tags on
 * itemView. onClick and onLongClick read those tags back, together with each tapped view's isReply
 * and idx tags, and forward them to the nullable listener properties. replyViews and the Comment
 * fields realReplyListSize, replyFakeCount and displayReplies track which replies are already
 * inflated, so a later bind only appends new rows. The collapse branch of onClick and removeReply
 * undo that state; until bindComment has run, every click returns early.
 */
package app.comment.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.android.dipToPx
import app.comment.model.Comment
import app.comment.model.Reply
import app.editor.TextUtilsKt
import app.editor.menu.ItemViewHolder
import app.helper.formatCount
import app.helper.loadImageUrl
import app.ui.binding.CommentItemBinding2
import app.ui.binding.LayoutReplyItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.iqiyi.jiandan.R
import kotlin.jvm.internal.Ref

/**
 * The holder is the click and long-click listener for the parent row's views and for most
 * reply-row views, and it tells them apart by view id.
 */
class CommentViewHolder(val binding: CommentItemBinding2) : ItemViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

    /**
     * These listeners receive the comment, the stored adapter position, whether the tapped view
     * belongs to a reply, and that reply's index in displayReplies. The index is 0 for the parent
     * comment's own views.
     */
    var favoritesClickListener: Function4<Comment, Int, Boolean, Int, Unit>? = null
    var userClickListener: Function4<Comment, Int, Boolean, Int, Unit>? = null
    /**
     * The third argument is isReplyExpanded. It is invoked only while fewer replies are inflated
     * than comment.replyCount.
     */
    var replyStartClickListener: Function3<Comment, Int, Boolean, Unit>? = null
    var commentClickListener: Function4<Comment, Int, Boolean, Int, Unit>? = null
    var commentLongClickListener: Function4<Comment, Int, Boolean, Int, Unit>? = null
    /** Set by the adapter, which relays it to its onAuthorClick; no view of this row calls it yet. */
    var authorClickListener: Function2<Comment, Int, Unit>? = null
    /**
     * Becomes true when bindComment finds a selected reply, and false when onClick collapses the
     * replies.
     */
    var isReplyExpanded = false
    /**
     * Loaded from assets once per holder and applied to the like-count text of the comment and of
     * every reply.
     */
    private val typeface: Typeface =
        Typeface.createFromAsset(itemView.context.assets, "fonts/Futura-Medium-6.ttf")
    /**
     * These are exposed as plain JVM fields so other code given this holder can read them. The
     * thumbnail request shows the default portrait, circle-cropped.
     */
    @JvmField
    val portraitTransition = CircleCrop()
    @JvmField
    val portraitThumbnail: RequestBuilder<Drawable> =
        Glide.with(itemView).load(R.drawable.default_portrait_blackbg).circleCrop()
    @JvmField
    val crossFade = DrawableTransitionOptions.withCrossFade()
    /**
     * Maps comment id to its inflated reply rows in display order, for the comment this holder
     * shows. A row's list index equals its idx in displayReplies, which removeReply depends on.
     */
    private val replyViews = HashMap<Long, MutableList<View>>()

    companion object {
        // Updates a reply's like UI at once, before the listener runs: the icon flips to the
        // opposite of reply.liked and the count shows one more or one less. The binding comes
        // wrapped in a Ref.ObjectRef because the click lambda in bindComment captures it.
        fun onReplyLikeClick(
            binding: Ref.ObjectRef<LayoutReplyItemBinding>,
            reply: Reply,
            vh: CommentViewHolder,
            comment: Comment,
            pos: Int,
            idx: Int,
            view: View?
        ) {
            binding.element.favoritesIv.setLiked(!reply.liked)
            binding.element.favoritesIv.playAnimation()
            binding.element.favoritesNumTv.typeface = vh.typeface
            // Example: liked false and likeCount 12 shows 13 in the selected color; liked true and
            // likeCount 12 shows 11 in the dim color.
            binding.element.favoritesNumTv.text = formatCount(if (!reply.liked) reply.likeCount + 1 else reply.likeCount - 1, "0")
            binding.element.favoritesNumTv.setTextColor(
                ContextCompat.getColor(
                    vh.itemView.context,
                    if (!reply.liked) R.color.favorites_selected else R.color.white_38
                )
            )
            reply.liked = reply.liked
            // isReply is passed as true directly, not read from the view's tag as onClick does.
            vh.favoritesClickListener?.invoke(comment, pos, true, idx)
        }
    }

    override fun onClick(v: View) {
        // position is cast without a check because bindComment always sets both tags together.
        val comment = itemView.getTag(R.id.bind_item) as? Comment ?: return
        val pos = itemView.getTag(R.id.bind_position) as Int
        when (v.id) {
            // Because isReply and idx come from the tapped view, this one branch serves both the
            // parent like views and each reply's count text. Tapping the count text also plays
            // likeButton's animation.
            R.id.favoritesIv, R.id.favoritesNumTv -> {
                if (v.id == R.id.favoritesNumTv) {
                    binding.likeButton.playAnimation()
                }
                favoritesClickListener?.invoke(
                    comment,
                    pos,
                    v.getTag(R.id.isReply) as Boolean,
                    v.getTag(R.id.idx) as Int
                )
            }

            R.id.userIv, R.id.userNickNameTv -> {
                userClickListener?.invoke(
                    comment,
                    pos,
                    v.getTag(R.id.isReply) as Boolean,
                    v.getTag(R.id.idx) as Int
                )
            }

            R.id.tv_reply_start -> {
                // Example: with replyCount 5 and realReplyListSize 3, more replies are requested.
                // Once realReplyListSize reaches 5, the same tap collapses them.
                if (comment.realReplyListSize < comment.replyCount) {
                    replyStartClickListener?.invoke(comment, pos, isReplyExpanded)
                } else {
                    // Collapse
                    comment.replyFakeCount = 0
                    comment.realReplyListSize = 0
                    comment.displayReplies = emptyList()
                    // Every inflated row for this comment is taken out of rvReplay, and the map
                    // entry is replaced with a fresh empty list.
                    replyViews[comment.id]?.forEach {
                        binding.rvReplay.removeView(it)
                    }
                    replyViews[comment.id] = mutableListOf()
                    binding.replyToggleText.text = itemView.context.getString(R.string.show_replay_count, formatCount(comment.replyCount.toLong(), "0"))
                    binding.replyToggleIcon.setImageResource(R.drawable.arrow_down)
                    isReplyExpanded = false
                }
            }

            R.id.commentTv -> {
                commentClickListener?.invoke(
                    comment,
                    pos,
                    v.getTag(R.id.isReply) as Boolean,
                    v.getTag(R.id.idx) as Int
                )
            }
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Only commentTv consumes the long click. Any other id returns false so default handling
        // continues.
        val comment = itemView.getTag(R.id.bind_item) as? Comment ?: return false
        val pos = itemView.getTag(R.id.bind_position) as Int
        when (v.id) {
            R.id.commentTv -> {
                commentLongClickListener?.invoke(
                    comment,
                    pos,
                    v.getTag(R.id.isReply) as Boolean,
                    v.getTag(R.id.idx) as Int
                )
                return true
            }
        }
        return false
    }

    /**
     * Removes the row at idx from the layout and from replyViews. An idx past the end of the list
     * does nothing here, yet the caller still decrements the counts.
     */
    private fun removeReply(view: LinearLayout, idx: Int, comment: Comment) {
        if (idx >= (replyViews[comment.id]?.size ?: 0)) {
            return
        }
        view.removeView(replyViews[comment.id]?.get(idx))
        replyViews[comment.id]?.removeAt(idx)
        // The divider is hidden only when the last row is gone while the toggle shows the collapse
        // text.
        if (replyViews[comment.id]?.size == 0 && binding.replyToggleText.text == itemView.context.getString(R.string.up_replay)) {
            binding.replyDivider.visibility = View.GONE
        }
    }

    /**
     * Starts true and is cleared the first time a selected reply is found. Nothing resets it, so
     * this holder never searches again, even after recycling.
     */
    private var shouldFindSelectedReply = true

    /** Hides the reply toggle row for a comment that has no replies, and shows it otherwise. */
    fun setNoReplies(noReplies: Boolean) {
        val visibility = if (noReplies) View.GONE else View.VISIBLE
        binding.replyToggleText.visibility = visibility
        binding.replyToggleIcon.visibility = visibility
    }

    /**
     * With lastDeleteIdx of 0 or more, the bind only removes that reply row and lowers the counts,
     * with no other reply rendering. The default of -1 means a normal bind.
     */
    fun bindComment(comment: Comment, lastDeleteIdx: Int = -1) {
        // A holder recycled from another comment drops that comment's reply rows, so this
        // comment's rows are added from the first.
        val recycled = itemView.getTag(R.id.bind_item).let { it != null && it !== comment }
        if (recycled) {
            binding.rvReplay.removeAllViews()
            replyViews.clear()
        }
        // Guarantees a list exists for this comment before rows are added or removed.
        if (replyViews[comment.id].isNullOrEmpty()) {
            replyViews[comment.id] = mutableListOf()
        }
        itemView.setTag(R.id.bind_item, comment)
        // adapterPosition is captured at bind time, and clicks report this value rather than the
        // current position.
        itemView.setTag(R.id.bind_position, adapterPosition)
        binding.userIv.loadImageUrl(comment.userInfo?.icon, AvatarThumbnailLoader(this))
        comment.userInfo?.medalInfoList?.let { binding.userMedalView.setMedalInfoList(it) }
        binding.userIv.setTag(R.id.isReply, false)
        binding.userIv.setTag(R.id.idx, 0)
        binding.userIv.setOnClickListener(this)
        binding.userNickName.setTag(R.id.isReply, false)
        binding.userNickName.setTag(R.id.idx, 0)
        binding.userNickName.setOnClickListener(this)
        binding.userNickName.text = comment.userInfo?.nickname
        binding.commentText.text = comment.content
        // This is an unchecked cast that throws if formattedAddTime.value is not a String.
        binding.commentText.setTimeLine(comment.formattedAddTime.value as String)
        binding.commentText.setTag(R.id.isReply, false)
        binding.commentText.setTag(R.id.idx, 0)
        // The uid is turned into a string before it is compared with feedOwner.
        binding.authorTag.visibility = if (comment.userInfo?.uid.toString() == comment.feedOwner) View.VISIBLE else View.GONE
        // like
        binding.likeCountText.typeface = typeface
        binding.likeCountText.text = formatCount(comment.likeCount.toLong(), "0")
        binding.likeCountText.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                if (comment.liked) R.color.favorites_selected else R.color.white_38
            )
        )
        binding.likeButton.setLiked(comment.liked)
        binding.likeCountText.setTag(R.id.isReply, false)
        binding.likeCountText.setTag(R.id.idx, 0)
        binding.likeCountText.setOnClickListener(this)
        binding.likeButton.setTag(R.id.isReply, false)
        binding.likeButton.setTag(R.id.idx, 0)
        binding.likeButton.setOnClickListener(this)
        binding.replyToggleText.setOnClickListener(this)
        binding.commentText.setOnClickListener(this)
        binding.commentText.setOnLongClickListener(this)
        // highlight
        if (comment.selected) {
            binding.highlightBar.visibility = View.VISIBLE
            // The delayed hide is not cancelled by a later bind.
            binding.highlightBar.postDelayed({ binding.highlightBar.visibility = View.GONE }, 3000)
        } else {
            binding.highlightBar.visibility = View.GONE
        }
        // replies
        if (lastDeleteIdx >= 0) {
            // Exceptions are printed and swallowed. Example: replyCount 4 and realReplyListSize 4,
            // after deleting index 1, become 3 and 3.
            try {
                removeReply(binding.rvReplay, lastDeleteIdx, comment)
                comment.replyCount--
                comment.realReplyListSize--
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (comment.replyCount > 0) {
            // The first reply flagged selected becomes the only displayed reply and marks the
            // holder expanded. selected!! throws if a flag is null.
            if (shouldFindSelectedReply && (comment.replies?.size ?: 0) > 0) {
                comment.replies?.let { replies ->
                    for (i in replies.indices) {
                        if (replies[i].selected!!) {
                            isReplyExpanded = true
                            val selectedReply = ArrayList<Reply>()
                            selectedReply.add(replies[i])
                            comment.displayReplies = selectedReply
                            shouldFindSelectedReply = false
                            break
                        }
                    }
                }
            }
            // Only newly displayed replies are added: displayReplies.size minus replyFakeCount,
            // the number displayed at the previous bind. Example: replyFakeCount 2 and 5 replies
            // add 3.
            comment.realReplyListSize += comment.displayReplies!!.size - comment.replyFakeCount
            binding.replyDivider.visibility = View.VISIBLE
            binding.rvReplay.visibility = View.VISIBLE
            // reply toggle
            if (comment.displayReplies!!.isEmpty()) {
                binding.replyToggleText.text = itemView.context.getString(R.string.show_replay_count, formatCount(comment.replyCount.toLong(), "0"))
                binding.replyToggleIcon.setImageResource(R.drawable.arrow_down)
            } else if (comment.realReplyListSize >= comment.replyCount) {
                binding.replyToggleText.text = itemView.context.getString(R.string.up_replay)
                binding.replyToggleIcon.setImageResource(R.drawable.arrow_up)
            } else {
                binding.replyToggleText.text = itemView.context.getString(R.string.show_replay_more)
                binding.replyToggleIcon.setImageResource(R.drawable.arrow_down)
            }
            // display replies
            comment.displayReplies?.let { replies ->
                val start = if (recycled || binding.rvReplay.height == 0) {
                    0
                } else comment.replyFakeCount
                val pos = itemView.getTag(R.id.bind_position) as Int
                replies.forEachIndexed { idx, reply ->
                    if (idx >= start) {
                        val view = binding.rvReplay
                        // This local binding shadows the holder's binding, which is why the
                        // holder's binding is reached through this@CommentViewHolder. The Ref
                        // wrapper lets the like lambda share it.
                        val binding = Ref.ObjectRef<LayoutReplyItemBinding>().apply {
                            element = LayoutReplyItemBinding.inflate(
                                LayoutInflater.from(
                                    itemView.context
                                ), this@CommentViewHolder.binding.rvReplay, false
                            )
                        }
                        binding.element.userIv.loadImageUrl(
                            reply.userInfo?.icon,
                            PortraitThumbnailLoader(this))
                        reply.userInfo?.medalInfoList?.let { binding.element.userMedalView.setMedalInfoList(it) }
                        binding.element.favoritesIv.setTag(R.id.isReply, true)
                        binding.element.favoritesIv.setTag(R.id.idx, idx)
                        // The icon gets its own lambda, through onReplyLikeClick, instead of
                        // onClick. The tap then updates this row's icon and count before notifying
                        // favoritesClickListener.
                        binding.element.favoritesIv.setOnClickListener { clicked ->
                            onReplyLikeClick(
                                binding,
                                reply,
                                this,
                                comment,
                                pos,
                                idx,
                                clicked
                            )
                        }
                        binding.element.favoritesNumTv.setTag(R.id.isReply, true)
                        binding.element.favoritesNumTv.setTag(R.id.idx, idx)
                        binding.element.favoritesNumTv.setOnClickListener(this)
                        binding.element.userIv.setTag(R.id.isReply, true)
                        binding.element.userIv.setTag(R.id.idx, idx)
                        binding.element.userIv.setOnClickListener(this)
                        binding.element.userNickNameTv.text = reply.userInfo?.nickname
                        binding.element.userNickNameTv.setTag(R.id.isReply, true)
                        binding.element.userNickNameTv.setTag(R.id.idx, idx)
                        binding.element.userNickNameTv.setOnClickListener(this)
                        binding.element.tvAuthor.visibility =
                            if (reply.userInfo!!.uid == reply.feedOwner) View.VISIBLE else View.GONE
                        binding.element.commentTv.setTag(R.id.isReply, true)
                        binding.element.commentTv.setTag(R.id.idx, idx)
                        // When the reply answers another reply instead of the root comment, the
                        // text gets a prefix and the replied-to nickname. setTimeLineWithHighlight
                        // receives that nickname as well.
                        if (reply.replyCommentId != reply.rootCommentId) {
                            val replyNickName = reply.replyUserInfo?.nickname ?: ""
                            val replyText = buildString {
                                append("回复  ").append(replyNickName).append(":  ")
                                append(reply.content)
                            }
                            binding.element.commentTv.text = replyText
                            binding.element.commentTv.setTimeLineWithHighlight(
                                TextUtilsKt.formatChatTime(reply.addTime),
                                replyNickName
                            )
                        } else {
                            binding.element.commentTv.text = reply.content
                            binding.element.commentTv.setTimeLine(TextUtilsKt.formatChatTime(reply.addTime))
                        }
                        binding.element.commentTv.setOnLongClickListener(this@CommentViewHolder)
                        binding.element.commentTv.setOnClickListener(this@CommentViewHolder)
                        binding.element.favoritesNumTv.typeface = typeface
                        binding.element.favoritesNumTv.text = formatCount(reply.likeCount, "0")
                        binding.element.favoritesNumTv.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                if (reply.liked) R.color.favorites_selected else R.color.white_38
                            )
                        )
                        binding.element.favoritesIv.setLiked(reply.liked)
                        binding.element.favoritesNumTv.setOnClickListener(this)
                        val replyView = binding.element.replyItem
                        val isNew = reply.selected
                        val params =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        params.topMargin = 8.dipToPx()
                        view.addView(replyView)
                        // isNew is nullable, so comparing it with true treats null as false. The
                        // color is set on the shared rvReplay container, and each appended row
                        // sets it again, so the last row appended decides the color until the
                        // delayed reset.
                        if (isNew == true) {
                            view.setBackgroundColor(Color.parseColor("#313131"))
                            view.postDelayed(object : Runnable {
                                override fun run() {
                                    view.setBackgroundColor(Color.parseColor("#00000000"))
                                }
                            }, 3000)
                        } else {
                            view.setBackgroundColor(Color.parseColor("#00000000"))
                        }
                        // Row order in this list follows the display index, which removeReply
                        // relies on.
                        replyViews[comment.id]?.add(replyView)
                    }
                }
            }
            // Records how many replies are now displayed. The next bind uses it as its start index
            // and to compute how many to add to realReplyListSize.
            comment.replyFakeCount = comment.displayReplies!!.size
        } else {
            // no replies
            binding.rvReplay.visibility = View.GONE
            binding.replyDivider.visibility = View.GONE
        }
    }
}
