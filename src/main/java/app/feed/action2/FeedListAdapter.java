/*
 * Pages FeedInfo items into feed rows for UserLikeFragment, binds each row through
 * FeedItemViewHolder and sends one exposure pingback per feed id. UserLikeFragment.DIFF_CALLBACK
 * diffs the rows. A payload bind patches counts, follow state or like state from Bundles, while a
 * full bind hands the item to the holder. Each new holder gets listener objects built on this
 * adapter, and the forwarders shown read the public click fields only when an event fires. When a
 * row is attached, a posted check either calls onItemVisible or records and reports the feed's
 * exposure.
 */
package app.feed.action2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.feed.vo.AuthorInfo;
import com.iqiyi.fry.repository.feed.vo.FeedContent;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.ArrayList;
import java.util.List;

import androidx.paging.PagedListAdapter;

import app.analytics.PingbackReporter;
import app.android.ActivityUtilsKt;
import app.feed.actions.FeedItemViewHolder;
import app.helpers.Helpers;
import app.passport.bridge.PassportManager;
import app.repository.user.UserSession;
import app.ui.binding.FollowingFeedItemBinding;
import common.view.ViewUtils2;
import app.user.model.UserInfoVO;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class FeedListAdapter extends PagedListAdapter<FeedInfo, RecyclerView.ViewHolder> {
    /**
     * Given by the constructor. It is called with the row's feed when the row at adapter position
     * 1 is attached with its top below the screen height.
     */
    public final Function1<FeedInfo, Unit> onItemVisible;
    /**
     * These callbacks are set by the owner after construction and may be null. The forwarders
     * shown here drop the event while their callback is null.
     */
    public Function2<? super FeedInfo, ? super Integer, Unit> onShareClick;
    public Function3<? super FeedInfo, ? super Integer, ? super HashTagItem, Unit> onHashTagClick;
    public Function2<? super FeedInfo, ? super Integer, Unit> onPlayClick;
    public Function2<? super FeedInfo, ? super Integer, Unit> onLikeClick;
    public Function2<? super FeedInfo, ? super Integer, Unit> onHeadClick;
    public Function2<? super FeedInfo, ? super Integer, Unit> onCommentClick;
    public final UserLikeFragment likeFragment;
    /**
     * Holds the ids of feeds already reported as exposed. Ids are only added here, so each feed is
     * reported at most once for the life of this adapter, even after scrolling away and back.
     */
    public final List<Long> exposedFeedIds;

    public FeedListAdapter(UserLikeFragment likeFrag, Function1<? super FeedInfo, Unit> block) {
        super(UserLikeFragment.DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(likeFrag, "likeFrag");
        Intrinsics.checkNotNullParameter(block, "block");
        this.likeFragment = likeFrag;
        this.onItemVisible = (Function1<FeedInfo, Unit>) block;
        this.exposedFeedIds = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // onCreateViewHolder creates every holder as a FeedItemViewHolder, so the cast holds.
        FeedItemViewHolder holder = (FeedItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // A non-empty payload means a partial update. Every Bundle is applied, and the full bind
        // is skipped. Keys that are not listed below are ignored.
        if (!payloads.isEmpty()) {
            for (Object p : payloads) {
            // Each payload must be a Bundle, and any other type throws ClassCastException here.
            Bundle bundle = (Bundle) p;
            for (String key : bundle.keySet()) {
                if (key != null) {
                    switch (key) {
                        case "shareCount":
                            Helpers.setFormattedTime(bundle, key, "更多", holder.binding.moreText);
                            // continue moves to the next key of the same Bundle, so several keys
                            // in one Bundle all take effect in one bind.
                            continue;
                        case "likedCount":
                            Helpers.setFormattedTime(bundle, key, "点赞", holder.binding.favoriteNum);
                            continue;
                        case "relation":
                            holder.showFollowBtn(bundle.getInt(key));
                            continue;
                        case "likedByUser":
                            holder.binding.favorite.setAutoPlay(PassportManager.INSTANCE.isInitialized());
                            holder.binding.favorite.setLiked(bundle.getBoolean(key));
                            continue;
                        case "commentCount":
                            Helpers.setFormattedTime(bundle, key, "评论", holder.binding.commentsNum);
                            continue;
                        default:
                            continue;
                    }
                }
            }
            }
            return;
        }
        // An empty payload list falls back to the full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItemViewHolder holder2 = (FeedItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        // getItem returns null for a placeholder the paged list has not loaded yet, and that row
        // is then left unbound.
        FeedInfo feedInfo = (FeedInfo) getItem(position);
        if (feedInfo != null) {
            // For the signed-in user's own posts, the nickname from the session replaces the one
            // in the FeedInfo. This changes the shared object. If the session has no user info
            // yet, the nickname is left as it was.
            if (feedInfo.authorInfo.uid == UserSession.INSTANCE.getUserId()) {
                AuthorInfo authorInfo = feedInfo.authorInfo;
                UserInfoVO userInfo = UserSession.feedInfoLiveData.getValue();
                if (userInfo != null) {
                    authorInfo.nickname = userInfo.nickName;
                }
            }
            // Every row bound by this adapter passes false as the second argument.
            holder2.bindInfo(feedInfo, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row view itself.
        FollowingFeedItemBinding inflate = FollowingFeedItemBinding.inflate(ViewUtils2.getLayoutInflater(parent), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(parent.layoutInflater, parent, false)");
        FeedItemViewHolder holder = new FeedItemViewHolder(inflate);
        holder.feedFragment = this.likeFragment;
        // Each listener is a small object holding this adapter. HashTagClickHandler2 routes tag
        // taps to onHashTagClick, and FeedItemCallbackForwarder routes the more action to
        // onPlayClick.
        holder.commentListener = new ItemLongClickForwarder(this);
        holder.favoriteListener = new ItemSecondaryForwarder(this);
        holder.avatarClickListener = new ItemTertiaryForwarder(this);
        holder.playListener = new ItemQuaternaryForwarder(this);
        holder.tagClickListener = new HashTagClickHandler2(this);
        holder.actionListener = new FeedItemEmptyHandler(this);
        holder.moreListener = new FeedItemCallbackForwarder(this);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        final FeedItemViewHolder holder = (FeedItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // post runs the check after the current layout pass, once the row has a screen position.
        // currentFeedInfo is read at that time, not at attach time.
        holder.itemView.post(() -> {
            FeedInfo feedInfo = holder.currentFeedInfo();
            if (feedInfo == null) {
                return;
            }
            // For the holder at adapter position 1, a top edge below the screen height calls
            // onItemVisible and skips the exposure report. A null itemView counts as y 0, so it is
            // never treated as below.
            if (holder.getAdapterPosition() == 1) {
                View view = holder.itemView;
                int[] location = new int[2];
                int screenY;
                if (view != null) {
                    view.getLocationOnScreen(location);
                    screenY = location[1];
                } else {
                    screenY = 0;
                }
                // The item lies below the visible screen
                if (screenY > ActivityUtilsKt.getScreenHeight()) {
                    this.onItemVisible.invoke(holder.currentFeedInfo());
                    return;
                }
            }
            // Example: a feed with id 55 first attached at position 3 is added and reported, and
            // attaching it again later finds 55 and sends nothing. The id is recorded before the
            // report is sent.
            if (!this.exposedFeedIds.contains(feedInfo.feedId)) {
                this.exposedFeedIds.add(Long.valueOf(feedInfo.feedId));
                if (holder.currentFeedInfo() != null) {
                    PingbackReporter reporter = PingbackReporter.INSTANCE;
                    // rpage is "homepage" when likeFragment.isSelf is true and "center" otherwise.
                    String rpage = this.likeFragment.isSelf ? "homepage" : "center";
                    String positionText = String.valueOf(holder.getAdapterPosition());
                    FeedInfo contentInfo = holder.currentFeedInfo();
                    FeedContent feedContent;
                    String valueOf = String.valueOf((contentInfo == null || (feedContent = contentInfo.feedContent) == null) ? null : feedContent.qipuId);
                    FeedInfo labelInfo = holder.currentFeedInfo();
                    List<HashTagItem> list;
                    // Example: position 3, qipuId 123 and tags with ids 7 and 9 send (rpage,
                    // "feed", "3", "123", "7, 9"). A null tag list sends null as the last
                    // argument.
                    reporter.sendActionClick(rpage, "feed", positionText, valueOf, (labelInfo == null || (list = labelInfo.labelList) == null) ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HashTagTextMapper.INSTANCE));
                }
            }
        });
    }
}
