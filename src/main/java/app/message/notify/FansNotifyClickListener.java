/*
 * Handles a tap on the fans entry of the notice menu. It reports a block event, zeroes the
 * fragment's fans count and opens the message detail screen with type "2". It then republishes the
 * counts so the fans badge clears.
 */
package app.message.notify;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.user.message.list.MessageDetailActivity;

import app.feed.comment2.OnItemClickListener;
import app.analytics.PingbackReporter;

import kotlin.jvm.internal.Intrinsics;

public final class FansNotifyClickListener implements OnItemClickListener {

    public final NotifyMessageFragment fragment;

    public FansNotifyClickListener(NotifyMessageFragment notifyMessageFragment) {
        this.fragment = notifyMessageFragment;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "notify", "notice", "0", "fansnotify", null, null, null, null, null, null, 1008);
        NotifyMessageFragment notifyMessageFragment = this.fragment;
        // Zeroed before updateOfflineCount so the published OfflineCount carries 0 fans, and the
        // fragment's observer rebuilds the entry without a badge.
        notifyMessageFragment.fansCount = 0;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        MessageDetailActivity.onFansNotifyClick();
        // "2" is the same code that typeToBlock maps to "fansnotify".
        NotifyMessageFragment.openMessageDetail(notifyMessageFragment, context, "2");
        this.fragment.updateOfflineCount();
    }
}
