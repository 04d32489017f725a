/*
 * Shows a RecyclerView list in which local in-progress publish items (publishItems) come first,
 * followed by a paged server feed held in an AsyncPagedListDiffer. The differ's update callbacks
 * add publishItems.size to every position before notifying the adapter. onBindViewHolder maps
 * positions back the same way, so both lists share one index space. A full bind draws either a
 * publish-status row or a FeedInfo row with the single FeedItemViewHolder type, while a partial
 * bind applies Bundle payloads key by key. When a row attaches, a show pingback is sent once per
 * feedId, tracked in pingedIds, which pingShowEvent also reads and writes.
 */
package app.feed.action2

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.AsyncPagedListDiffer
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.android.getScreenHeight
import app.android.getScreenLocation
import app.draft.db.PublishDbItem
import app.editor.TextUtilsKt
import app.android.layoutInflater
import app.android.setThrottledClick
import app.feed.actions.FeedItemViewHolder
import app.feed.actions.FitCenterImageLoader
import app.feed.actions.FitCenterLoader
import app.feed.actions.PublishItemClick
import app.feed.actions.ThumbnailLoader
import app.helper.loadImageUrl
import app.helper.formatCount
import app.passport.bridge.PassportManager
import app.repository.user.UserSession
import app.ui.binding.FollowingFeedItemBinding
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.jiandan.R

