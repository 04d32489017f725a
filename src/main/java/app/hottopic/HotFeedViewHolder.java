/*
 * Binds one hot-topic row: a snapping RecyclerView of feed cards inside a refresh layout that has
 * pull-to-refresh turned off. The outer holder owns the card adapter, the shared FitCenter used
 * for covers, the row's hash tag, the tracking source and a set of listener slots that the owner
 * fills. The inner FeedItemViewHolder routes card taps and button clicks to those slots.
 * FeedAdapter inflates, sizes and binds the cards, and sends a show pingback when a card is
 * attached within the visible range. Partial updates arrive as a Bundle of changed counts and like
 * state.
 */
package app.hottopic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.main.widget.LikeLayout;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.ui.BaseRVFeedFragment;
import com.iqiyi.fry.ui.widget.JDLikeButton;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

import app.analytics.PingbackReporter;
import app.editor.ScreenUtils;
import app.android.ActivityUtilsKt;
import app.feed.appeal.HotFeeds;
import app.helper.AppHelperKt;
import app.helpers.Helpers;
import app.passport.bridge.PassportManager;
import app.profile.header.OffsetSnapHelper;
import app.profile.header.SpacingItemDecoration;
import app.ui.binding.LikeLayoutBinding;
import app.ui.binding.RefreshListBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class HotFeedViewHolder extends RecyclerView.ViewHolder {
    /**
     * View binding for the row: recyclerView hosts the adapter, and refreshLayout wraps it.
     */
    public final RefreshListBinding binding;
    public final BaseRVFeedFragment fragment;
    public FitCenter fitCenter;
    /**
     * Listener slots are null until the owner sets them. Every call site checks for null, so an
     * unset slot turns that action into a no-op.
     */
    public Function2<? super FeedInfo, ? super Integer, Unit> doubleTapListener;
    public Function2<? super FeedInfo, ? super Integer, Unit> shareClickListener;
    public Function2<? super FeedInfo, ? super Integer, Unit> likeClickListener;
    public Function2<? super FeedInfo, ? super Integer, Unit> commentClickListener;
    public Function3<? super FeedInfo, ? super Integer, ? super HashTagItem, Unit> hashTagClickListener;
    /**
     * Tag of this row. The play button hands it to the fragment's player, and LoadReleasedListener
     * passes it to the next screen.
     */
    public HashTagItem hashTag;
    /**
     * Cards come from adapter.items, which the owner fills; the adapter itself never adds or
     * removes entries.
     */
    public final FeedAdapter adapter;
    /**
     * Passed unchanged into every pingback this row sends; it may be null.
     */
    public String trackingSource;

    public HotFeedViewHolder(final RefreshListBinding hotFeedsBinding,
                             final BaseRVFeedFragment fragment) {
        super(hotFeedsBinding.rootView);
        Intrinsics.checkNotNullParameter(hotFeedsBinding, "hotFeedsBinding");
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        this.binding = hotFeedsBinding;
        this.fragment = fragment;
        this.fitCenter = new FitCenter();
        adapter = new FeedAdapter();

        // Pull-to-refresh is off and auto load-more is on, so the only active gesture is load-more
        // at the end of the list.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setEnableScrollContentWhenRefreshed(false);
        new OffsetSnapHelper(0.032f, 0.0f, 2).attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration());
    }

    /**
     * Card holder. It is an inner class so that its handlers can read the outer row's listener
     * slots, fragment, hashTag and recyclerView.
     */
    public final class FeedItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, LikeLayout.OnLikeListener {
        public final LikeLayoutBinding binding;
        /**
         * Set in each onBindViewHolder. The share, comment and like clicks assert it is non-null,
         * so such a click before the first bind throws.
         */
        public FeedInfo feedInfo;
        /**
         * Decimal string of the bound feed's id, kept for the show pingback.
         */
        public String feedId;

        public FeedItemViewHolder(LikeLayoutBinding binding) {
            super(binding.root);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            ((LikeLayout) itemView).setOnTapListener(this);
            this.binding.shareContainer.setOnClickListener(this);
            this.binding.commentContainer.setOnClickListener(this);
            this.binding.likeContainer.setOnClickListener(this);
            this.binding.playBtn.setOnClickListener(this);
        }

        @Override
        public void onTap() {
            // Reads the FeedInfo that onBindViewHolder stored under R.id.bind_item. If nothing of
            // that type is stored, the tap is ignored.
            Object tag = itemView.getTag(R.id.bind_item);
            FeedInfo item = tag instanceof FeedInfo ? (FeedInfo) tag : null;
            if (item == null) return;
            Function2<? super FeedInfo, ? super Integer, Unit> listener = doubleTapListener;
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter is
                // changing, and the listener then receives -1.
                listener.invoke(item, getAdapterPosition());
            }
        }

        @Override
        public void onLikeAnimated() {
            Object tag = itemView.getTag(R.id.bind_item);
            FeedInfo item = tag instanceof FeedInfo ? (FeedInfo) tag : null;

            if (item == null) return;
            // Clicks the like icon only when the feed is not yet liked, so an animated like on an
            // already-liked card never clicks it.
            if (!item.getStatistics().likedByUser) {
                binding.likeIcon.performClick();
            }
        }

        @Override
        public void onClick(final View v) {
            // A null view gives a null id and falls through every branch, doing nothing. Otherwise
            // the id picks one branch, checked in this order: like, comment, share, play.
            Integer id = v == null ? null : Integer.valueOf(v.getId());
            if (id == null || id != R.id.likeContainer) {
                if (id == null || id != R.id.commentContainer) {
                    if (id == null || id != R.id.shareContainer) {
                        if (id != null && id == R.id.playBtn) {
                            // The playing recycler view is recorded before playback starts, and
                            // only when the fragment is a HotTopicFragment.
                            if (fragment instanceof HotTopicFragment) {
                                ((HotTopicFragment) fragment).setPlayingRecyclerView(HotFeedViewHolder.this.binding.recyclerView);
                            }
                            fragment.playFeedItem(itemView, getAdapterPosition(), false, false);
                            // The row's tag is handed to the player after playFeedItem. onTap then
                            // also fires the double-tap listener for the same card.
                            fragment.getPlayer().hashTag = hashTag;
                            onTap();
                        }
                    } else {
                        Function2<? super FeedInfo, ? super Integer, Unit> listener =
                                shareClickListener;
                        if (listener != null) {
                            // Throws if the card was never bound, since only onBindViewHolder sets
                            // feedInfo.
                            Intrinsics.checkNotNull(feedInfo);
                            listener.invoke(feedInfo, getAdapterPosition());
                        }
                    }
                } else {
                    Function2<? super FeedInfo, ? super Integer, Unit> listener =
                            commentClickListener;
                    if (listener != null) {
                        Intrinsics.checkNotNull(feedInfo);
                        listener.invoke(feedInfo, getAdapterPosition());
                    }
                }
            } else {
                Function2<? super FeedInfo, ? super Integer, Unit> listener =
                        likeClickListener;
                if (listener != null) {
                    Intrinsics.checkNotNull(feedInfo);
                    listener.invoke(feedInfo, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Adapter over items for this row's cards. Full binds fill every view from a FeedInfo; partial
     * binds update only the keys in a payload Bundle.
     */
    public final class FeedAdapter extends RecyclerView.Adapter<FeedItemViewHolder> {
        public final List<FeedInfo> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflated with attachToRoot set to false, because RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hot_feed, parent, false);
            String missingId;
            // Each required view is looked up in turn. The first missing one stores its id name
            // and breaks out of this block, skipping to the NullPointerException below.
            bindViews:
            {
                LinearLayout commentContainer = (LinearLayout) view.findViewById(R.id.commentContainer);
                if (commentContainer == null) {
                    missingId = "commentContainer";
                    break bindViews;
                }
                TextView commentCount = (TextView) view.findViewById(R.id.commentCount);
                if (commentCount == null) {
                    missingId = "commentCount";
                    break bindViews;
                }
                ImageView commentIcon = (ImageView) view.findViewById(R.id.commentIcon);
                if (commentIcon == null) {
                    missingId = "commentIcon";
                    break bindViews;
                }
                ImageView coverIv = (ImageView) view.findViewById(R.id.coverIv);
                if (coverIv == null) {
                    missingId = "coverIv";
                    break bindViews;
                }
                TextView feedTitle = (TextView) view.findViewById(R.id.feedTitle);
                if (feedTitle == null) {
                    missingId = "feedTitle";
                    break bindViews;
                }
                LinearLayout likeContainer = (LinearLayout) view.findViewById(R.id.likeContainer);
                if (likeContainer == null) {
                    missingId = "likeContainer";
                    break bindViews;
                }
                TextView likeCount = (TextView) view.findViewById(R.id.likeCount);
                if (likeCount == null) {
                    missingId = "likeCount";
                    break bindViews;
                }
                JDLikeButton likeIcon = (JDLikeButton) view.findViewById(R.id.likeIcon);
                if (likeIcon == null) {
                    missingId = "likeIcon";
                    break bindViews;
                }
                LikeLayout likeLayout = (LikeLayout) view.findViewById(R.id.likeLayout);
                if (likeLayout == null) {
                    missingId = "likeLayout";
                    break bindViews;
                }
                ImageView playBtn = (ImageView) view.findViewById(R.id.playBtn);
                if (playBtn == null) {
                    missingId = "playBtn";
                    break bindViews;
                }
                TextView playWarning = (TextView) view.findViewById(R.id.playWarning);
                if (playWarning == null) {
                    missingId = "playWarning";
                    break bindViews;
                }
                FrameLayout playerAnchor = (FrameLayout) view.findViewById(R.id.playerAnchor);
                if (playerAnchor == null) {
                    missingId = "playerAnchor";
                    break bindViews;
                }
                LinearLayout shareContainer = (LinearLayout) view.findViewById(R.id.shareContainer);
                if (shareContainer == null) {
                    missingId = "shareContainer";
                    break bindViews;
                }
                TextView shareCount = (TextView) view.findViewById(R.id.shareCount);
                if (shareCount == null) {
                    missingId = "shareCount";
                    break bindViews;
                }
                ImageView shareIcon = (ImageView) view.findViewById(R.id.shareIcon);
                if (shareIcon == null) {
                    missingId = "shareIcon";
                    break bindViews;
                }
                // The root is cast to LikeLayout, so the layout's top-level view must be one.
                LikeLayoutBinding binding = new LikeLayoutBinding((LikeLayout) view, commentContainer, commentCount,
                        commentIcon, coverIv, feedTitle, likeContainer, likeCount, likeIcon, likeLayout, playBtn,
                        playWarning, playerAnchor, shareContainer, shareCount, shareIcon);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
                // Card width is the real screen width minus 54dp, and height keeps a
                // 321:231 ratio. Example: a width of 1026 px gives a height of (int)(1026 / 321 *
                // 231) = 738 px.
                int width = ScreenUtils.INSTANCE.getRealWidth() - ActivityUtilsKt.dipToPx(54);
                binding.root.setLayoutParams(new RecyclerView.LayoutParams(width, (int) (width / 321f * 231)));
                return new FeedItemViewHolder(binding);
            }
            // Reached only through a break, so missingId is always set here.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Override
        public void onBindViewHolder(FeedItemViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Stores the item on the holder and as a view tag; onTap and onLikeAnimated read the
            // tag back.
            FeedInfo item = items.get(position);
            Intrinsics.checkNotNullParameter(item, "item");
            holder.feedInfo = item;
            holder.feedId = String.valueOf(item.feedId);
            holder.itemView.setTag(R.id.bind_item, item);
            holder.binding.feedTitle.setText(item.text);
            ImageView coverView = holder.binding.coverIv;
            Intrinsics.checkNotNullExpressionValue(coverView, "binding.coverIv");
            // Every card in this row shares the outer holder's FitCenter through this transform.
            AppHelperKt.loadImageUrl(coverView, item.feedContent.staticCoverUrl, new FitCenterTransform(HotFeedViewHolder.this));
            holder.binding.likeIcon.setLiked(item.getStatistics().likedByUser);
            // Each count is formatted by formatCount with its own label string; the same labels
            // are used in the payload path below.
            holder.binding.shareCount.setText(AppHelperKt.formatCount(item.getStatistics().shareCount, "更多"));
            holder.binding.commentCount.setText(AppHelperKt.formatCount(item.getStatistics().commentCount, "评论"));
            holder.binding.likeCount.setText(AppHelperKt.formatCount(item.getStatistics().likeCount, "点赞"));
            View playWarning = holder.binding.playWarning;
            Intrinsics.checkNotNullExpressionValue(playWarning, "binding.playWarning");
            // 8 is View.GONE, so the play warning is hidden on every full bind and is not carried
            // over from a recycled card.
            playWarning.setVisibility(8);
        }

        @Override
        public void onViewAttachedToWindow(FeedItemViewHolder holder) {
            boolean fullyVisible = true;
            Intrinsics.checkNotNullParameter(holder, "holder");

            RecyclerView recyclerView;
            // The visibility check needs the parent RecyclerView and a LinearLayoutManager. With
            // anything else, no pingback is sent.
            ViewParent parent = holder.itemView.getParent();
            if (parent instanceof RecyclerView) {
                recyclerView = (RecyclerView) parent;
            } else {
                recyclerView = null;
            }
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    int position = holder.getAdapterPosition();

                    // findFirstVisibleItemPosition and findLastVisibleItemPosition include partly
                    // visible cards. A card outside that range is not reported, unless both ends
                    // are -1, which they return when no item is visible yet. Example: first 2,
                    // last 4 and position 5 gives no pingback, while first -1 and last -1 still
                    // reports.
                    if (firstVisiblePosition > position || position > lastVisiblePosition) {
                        if (firstVisiblePosition != -1 || lastVisiblePosition != -1) {
                            fullyVisible = false;
                        }
                    }
                    if (fullyVisible) {
                        // The view is fully visible
                        int itemPosition = holder.getAdapterPosition();
                        String feedId = holder.feedId;
                        String source = trackingSource;
                        // Runs on every attach, so a card that is scrolled out and back in is
                        // reported again.
                        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "hottopic", "topic2",
                                String.valueOf(itemPosition), feedId, source,
                                null, null, null, null, null, 992);
                    }
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(FeedItemViewHolder holder) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Stops the like animation so that a detached card is not left animating when it is
            // recycled.
            holder.binding.likeIcon.cancelAnimation();
        }

        @Override
        public void onBindViewHolder(FeedItemViewHolder holder, int position, List list) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(list, "payloads");
            // An empty payload list means a full rebind.
            if (list.isEmpty()) {
                onBindViewHolder(holder, position);
                return;
            }
            // Only the first payload is read, and any later payloads in the list are ignored. Keys
            // without a case are skipped.
            Bundle bundle = (Bundle) list.get(0);
            for (String key : bundle.keySet()) {
                if (key == null) {
                    continue;
                }
                switch (key) {
                    case "likedCount":
                        Helpers.setFormattedTime(bundle, key, "点赞", holder.binding.likeCount);
                        break;
                    case "likedByUser":
                        // Auto play on the like icon follows whether PassportManager is
                        // initialized, and it is set before setLiked is called.
                        holder.binding.likeIcon.setAutoPlay(PassportManager.INSTANCE.isInitialized());
                        holder.binding.likeIcon.setLiked(bundle.getBoolean(key));
                        break;
                    case "shareCount":
                        Helpers.setFormattedTime(bundle, key, "更多", holder.binding.shareCount);
                        break;
                    case "commentCount":
                        Helpers.setFormattedTime(bundle, key, "评论", holder.binding.commentCount);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handler for a "more" click on this row. It passes a null feed, the row position and the
     * topic converted to a HashTagItem to hashTagClickListener. It then sends the click pingback
     * even when no listener is set. A null hotFeeds throws only when a listener is set, at the
     * checkNotNull below.
     */
    public static final void onMoreClick(HotFeedViewHolder hotFeedViewHolder, HotFeeds hotFeeds, View view) {
        Intrinsics.checkNotNullParameter(hotFeedViewHolder, "this$0");
        Function3<? super FeedInfo, ? super Integer, ? super HashTagItem, Unit> listener =
                hotFeedViewHolder.hashTagClickListener;
        if (listener != null) {
            Integer position = Integer.valueOf(hotFeedViewHolder.getAdapterPosition());
            HashTagItem item = hotFeeds != null ? hotFeeds.toHashTagItem() : null;
            Intrinsics.checkNotNull(item);
            listener.invoke(null, position, item);
        }
        int f = hotFeedViewHolder.getAdapterPosition();
        String source = hotFeedViewHolder.trackingSource;
        PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "hottopic", "topic2",
                String.valueOf(f), "more", null, null, source,
                null, null, null, 944);
    }

}
