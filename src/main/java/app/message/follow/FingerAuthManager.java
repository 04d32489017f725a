package app.message.follow;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.user.UserActivity;

import app.analytics.PingbackReporter;
import app.editor.menu.BindingViewHolder;
import app.message.model.MessageDataInfo;
import app.ui.binding.LikeItemBinding;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Head click on a like item. It sends the "notifylike" head pingback, opens the first user's
 * profile, then marks the item read. users must be non-empty, or get(0) throws.
 */
public final class FingerAuthManager extends Lambda implements Function1 {
    public final BindingViewHolder<LikeItemBinding> holder;
    public final MessageDataInfo item;
    public final LikeAdapter adapter;

    @Override
    public Object invoke(Object view) {
        Intrinsics.c((View) view, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "notifylike", "head", "0", "head", null, null, null, null, null, null, 1008);
        Context context = holder.itemView.getContext();
        Intrinsics.b(context, "holder.itemView.context");
        UserActivity.start(context, item.users.get(0).uid);
        LikeAdapter.markRead(adapter, item, holder);
        return Unit.a;
    }

    public FingerAuthManager(BindingViewHolder<LikeItemBinding> holder, MessageDataInfo item, LikeAdapter adapter) {
        super(1);
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
    }
}
