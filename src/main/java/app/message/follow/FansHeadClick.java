/*
 * Click handler created for each bound fan-list row, holding the adapter, the row's message and
 * its view holder. On a click it reports the message as read through the adapter's callback and
 * sets its read flag. It then hides the row's red dot directly, sends a "head" block report and
 * opens the profile of the message's first user.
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

public final class FansHeadClick extends Lambda implements Function1 {
    public final FollowListAdapter followListAdapter;

    public final MessageDataInfo messageDataInfo;

    public final BindingViewHolder<LayoutAttentionItemBinding> bindingViewHolder;


    public FansHeadClick(FollowListAdapter followListAdapter, MessageDataInfo messageDataInfo, BindingViewHolder<LayoutAttentionItemBinding> bindingViewHolder) {
        super(1);
        this.followListAdapter = followListAdapter;
        this.messageDataInfo = messageDataInfo;
        this.bindingViewHolder = bindingViewHolder;
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.followListAdapter.getReadMessageCallBack().onItemRead(this.messageDataInfo);
        this.messageDataInfo.read = true;
        // 8 is View.GONE; the dot is hidden on this holder directly rather than by rebinding the
        // row.
        this.bindingViewHolder.binding.redDot.setVisibility(8);
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        PingbackReporter.sendBlockShowWithDefaults$default(reporter, "notifyfans", "list", "0", "head", null, null, null, null, null, null, 1008);
        Context context = this.bindingViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
        // The first user is read without a size check, so the message must carry at least one user
        // whenever this handler is attached.
        UserActivity.start(context, this.messageDataInfo.users.get(0).uid);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
