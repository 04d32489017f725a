/*
 * Shows paged FeedInfo items as full-screen feed cards, but only a filtered subset of the paged
 * list. Setting feedList, directly or through submitList, rebuilds positionMapping. getItem,
 * getItemCount and getItemViewType then read adapter positions through that mapping, so binding
 * works on filtered positions while paging still uses raw indices. Each holder gets forwarding
 * lambdas that call the adapter's public callback fields when an event happens, and the full bind
 * stores the item in the view tags those holders read. Partial binds take Bundle payloads to
 * refresh single counts or views, and attaching a visible card sends an impression pingback.
 */
package app.feed.action

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.setThrottledClick
import app.android.layoutInflater
import app.repository.user.UserSession
import app.helper.formatCount
import app.android.loadImageRes
import app.helper.loadImageUrl
import app.feed.share.BaseVPFeedFragment
import app.editor.ScreenUtils
import app.analytics.PingbackReporter
import app.passport.bridge.PassportManager
import app.ui.binding.FeedItemPairBinding
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.jiandan.R
import app.android.dipToPx

/**
 * fragment supplies paused, retryCount, shouldAutoPlay and the page kind; rpage is sent as the
 * refer page of each impression pingback.
 */
open class FeedItemAdapter(
    private val fragment: BaseVPFeedFragment,
    private val rpage: String
) :
    PagedListAdapter<FeedInfo, FeedItemViewHolder>(FeedInfo.DIFF_CALLBACK) {

    /**
     * These screen-level handlers are all nullable. Holder lambdas read them when an event
     * happens, so they can be assigned or replaced after holders exist, and a null handler just
     * drops the event.
     */
    @JvmField
    var likeCallback: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var commentCallback: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var hashTagCallback: ((FeedInfo, Int, HashTagItem) -> Unit)? = null
    @JvmField
    var userCallback: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var moreCallback: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var followCallback: ((FeedInfo, Int) -> Unit)? = null
    /**
     * Receives single taps on the card, since the holder's likeTapCallback forwards here; it is
     * not tied to the play button.
     */
    @JvmField
    var playCallback: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var doubleTapCallback: ((FeedInfo, Int) -> Unit)? = null
    @JvmField
    var inputCallback: ((FeedInfo, Int, TextView) -> Unit)? = null
    /** A tap on the music row of the item at a position (the screens open the share sheet). */
    @JvmField
    var musicCallback: ((FeedInfo, Int) -> Unit)? = null

    /**
     * Mirror of the submitted paged list. Every assignment, including null, rebuilds
     * positionMapping, and while it is non-null the item count and lookups go through the mapping
     * instead of the base adapter.
     */
    var feedList: PagedList<FeedInfo>? = null
        set(value) {
            field = value
            updateMapping()
        }

    /**
     * Adapter position of the card whose player is showing. The full bind hides the cover image
     * only at this position, and -1 matches no card.
     */
    var playingPosition: Int = -1
    /**
     * Fixed at construction: true only when the host fragment is a FeedFragment, and then the
     * upload IP row stays hidden.
     */
    private var isVideoPage: Boolean = (fragment is FeedFragment)

    /**
     * Translates a filtered adapter position into a raw paged-list index. For example, with
     * positionMapping [0, 2, 5], position 2 reads index 5. A position past the end of the mapping
     * throws.
     */
    public override fun getItem(position: Int): FeedInfo? {
        return if (feedList != null) {
            // lets the paged list load around the mapped position
            super.getItem(positionMapping[position])
            // The value returned comes from feedList, not from the base adapter's call above.
            feedList?.get(positionMapping[position])
        } else {
            super.getItem(position)
        }
    }

    /**
     * The base class receives the list first; setting feedList afterwards rebuilds the mapping.
     */
    override fun submitList(pagedList: PagedList<FeedInfo>?) {
        super.submitList(pagedList)
        feedList = pagedList
    }

    /**
     * Raw paged-list indices in display order, rebuilt only by updateMapping.
     */
    val positionMapping: ArrayList<Int> = ArrayList()

    override fun getItemCount(): Int {
        // With no feedList the base adapter's count is used, matching the unmapped branch of
        // getItem.
        return feedList?.run { positionMapping.size } ?: super.getItemCount()
    }

    /**
     * Type 1 marks landscape content, and onCreateViewHolder uses it to choose the holder and the
     * player anchor padding. Long screens and missing items always give 0. For example, 1920 by
     * 1080 gives 1, while 1080 by 1920 or 1080 by 1080 gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        val info = getItem(position) ?: return 0
        if (ScreenUtils.isLongScreen) return 0
        val width = info.feedContent.width
        val height = info.feedContent.height
        return if (width > height) {
            // landscape content
            1
        } else {
            0
        }
    }

    // keeps only the indices of the paged list whose items may be shown
    fun updateMapping() {
        // Every loaded element is checked. Status-3 items join only while the fragment is paused,
        // and paused is read only here, so a change takes effect at the next rebuild. For example,
        // statuses 0, 3, 0 give [0, 1, 2] when paused and [0, 2] otherwise.
        positionMapping.clear()
        feedList?.forEachIndexed { index, feedInfo ->
            if (feedInfo.isDisplayStatus0() || (fragment.paused && feedInfo.isDisplayStatus3())) {
                positionMapping.add(index)
            }
        }
    }

    override fun onBindViewHolder(
        holder: FeedItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A partial bind reads every payload, each as a Bundle. Keys not listed below are
        // ignored. An empty payload list falls through to a full bind.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
            // A payload that isn't a Bundle throws ClassCastException here.
            val bundle = payload as Bundle
            // The item is looked up once per payload, and a null item skips that payload.
            val info = getItem(position)
            if (info != null) {
                // shareCount takes its value from the bundle. likedCount, relation, likedByUser
                // and commentCount ignore the bundle value and reread the item. cover and title
                // use the bundle string and fall back to the item when it is missing.
                for (key in bundle.keySet()) {
                    key ?: continue
                    when (key) {
                        "shareCount" -> holder.binding.feedItemView.binding.moreTv.text = formatCount(
                            bundle.getLong(key),
                            "更多"
                        )
                        "likedCount" -> {
                            holder.binding.feedItemView.binding.favoriteNumTv.text = formatCount(
                                info.statistics.likeCount,
                                "点赞"
                            )
                        }
                        "relation" -> {
                            holder.binding.feedItemView.binding.followBtn.setRelation(info.relation)
                        }
                        "cover" -> {
                            val cover =
                                bundle.getString(key) ?: info.feedContent.staticCoverUrl
                            holder.binding.feedItemView.binding.coverIv.loadImageUrl(
                                cover,
                                options = CoverLoadLambda(holder)
                            )
                        }
                        "title" -> {
                            holder.binding.feedItemView.binding.feedTitleTv.text =
                                bundle.getString(key) ?: info.text
                        }
                        "likedByUser" -> {
                            // Unlike the full bind, auto-play here doesn't check the content type.
                            holder.binding.feedItemView.binding.favoriteIv.setAutoPlay(PassportManager.isInitialized())
                            holder.binding.feedItemView.binding.favoriteIv.setLiked(info.statistics.likedByUser)
                        }
                        "commentCount" -> {
                            holder.binding.feedItemView.binding.commentNumTv.text = formatCount(
                                info.statistics.commentCount,
                                "评论"
                            )
                        }
                    }
                }
            }
            }
        } else {
            // An empty payload list runs the full bind.
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Every view is reset on each bind, including visibility, listeners and constraints, because
     * holders are reused across items.
     */
    override fun onBindViewHolder(holder: FeedItemViewHolder, position: Int) {
        val info = getItem(position) ?: return
        val hasCover = playingPosition != position
        val isVideoPage = isVideoPage
        Log.i("jiandanplayer", "bind to item ${info.text}")
        // Holder clicks and taps read the item from this tag, so a bind that returned early on a
        // null item leaves the previous item's tag in place.
        holder.itemView.setTag(R.id.bind_item, info)
        holder.binding.feedItemView.binding.run {
            // The IP row is hidden on the video page or when the item has no upload IP.
            userIp.visibility = if (isVideoPage || info.uploadIp.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (userIp.visibility == View.VISIBLE) {
                userIp.text = String.format("IP属地: %s", info.uploadIp)
            }
            // Cleared so a reused holder shows none of its earlier text.
            inputTv.text = ""
            // Visible only off long screens, and only when there is no fragment or the fragment
            // auto-plays.
            inputTv.visibility =
                if (!ScreenUtils.isLongScreen && (holder.feedFragment == null || holder.feedFragment!!.shouldAutoPlay())) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            if (holder.feedFragment != null && holder.feedFragment!!.shouldAutoPlay()) {
                // The background is only set when the fragment auto-plays; otherwise it keeps
                // whatever an earlier bind set.
                inputTv.setBackgroundResource(if (ScreenUtils.isLongScreen) R.color.bg_full_screen_input else R.color.transparent)
            }
            if (ScreenUtils.isLongScreen) {
                // On other screens the guideline sits retryCount dp above the bottom, so a
                // retryCount of 48 gives 48 dp.
                guideline.setGuidelineEnd(0)
            } else {
                guideline.setGuidelineEnd((holder.feedFragment?.retryCount ?: 0).dipToPx())
            }
            val lp =
                shadowView.layoutParams as ConstraintLayout.LayoutParams
            // Long screens place the shadow 3 dp above the guideline; other screens align it with
            // the parent's bottom.
            if (ScreenUtils.isLongScreen) {
                lp.bottomToTop = guideline.id
                lp.bottomMargin = 3.dipToPx()
            } else {
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomMargin = 0
            }
            paddingView.visibility = View.VISIBLE
            val flp = coverParent.layoutParams as ConstraintLayout.LayoutParams
            val feedWidth = info.feedContent.width
            val feedHeight = info.feedContent.height
            // Landscape content ends at the guideline, and other content runs to the parent's
            // bottom. Both constraints are written each time so a reused holder drops the other
            // case's anchor.
            var bImageCondition = feedWidth > feedHeight
            if (bImageCondition) {
                flp.bottomToTop = guideline.id
                flp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                coverParent.layoutParams = flp
            } else {
                flp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                flp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                coverParent.layoutParams = flp
            }
            // Both loads use the first-frame cover; the background goes through
            // BlurBackgroundLoader with the whole binding.
            coverIv.loadImageUrl(info.feedContent.firstFrameCoverUrl, options = CoverLoadLambda(holder))
            playerBackground.loadImageUrl(
                info.feedContent.firstFrameCoverUrl,
                options = BlurBackgroundLoader(this))
            // The listener captures this item, and dispatchInputClick adds the holder's position
            // at click time.
            inputTv.setOnClickListener {
                FeedItemViewHolder.dispatchInputClick(
                    holder,
                    info,
                    it
                )
            }
            coverIv.visibility = if (hasCover) View.VISIBLE else View.GONE
            userNickNameTv.text = "@" + info.authorInfo.nickname
            userMedal.setMedalInfoList(info.authorInfo.medalInfoList)
            feedTitleTv.text = info.text
            feedTitleTv.visibility = if (info.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            userIv.loadImageUrl(info.authorInfo.icon, options = AvatarLoader(holder))
            userIv.setOnClickListener(holder)
            followBtn.setAutoPlay(PassportManager.isInitialized())
            // Relation 2 is forced when the signed-in user wrote the item; otherwise the item's
            // own relation is shown.
            followBtn.setRelation(
                if (UserSession.INSTANCE.getUserId() == info.authorInfo.uid) 2 else info.relation
            )
            followBtn.setOnClickListener(holder)
            musicDiskIv.loadImageRes(R.drawable.square_pic_music)
            val audio = info.audioInfo
            // With audio, the text is the name plus "-singer" when a singer exists, so name Song
            // and singer Ann give Song-Ann. Without audio, the author's nickname and icon are used
            // instead.
            if (audio != null) {
                val singer = if (audio.singer.isNullOrEmpty()) "" else "-" + audio.singer
                feedMusicInfoTv.setMarqueeText("${audio.name}$singer")
                musicInfoIv.loadImageUrl(
                    audio.coverUrl,
                    options = AvatarLoader(holder)
                )
            } else {
                feedMusicInfoTv.setMarqueeText("${info.authorInfo.nickname}的原声")
                musicInfoIv.loadImageUrl(
                    info.authorInfo.icon,
                    options = PortraitThumbnailLoader(holder)
                )
            }
            feedMusicInfoTv.startMarquee()
            // The position is read at click time, and clicks while the holder has no position are
            // dropped. Unlike the other buttons, this click is not routed through the holder.
            feedMusicInfoTv.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) musicCallback?.invoke(info, pos)
            }
            favoriteIv.setOnClickListener(holder)
            // Auto-play needs the passport initialized and content type 1.
            favoriteIv.setAutoPlay(PassportManager.isInitialized() && info.isContentType1())
            favoriteIv.setLiked(info.statistics.likedByUser)
            favoriteNumTv.text = formatCount(info.statistics.likeCount, "点赞")
            commentIv.setOnClickListener(holder)
            commentIv.loadImageRes(R.drawable.square_comments)
            commentNumTv.text = formatCount(info.statistics.commentCount, "评论")
            playWarning.visibility = View.GONE
            playBtn.visibility = View.GONE
            // playBtn is hidden here but still gets a throttled CoverClickAction.
            playBtn.setThrottledClick(action = CoverClickAction(holder))
            moreIv.loadImageRes(R.drawable.square_more)
            moreTv.text = formatCount(info.statistics.shareCount, "更多")
            moreIv.setOnClickListener(holder)
            // tagRv carries its own copy of the item for the hashtag click handler in the holder.
            tagRv.setTag(R.id.bind_item, info)
            holder.hashTagAdapter.submitList(info.labelList)
        }
    }

    /**
     * Type 1 holders are FeedBindingHolder with the player anchor padded retryCount dp at the
     * bottom; other holders get no padding. The padding is set only here, so a later retryCount
     * change reaches only newly created holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedItemViewHolder {
        val binding = FeedItemPairBinding.inflate(parent.layoutInflater, parent, false)
        val holder = if (viewType == 1) {
            binding.feedItemView.binding.playerAnchor.setPadding(
                0, 0, 0, fragment.retryCount.dipToPx()
            )
            FeedBindingHolder(binding)
        } else {
            binding.feedItemView.binding.playerAnchor.setPadding(0, 0, 0, 0)
            FeedItemViewHolder(binding)
        }
        // The full bind reads shouldAutoPlay and retryCount through this reference.
        holder.feedFragment = fragment
        // Each lambda reads the adapter field when it runs rather than capturing its value, so
        // callbacks assigned after creation still arrive.
        holder.likeCallback = { feed, position ->
            likeCallback?.invoke(feed, position)
        }
        holder.commentCallback = { feed, position ->
            commentCallback?.invoke(feed, position)
        }
        // Single taps on the card go to playCallback.
        holder.likeTapCallback = { feed, position ->
            playCallback?.invoke(feed, position)
        }
        holder.doubleTapCallback = { feed, position ->
            doubleTapCallback?.invoke(feed, position)
        }
        holder.hashTagCallback = { feed, position, tag ->
            hashTagCallback?.invoke(feed, position, tag)
        }
        holder.userCallback = { feed, position ->
            userCallback?.invoke(feed, position)
        }
        holder.followCallback = { feed, position ->
            followCallback?.invoke(feed, position)
        }
        holder.moreCallback = { feed, position ->
            moreCallback?.invoke(feed, position)
        }
        holder.inputCallback = { feed, position, textView ->
            inputCallback?.invoke(feed, position, textView)
        }
        return holder
    }

    /**
     * The item is read through the mapping; a holder with no position or no item sends nothing.
     */
    override fun onViewAttachedToWindow(holder: FeedItemViewHolder) {
        val item = holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }
        item ?: return
        val recyclerView = holder.itemView.parent as? RecyclerView
        // while the list scrolls an attached item counts as shown
        var isVisible = recyclerView != null
        // When the list is at rest, the card must lie within the layout manager's visible range,
        // and with any other kind of layout manager nothing is sent. A holder whose parent isn't a
        // RecyclerView counts as not shown.
        if (recyclerView != null && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val index = holder.adapterPosition
                isVisible = index in firstVisibleItem..lastVisibleItem
            } else {
                isVisible = false
            }
        }
        if (isVisible) {
            // rSeat is the filtered adapter position. rSeatLabel joins the hashtags through
            // HashTagLabelMapper and is null when the item has no labels.
            PingbackReporter.sendActionClick(
                referPage = rpage,
                block = "feed",
                rSeat = holder.adapterPosition.toString(),
                rSeatPackageId = item.feedContent.qipuId.toString(),
                rSeatLabel = item.labelList?.joinToString(transform = HashTagLabelMapper.INSTANCE)
            )
        }
    }

    /**
     * Stops the follow and like animations so a reused holder doesn't carry them onto the next
     * item.
     */
    override fun onViewRecycled(holder: FeedItemViewHolder) {
        holder.binding.run {
            feedItemView.followBtn.clearAnimation()
            feedItemView.favoriteIv.clearAnimation()
        }
    }
}
