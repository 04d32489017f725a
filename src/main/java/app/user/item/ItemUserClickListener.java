package app.user.item;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.user.UserActivity;

import user.follower.FollowerData;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Opens UserActivity for the row's uid. The row data is fixed when the listener is built, so a
 * rebound holder needs a new listener.
 */
public final class ItemUserClickListener extends Lambda implements Function1<View, Unit> {
    public final FollowerData followerData;
    public final RelationViewHolder holder;

    public ItemUserClickListener(final RelationViewHolder holder, final FollowerData followerData) {
        super(1);
        this.holder = holder;
        this.followerData = followerData;
    }

    @Override
    public Unit invoke(final View view) {
        Intrinsics.c(view, "it");
        final Context context = this.holder.itemView.getContext();
        Intrinsics.b(context, "itemView.context");
        UserActivity.start(context, this.followerData.uid);
        return Unit.INSTANCE;
    }
}
