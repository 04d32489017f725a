/*
 * RecyclerView adapter for user search results. Each row's UserInfo2 and position are stored as
 * view tags at bind time, and the follow button reads the user back at click time and forwards it
 * to the listener. Taps on the user itself go to a UserClickHandler. onFollowEvent applies a
 * relation change to every user with the event's uid and then redraws the whole list.
 */
package app.search.mixsearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import app.search.holder.UserViewHolder;
import app.event.RelationChangeEvent;
import app.user.item.UserInfoView;
import app.user.model.UserInfo2;
import app.editor.menu.BaseListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class UserFollowAdapter extends BaseListAdapter {
    /**
     * Set by the owning screen; follow clicks are dropped while it is null.
     */
    public FollowListener listener;

    /**
     * Reads the user from the tag at click time, so a recycled holder reports the user it is
     * currently bound to; an unbound row does nothing.
     */
    public static final void onFollowClick(UserViewHolder this_apply, UserFollowAdapter this$0, View v) {
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Object tag = this_apply.itemView.getTag(R.id.bind_item);
        UserInfo2 user = tag instanceof UserInfo2 ? (UserInfo2) tag : null;
        if (user != null && this$0.listener != null) {
            this$0.listener.onFollowClicked(user);
        }
    }

    public final void onFollowEvent(RelationChangeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Every match is updated, not just the first, so a uid listed twice stays consistent;
        // users with a null uid are skipped.
        for (Object item : items) {
            UserInfo2 userInfo22 = (UserInfo2) item;
            Long l = userInfo22.uid;
            long l2 = event.uid;
            if (l == null || l.longValue() != l2) {
                continue;
            }
            userInfo22.relation = event.relation;
        }
        // Redraws all rows even when no user matched the event.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userHolder = (UserViewHolder) holder;

        Intrinsics.checkNotNullParameter(userHolder, "holder");
        // position must be within items, or get throws IndexOutOfBoundsException.
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "data[position]");
        UserInfo2 u = (UserInfo2) obj;
        userHolder.itemView.setTag(R.id.bind_position, Integer.valueOf(position));
        userHolder.itemView.setTag(R.id.bind_item, u);
        userHolder.bindUser(u);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        UserInfoView userInfoView = new UserInfoView(context);

        final UserViewHolder hold = new UserViewHolder(userInfoView);
        View itemView = hold.itemView;
        UserInfoView userView;
        if (itemView instanceof UserInfoView) {
            userView = (UserInfoView) itemView;
        } else {
            userView = null;
        }
        if (userView != null) {
            // Listeners are attached once per created holder; the tags set in onBindViewHolder
            // supply the current user.
            userView.setOnUserClick(new UserClickHandler(this));
            userView.getBtnFollow().setOnClickListener((View.OnClickListener) v -> onFollowClick(hold, this, v));
        }
        return hold;
    }

    /**
     * Implemented by the owner to receive follow button clicks for a user.
     */
    public interface FollowListener {
        void onFollowClicked(UserInfo2 userInfo);

        void onFollowStateChanged(long uid);
    }
}
