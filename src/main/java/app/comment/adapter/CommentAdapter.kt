/*
 * Shows a list of comments in a RecyclerView, binding each row through a CommentViewHolder. Each
 * new holder gets six click listeners, each a delegate object built with this adapter. The public
 * nullable function fields are callback hooks that other code sets. submitToBottom replaces or
 * extends the list, moves a focused comment to the top and redraws everything. A partial bind
 * reads a Bundle payload and updates only the like count, like button or reply rows named by its
 * keys; with no payload it does a full bind.
 */
package app.comment.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.Comment
import app.helper.formatCount
import app.passport.bridge.PassportManager
import app.ui.binding.CommentItemBinding2
import app.android.layoutInflater
import com.iqiyi.jiandan.R

class CommentAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 点赞信息回调
    // Comment的点赞信息 position 选择 selected
    @JvmField var onLikeChanged: ((Comment, Int, Boolean, Int) -> Unit)? = null

    // 删除评论
    @JvmField var onDeleteComment: ((Comment, Int, Boolean, Int) -> Unit)? = null

    // 点击评论item
    // Comment的信息 position 选择 selected
    @JvmField var onItemClick: ((Comment, Int, Boolean) -> Unit)? = null

    // 点击评论作者头像
    // Comment的信息 position
    @JvmField var onAuthorClick: ((Comment, Int) -> Unit)? = null

    // 子回复的点击事件
    @JvmField var onReplyClick: ((Comment, Int, Boolean, Int) -> Unit)? = null
    @JvmField var onReplyLikeChanged: ((Comment, Int, Boolean, Int) -> Unit)? = null

    // 正在加载中
    var isLoading = false
    /**
     * Backing list for getItemCount and both bind methods; code that changes it directly must also
     * notify the adapter, as submitToBottom does.
     */
    @JvmField var comments = arrayListOf<Comment>()

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater
        val view = inflater.inflate(R.layout.layout_comment_item, parent, false)
        val viewHolder = CommentViewHolder(CommentItemBinding2.bind(view))
        // Every holder gets its own delegate instances, and all of them refer back to this same
        // adapter.
        viewHolder.favoritesClickListener = ReplyClickDelegate(this)
        viewHolder.userClickListener = ReportDelegate(this)
        viewHolder.replyStartClickListener = DeleteDelegate(this)
        viewHolder.authorClickListener = ShareDelegate(this)
        viewHolder.commentClickListener = ReplyHighlightCallback(this)
        viewHolder.commentLongClickListener = ReplyRemoveCallback(this)
        return viewHolder
    }


    /**
     * Puts [list] under the comments already shown when [append] (a further page), else in their
     * place; the comment whose id is [focusId] (the one a message opened the panel on) goes first.
     */
    fun submitToBottom(list: List<Comment>, append: Boolean, focusId: Long?) {
        if (!append) comments.clear()
        comments.addAll(list)
        // Gives -1 when no comment has that id.
        val focused = comments.indexOfFirst { it.id == focusId }
        // Only a match past the head is moved: ids [5, 8, 9] with focusId 9 give index 2 and
        // become [9, 5, 8]; index 0 is already first and -1 leaves the order alone.
        if (focused > 0) comments.add(0, comments.removeAt(focused))
        // Redraws the whole list, since the change can be a clear, an append and a move at once.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommentViewHolder).apply {
            // 加载更多
            if (position == comments.size) {
            } else {
                val comment = comments[position]
                // The elvis binds tighter than <=, so null displayReplies counts as size 0;
                // replyCount 0 with null replies shows the no-replies state.
                if (comment.replyCount <= 0 && comment.displayReplies?.size ?: 0 <= 0) {
                    setNoReplies(true)
                } else {
                    setNoReplies(false)
                }
                bindComment(comment)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        (holder as CommentViewHolder).apply {
            // 加载更多
            if (position == comments.size) {
            } else {
                // Only the first payload is read, and it is cast to a Bundle.
                if (payloads.isNotEmpty()) {
                    val comment = comments[position]
                    val bundle = payloads[0] as Bundle
                    if (comment.replyCount <= 0 && comment.displayReplies?.size ?: 0 <= 0) {
                        setNoReplies(true)
                    } else {
                        setNoReplies(false)
                    }
                    // Each key present triggers its own targeted update; keys not listed here are
                    // ignored.
                    for (key in bundle.keySet()) {
                        when (key) {
                            "likereply" -> {
                                val position = bundle.get("likereply") as Int
                                bindComment(comment, -1)
                            }
                            "delete_reply" -> {
                                val position = bundle.get("delete_reply") as Int
                                // Rebinds the comment with the index stored under delete_reply.
                                bindComment(comment, position)
                            }
                            "likeCount" -> {
                                // The count text comes from formatCount; its colour switches to
                                // favorites_selected while the comment is liked, else white_38.
                                binding.likeCountText.text = formatCount(comment.likeCount.toLong(), "0")
                                binding.likeCountText.setTextColor(
                                    ContextCompat.getColor(
                                        binding.root.context,
                                        if (comment.liked) R.color.favorites_selected else R.color.white_38
                                    )
                                )
                            }
                            "liked" -> {
                                // Auto-play of the like button is enabled only while
                                // PassportManager reports it is initialized.
                                binding.likeButton.setAutoPlay(PassportManager.isInitialized())
                                binding.likeButton.setLiked(comment.liked)
                            }
                        }
                    }
                } else {
                    // With no payload this falls back to the full bind above.
                    onBindViewHolder(this, position)
                }
            }
        }
    }
}
