/*
 * Backs a RecyclerView of mixed search results: each MixSearchCardData in items carries a view
 * type and a payload, the type picks the holder built in onCreateViewHolder, and binding stores
 * the payload and position as view tags. Click handlers attached when a holder is created read the
 * payload tag back at click time and route it to the MixSearchCallback in listener, so reused
 * holders need no rewiring. Bundle payload binds refresh only feed counters and states, and
 * updateRelation rewrites follow relations in place before a full rebind.
 */
package app.search.mixsearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.ui.BaseRVFeedFragment;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.event.RelationChangeEvent;
import app.feed.actions.FeedItemViewHolder;
import app.helpers.Helpers;
import common.view.ViewUtils2;
import app.passport.bridge.PassportManager;
import app.search.holder.HashTagViewHolder;
import app.search.holder.MixSearchBaseHolder;
import app.search.holder.MixSearchItemHolder;
import app.search.holder.SearchSectionViewHolder;
import app.search.holder.UserViewHolder;
import app.ui.binding.FollowingFeedItemBinding;
import app.user.item.UserInfoView;
import app.user.model.UserInfo2;
import kotlin.jvm.internal.Intrinsics;

public final class MixSearchCard extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mutable list read directly by the adapter; callers that replace or change it must notify the
     * adapter themselves, except through updateRelation, which notifies on its own.
     */
    public List<MixSearchCardData> items;
    /**
     * Receiver of the clicks and callbacks handled here; while null, those clicks do nothing.
     */
    public MixSearchCallback listener;
    /**
     * Handed to each feed item holder as its feedFragment.
     */
    public final BaseRVFeedFragment fragment;

    public MixSearchCard(BaseRVFeedFragment fragment) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.items = new ArrayList();
    }

    /**
     * Runs on a follow-button click: the UserInfo2 that onBindViewHolder tagged on the item view
     * is sent to onSuggestSelected; a missing or differently typed tag, as on a view not yet
     * bound, does nothing.
     */
    public static final void onFollowClick(UserInfoView userInfoView, MixSearchCard adapter, View view) {
        Intrinsics.checkNotNullParameter(userInfoView, "$this_apply");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        int i = R.id.bind_item;
        Object obj = userInfoView.getTag(i);
        // The empty branch keeps obj when it is a UserInfo2; any other value is turned into null.
        if (obj instanceof UserInfo2) {
        } else {
            obj = (UserInfo2) null;
        }

        if (obj != null) {
            MixSearchCallback callback = adapter.listener;
            if (callback != null) {
                callback.onSuggestSelected((UserInfo2) obj);
            }
        }
    }

    /**
     * Runs on a hashtag row click and sends the HashTagItem tagged by onBindViewHolder to
     * onHashTagSelected; other tag types are ignored.
     */
    public static final void onHashTagClick(HashTagViewHolder viewHolder, MixSearchCard adapter, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(adapter, "this$0");

        View itemView = viewHolder.itemView;
        int i = R.id.bind_item;
        Object obj = itemView.getTag(i);
        if (!(obj instanceof HashTagItem)) {
            obj = null;
        }
        if (obj != null) {
            MixSearchCallback callback = adapter.listener;
            if (callback != null) {
                callback.onHashTagSelected((HashTagItem) obj);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is returned unchanged, so it must match a case of onCreateViewHolder;
        // unmatched values, including -1 from the no-argument MixSearchCardData, fall into the
        // feed item branch.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Object dataObj;
        FeedInfo feedInfo;
        MixSearchCardData searchData = items.get(position);
        int i = R.id.bind_item;
        // The tags are set on every bind and before the holder binds, because the click handlers
        // wired once in onCreateViewHolder read the current payload from bind_item when clicked.
        holder.itemView.setTag(i, searchData.data);
        int pi = R.id.bind_position;
        holder.itemView.setTag(pi, Integer.valueOf(position));

        // Base holders get the whole wrapper; feed holders get only a FeedInfo payload, and a feed
        // holder given any other payload keeps its old content. Holders of neither kind get only
        // the tags.
        if (holder instanceof MixSearchBaseHolder) {
            ((MixSearchBaseHolder) holder).bindData(searchData);
        } else if (holder instanceof FeedItemViewHolder) {
            dataObj = searchData.data;
            if (dataObj instanceof FeedInfo) {
                feedInfo = (FeedInfo) dataObj;
            } else {
                feedInfo = null;
            }
            if (feedInfo != null) {
                ((FeedItemViewHolder) holder).bindItem(feedInfo, true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder msih;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is the MixSearchCardData.type returned by getItemViewType; types 1 and 3 share
        // the section layout.
        switch (viewType) {
            case 0: {
                View view = ViewUtils2.inflate(parent, R.layout.view_divider_line, false, 2);
                msih = new MixSearchItemHolder(view);
                break;
            }
            case 1:
            case 3: {
                View root = ViewUtils2.inflate(parent, R.layout.item_search_result_section, false, 2);
                SearchSectionViewHolder sectionHolder = new SearchSectionViewHolder(root);
                msih = sectionHolder;
                // Section clicks go to ModeChangeLambda, which holds this adapter.
                sectionHolder.onItemClick = new ModeChangeLambda(this);
                break;
            }
            case 2: {
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                // Type 2 builds its view in code instead of inflating it, so itemView is the
                // UserInfoView itself and the bind_item tag lands on the view that onFollowClick
                // reads.
                UserInfoView uiView = new UserInfoView(context);
                msih = new UserViewHolder(uiView);

                View root1 = msih.itemView;
                UserInfoView view = root1 instanceof UserInfoView ? (UserInfoView) root1 : null;
                if (view != null) {
                    // A click on the user goes to HistoryRemoveLambda, while the follow button
                    // gets its own handler below.
                    view.setOnUserClick(new HistoryRemoveLambda(this));

                    UserInfoView viewClick = view;

                    view.getBtnFollow().setOnClickListener((View.OnClickListener) (View v) -> {
                        onFollowClick(viewClick, this, v);
                    });
                }
                break;
            }
            case 4: {
                View view1 = ViewUtils2.inflate(parent, R.layout.item_search_result_topic, false, 2);
                msih = new HashTagViewHolder(view1);

                RecyclerView.ViewHolder hashTagHolder = msih;
                // The whole row is clickable; the holder is captured so the handler reads the tag
                // bound at click time, not at creation.
                msih.itemView.setOnClickListener((View.OnClickListener) (View v) -> {
                    onHashTagClick((HashTagViewHolder) hashTagHolder, this, v);
                });
                break;
            }
            default: {
                // Every other type, including -1, becomes a feed item holder whose callbacks each
                // wrap this adapter, so they reach listener as it is when they fire.
                LayoutInflater inflater = ViewUtils2.getLayoutInflater(parent);
                FollowingFeedItemBinding feedBinding = FollowingFeedItemBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(feedBinding, "inflate(parent.layoutInflater, parent, false)");
                FeedItemViewHolder holder = new FeedItemViewHolder(feedBinding);
                holder.feedFragment = fragment;
                // playListener forwards the feed and a list size to onFeedExposed through
                // FeedItemClickCallback.
                holder.playListener = new FeedItemClickCallback(this);
                holder.commentListener = new FeedExposeLambda(this);
                holder.favoriteListener = new FeedLikeLambda(this);

                holder.avatarClickListener = new FeedShareLambda(this);
                holder.itemClickListener = new FeedCollectLambda(this);
                holder.tagClickListener = new HashTagClickLambda(this);
                holder.moreListener = new FeedCommentLambda(this);
                msih = holder;
            }
        }

        return msih;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");

        // A full rebind runs when there is no payload or the holder is not a feed item; otherwise
        // only the first payload is read, as a Bundle, and its keys update single views without
        // rebinding the item.
        if (payloads.isEmpty() || !(holder instanceof FeedItemViewHolder)) {
            onBindViewHolder(holder, position);
        } else {
            String moreLabel = "更多";

            // Its isInitialized result decides whether the like button autoplays.
            PassportManager pm = PassportManager.INSTANCE;

            // payload keys name the changed counters of the feed item
            Iterator<String> keyIterator = ((Bundle) payloads.get(0)).keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Null keys are skipped because a switch on a null String throws.
                if (key == null) {
                    continue;
                }
                // Keys not listed below fall through the switch and are ignored.
                switch (key) {
                    case "commentCount": {
                        FeedItemViewHolder feedHolder = (FeedItemViewHolder) holder;
                        String commentLabel = "评论";
                        Bundle bundle = (Bundle) payloads.get(0);
                        TextView textView = feedHolder.binding.commentsNum;
                        // Helpers.setFormattedTime gets the bundle, the key, a label and the
                        // target view; the comment count goes into commentsNum.
                        Helpers.setFormattedTime(bundle, key, commentLabel, textView);
                    } continue;
                    case "shareCount": {
                        FeedItemViewHolder feedHolder = (FeedItemViewHolder) holder;
                        Bundle bundle = (Bundle) payloads.get(0);
                        TextView textView = feedHolder.binding.moreText;
                        // The share count is written into moreText with moreLabel as its label.
                        Helpers.setFormattedTime(bundle, key, moreLabel, textView);
                    } continue;
                    case "relation": {
                        FeedItemViewHolder feedHolder = (FeedItemViewHolder) holder;
                        Bundle bundle = (Bundle) payloads.get(0);
                        // The relation int read from the bundle is handed to showFollowBtn.
                        int relation = bundle.getInt(key);
                        feedHolder.showFollowBtn(relation);
                    } continue;
                    case "likedByUser": {
                        FeedItemViewHolder feedHolder = (FeedItemViewHolder) holder;
                        boolean liked = ((Bundle) payloads.get(0)).getBoolean(key);
                        // Autoplay follows whether PassportManager is initialized, then the liked
                        // flag from the bundle is applied.
                        feedHolder.binding.favorite.setAutoPlay(pm.isInitialized());
                        feedHolder.binding.favorite.setLiked(liked);
                    } continue;
                    case "likedCount": {
                        FeedItemViewHolder feedHolder = (FeedItemViewHolder) holder;
                        Bundle bundle = (Bundle) payloads.get(0);
                        TextView textView = feedHolder.binding.favoriteNum;
                        // The like count goes into favoriteNum with its own label.
                        Helpers.setFormattedTime(bundle, key, "点赞", textView);
                    } continue;
                }
            }
        }

    }

    /**
     * Walks every item and sets the relation of each user, or each feed whose author, has a uid
     * equal to event.uid, then rebinds everything. Example: an event with uid 42 and relation 2
     * updates a UserInfo2 with uid 42 and a FeedInfo whose author uid is 42; a user with a null
     * uid is skipped.
     */
    public final void updateRelation(RelationChangeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object dataObj = ((MixSearchCardData) iterator.next()).data;
            if (dataObj instanceof UserInfo2) {
                UserInfo2 userInfo = (UserInfo2) dataObj;
                Long uid = userInfo.uid;
                if (uid != null && uid.longValue() == event.uid) {
                    userInfo.relation = Integer.valueOf(event.relation);
                }
            } else if (dataObj instanceof FeedInfo) {
                FeedInfo feedInfo = (FeedInfo) dataObj;
                if (feedInfo.authorInfo.uid == event.uid)
                    feedInfo.relation = event.relation;
            }
        }

        // A full refresh is used because the positions of the changed items are not tracked.
        this.notifyDataSetChanged();
    }

    /**
     * Value pairing a view type with its payload; equality and hashing use both fields.
     */
    public static final class MixSearchCardData {
        public int type;
        public Object data;

        public MixSearchCardData(int type, Object data) {
            this.type = type;
            this.data = data;
        }


        /**
         * Defaults to type -1 and no payload, which getItemViewType passes on and
         * onCreateViewHolder maps to a feed item holder.
         */
        public MixSearchCardData() {
            this(-1, null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof MixSearchCardData)) {
                return false;
            } else {
                MixSearchCardData otherData = (MixSearchCardData) other;
                if (this.type != otherData.type) {
                    return false;
                } else if (!Intrinsics.areEqual(this.data, otherData.data)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // Example: type 2 with a null payload hashes to 2 * 31 + 0 = 62; since both fields
            // feed the hash, equal wrappers hash alike.
            int result = this.type * 31;
            Object value = this.data;
            return result + (value == null ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            // The printed label is SearchResultWrapper, not the class name.
            StringBuilder builder = new StringBuilder("SearchResultWrapper(type=").append(this.type).append(", data=");
            Object value = this.data;
            builder = builder.append(value).append(')');
            return builder.toString();
        }
    }
}