class FeedAdapter(
    private val feedFragment: MyFeedsFragment,
    /**
     * 曝光
     */
    private val onItemVisible: (FeedInfo) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each callback must be assigned before it is read, because reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (FeedInfo, Int) -> Unit
    lateinit var onLikeClick: (FeedInfo, Int) -> Unit
    lateinit var onCommentClick: (FeedInfo, Int) -> Unit
    lateinit var onTagClick: (FeedInfo, Int, HashTagItem) -> Unit//点击标签跳转
    lateinit var onShareClick: (FeedInfo, Int) -> Unit
    lateinit var onMoreClick: (FeedInfo, Int) -> Unit
    lateinit var onAvatarClick: (FeedInfo, Int) -> Unit

    /**
     * These rows occupy adapter positions 0 until publishItems.size, so changing this list shifts
     * every feed row, and the adapter must be notified to match.
     */
    var publishItems: ArrayList<PublishDbItem> = arrayListOf()//正在发布还没有后台
    val feedDiffer: AsyncPagedListDiffer<FeedInfo>

    init {
        val listUpdateCallback = object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                // The differ only knows feed positions. With 2 publish items, an insert at differ
                // position 0 with count 5 is reported to RecyclerView as positions 2 to 6.
                val realPosition = position + publishItems.size
                // An insert at differ position 0 puts new items at the head of the feed, so the
                // list is scrolled to adapter position 0, above any publish rows.
                notifyItemRangeInserted(realPosition, count)
                //滚回到顶部
                if (position == 0) {
                    (feedFragment.binding.fragMyfeedsRv.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(0, 0)
                }
            }

            override fun onRemoved(position: Int, count: Int) {
                val realPosition = position + publishItems.size
                notifyItemRangeRemoved(realPosition, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                val realFromPosition = fromPosition + publishItems.size
                val realToPosition = toPosition + publishItems.size
                notifyItemMoved(realFromPosition, realToPosition)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                val realPosition = position + publishItems.size
                notifyItemRangeChanged(realPosition, count, payload)
            }
        }
        val config =
            AsyncDifferConfig.Builder(MyFeedsFragment.DIFF_CALLBACK).build()
        // MyFeedsFragment.DIFF_CALLBACK decides item identity and contents, and the differ reports
        // each resulting change through listUpdateCallback above.
        feedDiffer = AsyncPagedListDiffer(listUpdateCallback, config)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // There is only one view type, so every holder is a FeedItemViewHolder.
        val cvh = holder as FeedItemViewHolder
        // Every payload is read, and each must be a Bundle. Keys not listed here are
        // ignored. An empty payload list falls through to a full bind.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
            val bundle = payload as Bundle
            bundle.keySet().forEach {
                when (it) {
                    // A null key is skipped.
                    null -> {}
                    "likedByUser" -> {
                        // Auto-play on the favorite view is enabled only once PassportManager
                        // reports that it is initialized.
                        cvh.binding.favorite.setAutoPlay(
                            PassportManager.isInitialized()
                        )
                        cvh.binding.favorite.setLiked(
                            bundle.getBoolean(it)
                        )
                    }
                    "likedCount" -> {
                        // Like, comment and share counts are stored as longs and formatted through
                        // setFormattedTime, which shows the given text when the count is zero.
                        cvh.binding.favoriteNum.setFormattedTime(
                            bundle, it, "点赞"
                        )
                    }
                    "cover" -> {
                        bundle.getString(it)?.let { path ->
                            cvh.binding.cover.loadImageUrl(path, FitCenterImageLoader(cvh))
                        }
                    }
                    "title" -> {
                        bundle.getString(it)?.let { title ->
                            cvh.binding.title.text = title
                        }
                    }
                    "commentCount" -> {
                        cvh.binding.commentsNum.setFormattedTime(
                            bundle, it, "评论"
                        )
                    }
                    "shareCount" -> {
                        cvh.binding.moreText.setFormattedTime(
                            bundle, it, "更多"
                        )
                    }
                    "privacy" -> {
                        // The lock is shown for any nonzero privacy value, so 0 hides it and 1 or
                        // 2 shows it.
                        cvh.binding.lock.visibility =
                            if (bundle.getInt(it) != 0) View.VISIBLE else View.GONE
                    }
                }
            }
            }
        } else {
            // No payloads means the whole row is rebound.
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        // For example, 2 publish items plus 20 loaded feed items gives 22 rows.
        return publishItems.size + feedDiffer.itemCount
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as FeedItemViewHolder
        // With 2 publish items, position 3 reads feed item 1. A null placeholder from the paged
        // list fails both type checks below and leaves the row as it was.
        val item =
            if (position < publishItems.size) publishItems[position] else feedDiffer.getItem(position - publishItems.size)
        if (item is PublishDbItem) {
            Log.d("publishing", "bind publish item " + holder.adapterPosition)
            val binding = holder.binding
            binding.root.setTag(R.id.bind_item, item)

            val videoCoverPath = item.videoCoverPath
            // The cover's pixel size is cached in FeedItemViewHolder.fontPath and thumbSize, and
            // the file is decoded again only when the path differs or no size is cached yet.
            // inJustDecodeBounds reads the dimensions without allocating a bitmap, and a failed
            // decode leaves both reported as -1.
            val size = if (videoCoverPath != FeedItemViewHolder.fontPath || FeedItemViewHolder.thumbSize == null) {
                FeedItemViewHolder.fontPath = videoCoverPath
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(videoCoverPath, options)
                Size(options.outWidth, options.outHeight)
            } else {
                FeedItemViewHolder.thumbSize
            }!!
            FeedItemViewHolder.thumbSize = size
            val videoWidth = item.videoWidth
            val videoHeight = item.videoHeight
            // The video's own dimensions win when both are nonzero, so a 1080x1920 video sets the
            // cover ratio even if the cover image has a different shape. Otherwise the cover
            // file's size is used.
            if (videoWidth != 0 && videoHeight != 0) {
                holder.setCoverRatio(videoWidth, videoHeight)
            } else {
                holder.setCoverRatio(size.width, size.height)
            }
            // The author fields come from the session user's info rather than from the item, and
            // stay null until that info has loaded.
            binding.userIcon.loadImageUrl(
                UserSession.feedInfoLiveData.value?.userIcon,
                ThumbnailLoader(holder)
            )
            binding.userNickname.text = UserSession.feedInfoLiveData.value?.nickName
            // A recycled holder may still carry click listeners from a FeedInfo bind, so they are
            // cleared here.
            binding.userIcon.setOnClickListener(null)
            binding.userNickname.setOnClickListener(null)

            binding.cover.loadImageUrl(item.videoCoverPath, FitCenterLoader(holder))
            val title = item.title
            binding.title.text = title
            // A null or empty title hides the title view.
            binding.title.visibility =
                if (!TextUtils.isEmpty(title)) View.VISIBLE else View.GONE
            binding.tag.visibility = View.GONE
            binding.timestamp.text = TextUtilsKt.formatChatTime(item.createTime)
            binding.more.visibility = View.GONE
            binding.moreText.visibility = View.GONE
            //没有统计指标
            binding.favorite.setAutoPlay(false)
            // Placeholder labels are shown instead of counts.
            binding.commentsNum.text = holder.itemView.context.getString(R.string.comments)
            binding.favoriteNum.text = holder.itemView.context.getString(R.string.likes)
            binding.auditFlag.visibility = View.GONE
            binding.lock.visibility = View.GONE
            //显示状态
            binding.publishIcon.visibility = View.VISIBLE
            binding.publishStatusDesc.visibility = View.VISIBLE
            binding.publishStatusBackground.visibility = View.VISIBLE
            binding.publishStatus.setOnClickListener(null)
            // failOn takes priority over publishStatus. A failed item shows the failure icon,
            // which is clickable through setThrottledClick with a PublishItemClick for this holder
            // and item, and the more controls are shown again.
            if (item.failOn != 0) {
                binding.publishProgress.visibility = View.GONE
                binding.publishStatus.visibility = View.VISIBLE
                binding.publishStatus.setImageResource(R.drawable.publish_failed)
                binding.publishStatus.setThrottledClick(action = PublishItemClick(holder, item))
                binding.publishStatusDesc.text =
                    holder.itemView.context.getString(R.string.publish_failed)
                //可以更多
                binding.more.visibility = View.VISIBLE
                binding.moreText.visibility = View.VISIBLE
            } else if (item.publishStatus == 1) {
                // Status 1 shows uploadProgress both on the progress bar and in the status text.
                Log.d("publishing", "upload progress: ${item.uploadProgress}")
                binding.publishStatus.visibility = View.GONE
                binding.publishProgress.visibility = View.VISIBLE
                binding.publishProgress.progress = item.uploadProgress
                binding.publishStatusDesc.text =
                    holder.itemView.context.getString(R.string.publishing, item.uploadProgress)
            } else if (item.publishStatus == 2) {
                // Status 2 only logs, so the status views keep whatever state they already had.
                Log.d("publishing", "isUploadPassed ")
            } else if (item.publishStatus == 3) {
                Log.d("publishing", "isPublishPassed ")
                binding.publishProgress.visibility = View.GONE
                binding.publishStatus.visibility = View.VISIBLE
                binding.publishStatus.setImageResource(R.drawable.publish_success)
                binding.publishStatusDesc.text =
                    holder.itemView.context.getString(R.string.publish_success)
            }
            // When playerAnchor still has child views, the fragment's tryPlayRV is called.
            if (binding.playerAnchor.childCount != 0) {
                holder.feedFragment?.tryPlayRV()
            }
            //不能播放
            binding.playWarning.visibility = View.GONE
            binding.play.visibility = View.GONE
            // Returning here keeps the FeedInfo binding below from running on a publish row.
            return
        }
        // The session nickname replaces the stored one only for the signed-in user's own feeds.
        if (item !is FeedInfo) return
        // For the signed-in user's own posts, the session nickname replaces the one stored on the
        // item, so a renamed user sees the new name. Before the session user info has loaded, the
        // nickname is left as it was.
        if (item.authorInfo.uid == UserSession.INSTANCE.getUserId()) {
            UserSession.feedInfoLiveData.value?.let { item.authorInfo.nickname = it.nickName }
        }
        // All FeedInfo rows are bound by bindInfo with true as its second argument.
        holder.bindInfo(item, true)
    }

    /**
     * Every row, publish or feed, uses this one layout, so binds must reset any views that the
     * other kind changes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            FollowingFeedItemBinding.inflate(parent.layoutInflater, parent, false)
        val holder =
            FeedItemViewHolder(binding)
        // Each listener is given an object built around this adapter, and the fragment and its
        // viewModel are handed to the holder as well.
        holder.feedActions = feedFragment.viewModel
        holder.feedFragment = feedFragment
        val callbacks = ItemCallbackDispatcher(this)
        holder.commentListener = callbacks
        holder.favoriteListener = FeedLikeClickForwarder(this)
        holder.avatarClickListener =
            FeedCommentClickForwarder(this)
        holder.playListener =
            FeedShareClickForwarder(this)
        holder.tagClickListener =
            FeedTagClickForwarder(this)
        holder.actionListener =
            FeedNoopCallback(this)
        holder.moreListener =
            FeedMoreClickForwarder(this)
        holder.auditFlagListener = ItemClickForwarder(this)
        return holder
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as FeedItemViewHolder
        // Posting defers the check until the pending layout has run, so the row's screen location
        // is read after it has been placed.
        holder.itemView.post {
            sendPingback(holder, this)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as FeedItemViewHolder
    }

    /**
     * This list is shared by pingShowEvent and sendPingback, so a feedId is reported at most once
     * by this adapter, whichever path reaches it first.
     */
    private val pingedIds = mutableListOf<Long>()

    /** The show pingback of a feed that was below the screen when its row came in (once a feed). */
    fun pingShowEvent(feedInfo: FeedInfo) {
        if (pingedIds.contains(feedInfo.feedId)) return
        pingedIds.add(feedInfo.feedId)
        // The position is always sent as 1 here.
        PingbackReporter.sendActionClick(
            block = feedFragment.getPageSource(),
            rseat = "feed",
            position = "1",
            action_type = "${feedInfo.feedContent.id}",
            buytag = feedInfo.labelList?.joinToString { "${it.id}" }
        )
    }
    private fun sendPingback(
        viewHolder: FeedItemViewHolder,
        adapter: FeedAdapter
    ) {
        // A row without current feed info, such as a publish row, sends nothing.
        val currentFeedInfo = viewHolder.currentFeedInfo() ?: return
        // The row at adapter position 1 whose top lies below the screen height is handed to
        // onItemVisible without being recorded in pingedIds, so it can still be reported later.
        if (viewHolder.adapterPosition == 1) {
            val top = viewHolder.itemView.getScreenLocation()[1]
            if (top > getScreenHeight()) {
                adapter.onItemVisible(viewHolder.currentFeedInfo()!!)
                return
            }
        }
        // A feedId that has already been pinged is skipped.
        if (adapter.pingedIds.contains(currentFeedInfo.feedId)) return
        adapter.pingedIds.add(currentFeedInfo.feedId)
        val feedInfo = viewHolder.currentFeedInfo() ?: return
        Log.d("Pingback000", "send pingback position " + viewHolder.adapterPosition)
        PingbackReporter.sendActionClick(
            block = adapter.feedFragment.getPageSource(),
            rseat = "feed",
            position = "${viewHolder.adapterPosition}",
            action_type = "${feedInfo.feedContent.id}",
            buytag = feedInfo.labelList?.joinToString { "${it.id}" }
        )
    }
}

/** Shows the count kept under [key] in [bundle], as formatCount writes it ([zeroText] for none). */
private fun TextView.setFormattedTime(bundle: Bundle, key: String, zeroText: String) {
    // The long stored under key is passed to formatCount with zeroText, and the result becomes the
    // text.
    text = formatCount(bundle.getLong(key), zeroText)
}
