/*
 * Click handler for a relation row. It opens UserActivity for the row's follower uid, using the
 * context of the holder's item view. No callback is involved, and the holder is used only for its
 * context.
 */
package app.user.item;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.user.UserActivity;

import user.follower.FollowerData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemUserClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final FollowerData followerData;
    public final RelationViewHolder holder;

    public ItemUserClickListener(final RelationViewHolder holder, final FollowerData followerData) {
        super(1);
        this.holder = holder;
        this.followerData = followerData;
    }

    @Override
    public Unit invoke(final View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        final Context context = this.holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        UserActivity.start(context, this.followerData.uid);
        return Unit.INSTANCE;
    }
}
