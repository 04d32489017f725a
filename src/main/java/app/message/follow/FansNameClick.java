/*
 * Click handler that takes the same steps as FansHeadClick, including the "head" block report. It
 * notifies the adapter's read callback, marks the message read, hides the red dot and starts the
 * profile screen for the message's first user.
 */
package app.message.follow;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.user.UserActivity;

import app.message.model.MessageDataInfo;
import app.ui.binding.LayoutAttentionItemBinding;

import app.editor.menu.BindingViewHolder;
import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FansNameClick extends Lambda implements Function1 {
    public final FollowListAdapter followListAdapter;

    public final MessageDataInfo messageDataInfo;

    public final BindingViewHolder<LayoutAttentionItemBinding> bindingViewHolder;


    public FansNameClick(FollowListAdapter followListAdapter, MessageDataInfo messageDataInfo, BindingViewHolder<LayoutAttentionItemBinding> bindingViewHolder) {
        super(1);
        this.followListAdapter = followListAdapter;
        this.messageDataInfo = messageDataInfo;
        this.bindingViewHolder = bindingViewHolder;
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.followListAdapter.getReadMessageCallBack().onItemRead(this.messageDataInfo);
        this.messageDataInfo.read = true;
        // Visibility 8 is View.GONE, so the dot disappears at once, without waiting for a rebind.
        this.bindingViewHolder.binding.redDot.setVisibility(8);
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        PingbackReporter.sendBlockShowWithDefaults$default(reporter, "notifyfans", "list", "0", "head", null, null, null, null, null, null, 1008);
        Context context = this.bindingViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
        // Assumes users holds at least one entry, because index 0 is read unchecked.
        UserActivity.start(context, this.messageDataInfo.users.get(0).uid);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
