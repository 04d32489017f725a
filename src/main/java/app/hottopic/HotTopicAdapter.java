/*
 * Drives a RecyclerView whose row 0 is a nested hashtag strip and whose later rows each show one
 * HotFeeds entry with its own nested feed list. Feed entries arrive through an
 * AsyncPagedListDiffer whose callback shifts positions by one for the header, while the hashtag
 * page sits in hashTagItems and is pushed to the header on bind. Feed rows get like, comment,
 * share, double-tap and hashtag callbacks that lead to login, the comments panel, the share sheet,
 * activity launches and pingbacks, and attaching rows sends show pingbacks.
 */
package app.hottopic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PingbackReporter;
import app.android.ActivityUtilsKt;
import app.comment.adapter.CommentsPanel;
import app.editor.ScreenUtils;
import app.feed.appeal.HotFeeds;
import app.passport.bridge.PassportManager;
import app.share.manager.ShareManager;
import app.ui.binding.RefreshListBinding;
import app.ui.binding.SmartRefreshListBinding;

import com.iqiyi.fry.main.hashtags.HashTagActivity;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.ui.BaseRVFeedFragment;
import com.iqiyi.jiandan.R;

import java.util.List;

import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HotTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final HashTagViewModel2 viewModel;
    public final BaseRVFeedFragment fragment;

    /**
     * Diffs paged HotFeeds off the main thread; the positions it reports index the feed list, so
     * each callback adds one before notifying this adapter, leaving row 0 for the tags header. A
     * feed inserted at index 0 is announced as row 1.
     */
    public final AsyncPagedListDiffer<HotFeeds> feedList = new AsyncPagedListDiffer<>(new androidx.recyclerview.widget.ListUpdateCallback() {
        @Override
        public void onChanged(int start, int count, Object payload) {
            HotTopicAdapter.this.notifyItemRangeChanged(start + 1 /* Hot tags*/, count, payload);
        }

        @Override
        public void onInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            HotTopicAdapter.this.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    }, new AsyncDifferConfig.Builder<HotFeeds>(HotFeeds.DIFF_CALLBACK).build());


    @Override
    public int getItemCount() {
        // The extra row is the tags header, so the count is 1 even before any feed page has
        // loaded.
        return feedList.getItemCount() + 1;
    }

    /**
     * Current hashtag page for the header, possibly null; it is handed to the header's nested
     * adapter each time row 0 binds and checked for emptiness when that row is attached.
     */
    public PagedList<HashTagItem> hashTagItems;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 always binds as the tags header, matching getItemViewType; every other row shows
        // feed index position minus one, e.g. row 3 shows feed index 2.
        if (position == 0) {
            HotTagsViewHolder h = (HotTagsViewHolder) holder;
            h.adapter.tagList.submitList(hashTagItems);
        } else {
            final int feedIndex = position - 1;
            HotFeedViewHolder h = (HotFeedViewHolder) holder;
            // getItem returns null for a placeholder that has not loaded yet, so each field below
            // is read through a null check.
            HotFeeds item = feedList.getItem(feedIndex);
            // With a null item this becomes the string "null", which the row's show pingback then
            // sends as its source.
            h.trackingSource = String.valueOf(item == null ? null : item.id);
            h.hashTag = item == null ? null : item.toHashTagItem();
            h.binding.titleText.setText(item == null ? null : item.title);
            // Listeners are replaced on each bind so a recycled holder acts on the item now bound,
            // not the one it showed before.
            h.binding.refreshLayout.setOnMultiListener(new LoadReleasedListener(h));
            h.binding.container.setOnClickListener(view -> HotFeedViewHolder.onMoreClick(h, item, view));
            HotFeedViewHolder.FeedAdapter adapter = h.adapter;
            List<FeedInfo> feedInfos = item == null ? null : item.feedList;
            // The nested list is cleared, refilled and fully refreshed; a null item or null feed
            // list leaves it empty.
            adapter.items.clear();
            if (feedInfos != null) {
                adapter.items.addAll(feedInfos);
            }
            adapter.notifyDataSetChanged();
        }
    }


    public HotTopicAdapter(HashTagViewModel2 viewModel, BaseRVFeedFragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.layout_hot_tags) {

            RecyclerView.ViewHolder holder = new HotTagsViewHolder(SmartRefreshListBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                    false), viewModel, fragment);
            ((HotTagsViewHolder) holder).tagClickListener = (info, position, hashTagItem) -> {
                // A tag click opens HashTagActivity with the chosen tag as extra, starting it only
                // while the fragment has a context, and reports the tag's position and id either
                // way.
                Intent intent = new Intent(fragment.getContext(), HashTagActivity.class);
                intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTagItem);
                Context ctx = fragment.getContext();
                if (ctx != null) {
                    ctx.startActivity(intent);
                }
                PingbackReporter.INSTANCE.sendBlockShow("hottopic", "topic1", String.valueOf(position), "choosetopic", null, null, String.valueOf(hashTagItem.id), null, null, null);
                return Unit.INSTANCE;
            };
            return holder;
        } else {
            RefreshListBinding binding = RefreshListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Item height follows the screen width at a 321:281 ratio
            int itemHeight = (int) ((ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(54)) / 321.0F * 281);
            binding.rootView.setLayoutParams(new RecyclerView.LayoutParams(-1, itemHeight));
            RecyclerView.ViewHolder holder = new HotFeedViewHolder(binding, fragment);
            ((HotFeedViewHolder) holder).likeClickListener = (feedInfo, position) -> {
                // Liking goes through PassportManager.loginIfNeeded with a HotTopicLikeAction
                // holding the feed, holder, position and this adapter.
                PassportManager.INSTANCE.loginIfNeeded(fragment.requireActivity(), new HotTopicLikeAction(feedInfo, (HotFeedViewHolder) holder, position, HotTopicAdapter.this));
                return Unit.INSTANCE;
            };
            ((HotFeedViewHolder) holder).commentClickListener = (feedInfo, position) -> {
                // The comments panel is seeded with the author uid, content id and current comment
                // count, and each of its listeners gets this feed and position so updates and
                // tracking point back at the same row.
                CommentsPanel panel = CommentsPanel.Companion.newInstance(String.valueOf(feedInfo.authorInfo.uid), String.valueOf(feedInfo.feedContent.qipuId), feedInfo.getStatistics().commentCount, null);
                panel.totalNumUpdateListener = new LikedCountUpdater(feedInfo, (HotFeedViewHolder) holder, position);
                panel.likeCommentListener = new HotTopicCommentFavoriteAction(HotTopicAdapter.this, position, feedInfo);
                panel.inputClickListener = new HotTopicCommentBoxTracker(HotTopicAdapter.this, position, feedInfo);
                panel.deleteCommentListener = new HotTopicDeleteTracker(HotTopicAdapter.this, position, feedInfo);
                panel.publishCommentListener = new HotTopicCommentTracker(HotTopicAdapter.this, position, feedInfo);
                panel.show(fragment.getChildFragmentManager(), "commentPanel");
                List<HashTagItem> labels = feedInfo.labelList;
                // Labels are joined with ", " and no limit, each mapped by
                // HashTagIdFallbackMapper; a null label list sends null.
                PingbackReporter.INSTANCE.sendBlockShow("hottopic", "topic2", String.valueOf(position), "checkcomment", null, String.valueOf(feedInfo.feedContent.qipuId), labels != null ? CollectionsKt.joinToString(labels, ", ", "", "", -1, "...", HashTagIdFallbackMapper.INSTANCE) : null, null, null, null);
                return Unit.INSTANCE;
            };
            ((HotFeedViewHolder) holder).shareClickListener = (feedInfo, position) -> {
                // The share sheet opens only when a ShareManager instance exists, and it is given
                // a FeedStatsUpdater bound to this feed, holder and position.
                ShareManager manager = ShareManager.Companion.getInstance();
                if (manager != null) {
                    ShareManager.showShareSheet(
                            manager,
                            feedInfo,
                            fragment.requireActivity(),
                            fragment.getChildFragmentManager(),
                            String.valueOf(position),
                            null,
                            null,
                            null,
                            null,
                            null,
                            new FeedStatsUpdater(feedInfo, (HotFeedViewHolder) holder, position),
                            496);
                }
                return Unit.INSTANCE;
            };
            ((HotFeedViewHolder) holder).doubleTapListener = (feedInfo, position) -> {
                // The action is "fulldetail" when the player is playing this very feed and "play"
                // otherwise.
                boolean isFullDetail = fragment.getPlayer().isPlaying() && Intrinsics.areEqual(fragment.getPlayer().currentFeed, feedInfo);
                String isPlay = isFullDetail ? "fulldetail" : "play";
                List<HashTagItem> labels = feedInfo.labelList;
                // Here the joined labels pass through String.valueOf, so a null label list is sent
                // as the string "null".
                PingbackReporter.INSTANCE.sendBlockShow("hottopic", "topic2", String.valueOf(position), isPlay, null, String.valueOf(feedInfo.feedContent.qipuId), String.valueOf(labels != null ? CollectionsKt.joinToString(labels, ", ", "", "", -1, "...", HashTagIdSelector.INSTANCE) : null), null, null, null);
                return Unit.INSTANCE;
            };
            ((HotFeedViewHolder) holder).hashTagClickListener = (feedInfo, position, hashTag) -> {
                // The pingback tolerates a null feed or feed content by sending "null" as the id;
                // the tag page then opens with the clicked tag.
                PingbackReporter.INSTANCE.sendBlockShow("hottopic", "feed", String.valueOf(position), "topic", null, String.valueOf(feedInfo != null && feedInfo.feedContent != null ? feedInfo.feedContent.qipuId : null), feedInfo != null && feedInfo.labelList != null ? CollectionsKt.joinToString(feedInfo.labelList, ", ", "", "", -1, "...", HashTagIdExtractor.INSTANCE) : null, null, null, null);
                Context ctx = fragment.getContext();
                if (ctx != null) {
                    Intent intent = new Intent(ctx, HashTagActivity.class);
                    intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag);
                    fragment.startActivity(intent);
                }
                return Unit.INSTANCE;
            };
            return holder;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Show pingbacks fire on every attach: the header only when it holds at least one tag, a
        // feed row with the trackingSource set at bind.
        if (holder instanceof HotTagsViewHolder) {
            boolean hasHashTag = hashTagItems != null && !hashTagItems.isEmpty();
            if (hasHashTag) {
                PingbackReporter.sendShowEvent(PingbackReporter.INSTANCE, "hottopic", "21", "topic1", null, null, null, null, null, null, null, 1016);
            }
        } else if (holder instanceof HotFeedViewHolder) {
            PingbackReporter.sendShowEvent(PingbackReporter.INSTANCE, "hottopic", "21", "topic2", null, ((HotFeedViewHolder) holder).trackingSource, null, null, null, null, null, 1000);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, which is what onCreateViewHolder compares against.
        return position == 0 ? R.layout.layout_hot_tags : R.layout.layout_hot_feeds;
    }
}
