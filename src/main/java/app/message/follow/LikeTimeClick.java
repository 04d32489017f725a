/*
 * Click handler for a like row's time label, running the same sequence as the image and text
 * clicks. It reports the "notifylike" list block, marks the row read via LikeAdapter.markRead and
 * hands the link tip to the adapter's feedCallback.
 */
package app.message.follow;

import android.view.View;

import app.analytics.PingbackReporter;
import app.editor.menu.BindingViewHolder;
import app.message.model.Link;
import app.message.model.MessageDataInfo;
import app.ui.binding.LikeItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LikeTimeClick extends Lambda implements Function1 {
    public final LikeAdapter likeAdapter;

    public final MessageDataInfo messageDataInfo;

    public final BindingViewHolder<LikeItemBinding> holder;


    public LikeTimeClick(LikeAdapter likeAdapter, MessageDataInfo messageDataInfo, BindingViewHolder<LikeItemBinding> holder) {
        super(1);
        this.likeAdapter = likeAdapter;
        this.messageDataInfo = messageDataInfo;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        PingbackReporter.sendBlockShowWithDefaults$default(reporter, "notifylike", "list", "0", "list", null, null, null, null, null, null, 1008);
        LikeAdapter.markRead(this.likeAdapter, this.messageDataInfo, this.holder);
        TipPoster feedCallback = this.likeAdapter.feedCallback;
        Link link = this.messageDataInfo.link;
        // String.valueOf turns an absent link into the text "null", so value stays non-null.
        String link2 = String.valueOf(link == null ? null : link.value);
        int triggerType = this.messageDataInfo.triggerType;
        Link link3 = this.messageDataInfo.link;
        // In postTip's order the message triggerType fills type, the link's displayStatus, or null
        // without a link, fills triggerType for handleActionCode, and link is null.
        feedCallback.postTip(link2, triggerType, link3 != null ? Integer.valueOf(link3.displayStatus) : null, null);
    }
}
