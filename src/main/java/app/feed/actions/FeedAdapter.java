/*
 * Binds feed entries into list rows built from FollowingFeedItemBinding, with item diffing handled
 * by DiffListAdapter using FeedInfo.DIFF_CALLBACK. Every new row holder receives the owning
 * fragment and one forwarder per listener slot. Each forwarder keeps this adapter, so the public
 * callback fields can be set or swapped after rows exist. Partial updates arrive as Bundle
 * payloads whose keys refresh only the matching views, and an empty payload list falls back to a
 * full bind.
 */
package app.feed.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.ui.BaseRVFeedFragment;

import java.util.List;
import java.util.Set;

import app.helpers.Helpers;
import app.editor.menu.DiffListAdapter;
import app.passport.bridge.PassportManager;
import app.ui.binding.FollowingFeedItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class FeedAdapter extends DiffListAdapter<FeedInfo, FeedItemViewHolder> {

    public final BaseRVFeedFragment fragment;

    public FeedAdapter(BaseRVFeedFragment frag) {
        // The base adapter uses FeedInfo's callback to decide which entries are the same item and
        // which have changed, and so which rows get payload updates.
        super(FeedInfo.DIFF_CALLBACK);
        fragment = frag;
    }

    /**
     * The callback fields start null and can be assigned at any time. Forwarders read them when a
     * click fires, for example FeedCallbackForwarder skips the call while onLikeClick is still
     * null.
     */
    public Function2<? super FeedInfo, ? super Integer, Unit> onLikeClick;

    public Function2<? super FeedInfo, ? super Integer, Unit> onCommentClick;

    public Function2<? super FeedInfo, ? super Integer, Unit> onMoreClick;

    public Function2<? super FeedInfo, ? super Integer, Unit> onAvatarClick;

    public Function2<? super FeedInfo, ? super Integer, Unit> onFeedClick;

    public Function3<? super FeedInfo, ? super Integer, ? super HashTagItem, Unit> onHashTagClick;

    @Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FollowingFeedItemBinding itemBinding = FollowingFeedItemBinding.inflate(inflater, parent, false);
        FeedItemViewHolder holder = new FeedItemViewHolder(itemBinding);
        // The holder keeps the fragment it was created for; binding later reads that fragment, not
        // the adapter.
        holder.feedFragment = fragment;
        // hook up listeners
        holder.commentListener = new FeedCommentForwarder(this);
        holder.favoriteListener = new FeedShareForwarder(this);
        holder.avatarClickListener = new FeedDeleteForwarder(this);
        holder.playListener = new FeedReportForwarder(this);
        holder.tagClickListener = new HashTagForwarder(this);
        // FeedInfoListener and FeedItemNoopListener ignore their arguments, so taps routed to
        // actionListener and itemClickListener have no effect.
        holder.actionListener = new FeedInfoListener(this);
        holder.moreListener = new FeedCallbackForwarder(this);
        holder.itemClickListener = new FeedItemNoopListener(this);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return System.currentTimeMillis();
    }

    @Override
    public void onBindViewHolder(FeedItemViewHolder holder, int position) {
        FeedInfo item = getItem(position);
        // A null entry leaves the row showing whatever it was last bound to.
        if (item != null) {
            // The second argument is true for every owning fragment except a FollowingFragment.
            holder.bindItem(item,
                !(fragment instanceof FollowingFragment));
        }
    }

    @Override public void onBindViewHolder(FeedItemViewHolder holder, int position, List payloads) {
        // A non-empty list holds one Bundle per pending change. Each Bundle's keys name the fields
        // to refresh, and keys not listed below are ignored.
        if (!payloads.isEmpty()) {
            // apply payloads instead of re-binding whole layout
            for (Object p : payloads) {
            // Every payload must be a Bundle; any other object makes this cast throw
            // ClassCastException.
            Bundle payload = (Bundle) p;
            Set<String> keySet = payload.keySet();
            for (String key : keySet) {
                // A switch on a null String throws NullPointerException, so null keys are skipped
                // first.
                if (key != null) {
                    switch (key) {
                        case "relation":
                            // The int stored under "relation" decides how the follow button is
                            // shown.
                            holder.showFollowBtn(payload.getInt(key));
                            break;
                        case "likedCount":
                            // Counts go through Helpers together with a label string and the
                            // target TextView; the comment and share keys below follow the same
                            // pattern.
                            Helpers.setFormattedTime(payload, key, "点赞", holder.binding.favoriteNum);
                            break;
                        case "commentCount":
                            Helpers.setFormattedTime(payload, key, "评论", holder.binding.commentsNum);
                            break;
                        case "shareCount":
                            Helpers.setFormattedTime(payload, key, "更多", holder.binding.moreText);
                            break;
                        case "likedByUser":
                            // Autoplay follows whether PassportManager is initialized and is set
                            // before the liked flag is applied.
                            holder.binding.favorite.setAutoPlay(PassportManager.INSTANCE.isInitialized());
                            holder.binding.favorite.setLiked(payload.getBoolean(key));
                            break;
                    }
                }
            }
            }
        } else {
            // With no payloads the whole row is re-bound through the two-argument overload.
            onBindViewHolder(holder, position);
        }
    }
}
