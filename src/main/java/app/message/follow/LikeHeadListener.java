/*
 * Click handler for the head view of a like item: it sends a pingback, opens the profile of the
 * item's first user, then marks the item read through LikeAdapter.markRead.
 */
package app.message.follow;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.user.UserActivity;

import app.analytics.PingbackReporter;
import app.editor.menu.BindingViewHolder;
import app.message.model.MessageDataInfo;
import app.ui.binding.LikeItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LikeHeadListener extends Lambda implements Function1 {
    public final BindingViewHolder<LikeItemBinding> holder;
    public final MessageDataInfo item;
    public final LikeAdapter adapter;

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "notifylike", "head", "0", "head", null, null, null, null, null, null, 1008);
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
        // Expects item.users to be non-empty; an empty list throws IndexOutOfBoundsException
        // before markRead runs.
        UserActivity.start(context, item.users.get(0).uid);
        LikeAdapter.markRead(adapter, item, holder);
        return Unit.INSTANCE;
    }

    public LikeHeadListener(BindingViewHolder<LikeItemBinding> holder, MessageDataInfo item, LikeAdapter adapter) {
        super(1);
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
    }
}
