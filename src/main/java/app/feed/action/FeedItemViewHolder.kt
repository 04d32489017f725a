/*
 * Wires one feed card's clicks, taps and hashtag presses to nullable callbacks, each called with
 * the item stored in a view tag and the holder's current adapterPosition. The adapter assigns the
 * callbacks after construction and stores the item at bind time. The init block attaches the
 * hashtag list and the LikeLayout tap listener. A double-tap like clicks the favorite button when
 * the item isn't liked yet, so it reaches likeCallback through onClick before doubleTapCallback
 * runs.
 */
package app.feed.action

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.ItemSpacingDecoration
import app.feed.share.BaseVPFeedFragment
import app.ui.binding.FeedItemPairBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.iqiyi.fry.main.widget.LikeLayout
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.jiandan.R

/**
 * Holds callbacks that receive the item read from itemView's bind_item tag plus adapterPosition. Until bind
 * sets that tag, taps and clicks do nothing.
 */
open class FeedItemViewHolder(val binding: FeedItemPairBinding) :
    RecyclerView.ViewHolder(binding.root),
    View.OnClickListener,
    LikeLayout.OnLikeListener {

    var feedFragment: BaseVPFeedFragment? = null
    var likeCallback: ((FeedInfo, Int) -> Unit)? = null
    var commentCallback: ((FeedInfo, Int) -> Unit)? = null
    var likeTapCallback: ((FeedInfo, Int) -> Unit)? = null
    var doubleTapCallback: ((FeedInfo, Int) -> Unit)? = null
    var hashTagCallback: ((FeedInfo, Int, HashTagItem) -> Unit)? = null
    var userCallback: ((FeedInfo, Int) -> Unit)? = null
    var followCallback: ((FeedInfo, Int) -> Unit)? = null
    var moreCallback: ((FeedInfo, Int) -> Unit)? = null
    var inputCallback: ((FeedInfo, Int, TextView) -> Unit)? = null
    val hashTagAdapter = HashTagAdapter()
    val circleCrop = CircleCrop()
    /**
     * Glide request builders are built once per holder, loading default artwork with a circular
     * crop.
     */
    val avatarRequest: RequestBuilder<Drawable> =
        Glide.with(itemView).load(R.drawable.default_portrait_square)
            .transform(circleCrop)
    val musicCoverRequest: RequestBuilder<Drawable> =
        Glide.with(itemView).load(R.drawable.defualt_music_single)
            .transform(circleCrop)
    val crossFade: DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

    /**
     * itemView must be a LikeLayout or the cast throws. The hashtag handler reads tagRv's own tag,
     * not itemView's.
     */
    init {
        binding.feedItemView.binding.tagRv.run {
            adapter = hashTagAdapter
            addItemDecoration(
                ItemSpacingDecoration(horizontalSpace = 8)
            )
            hashTagAdapter.onTagClick = {
                val item = getTag(R.id.bind_item) as? FeedInfo
                if (item != null) {
                    hashTagCallback?.invoke(item, this@FeedItemViewHolder.adapterPosition, it)
                }
            }
        }
        (itemView as LikeLayout).setOnTapListener(this)
    }

    /**
     * Single taps go to likeTapCallback, which the adapter forwards to playCallback.
     */
    override fun onTap() {
        val item = itemView.getTag(R.id.bind_item) as? FeedInfo ?: return
        likeTapCallback?.invoke(item, adapterPosition)
    }

    override fun onLikeAnimated() {
        val item = itemView.getTag(R.id.bind_item) as? FeedInfo ?: return
        // Only an unliked item gets clicked, so a double tap never removes a like;
        // doubleTapCallback runs either way.
        if (item.statistics.likedByUser.not()) {
            binding.feedItemView.binding.favoriteIv.performClick()
        }
        doubleTapCallback?.invoke(item, adapterPosition)
    }

    override fun onClick(v: View?) {
        val item = itemView.getTag(R.id.bind_item) as? FeedInfo ?: return
        // Only these five ids are handled; any other view using this listener does nothing.
        when (v?.id) {
            R.id.favoriteIv -> {
                likeCallback?.invoke(item, adapterPosition)
            }

            R.id.commentIv -> {
                commentCallback?.invoke(item, adapterPosition)
            }

            R.id.followBtn -> {
                followCallback?.invoke(item, adapterPosition)
            }

            R.id.userIv -> {
                userCallback?.invoke(item, adapterPosition)
            }

            R.id.moreIv -> {
                moreCallback?.invoke(item, adapterPosition)
            }
        }
    }

    companion object {
        /**
         * The view must be a TextView or the cast throws; the adapter passes inputTv.
         */
        fun dispatchInputClick(holder: FeedItemViewHolder, item: FeedInfo, v: View?) {
            holder.inputCallback?.invoke(item, holder.adapterPosition, v as TextView)
        }
    }
}
