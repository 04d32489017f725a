/*
 * Handles a tap on the like entry of the notice menu. It reports a block event, zeroes the
 * fragment's like count and opens the message detail screen with type "3". It then republishes the
 * counts so the like badge clears.
 */
package app.message.notify;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.user.message.list.MessageDetailActivity;

import app.feed.comment2.OnItemClickListener;
import app.analytics.PingbackReporter;

import kotlin.jvm.internal.Intrinsics;

public final class LikeNotifyClickListener implements OnItemClickListener {

    public final NotifyMessageFragment fragment;

    public LikeNotifyClickListener(NotifyMessageFragment notifyMessageFragment) {
        this.fragment = notifyMessageFragment;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "notify", "notice", "0", "likenotify", null, null, null, null, null, null, 1008);
        NotifyMessageFragment notifyMessageFragment = this.fragment;
        // Zeroed before updateOfflineCount so the published OfflineCount carries 0 likes, and the
        // fragment's observer rebuilds the entry without a badge.
        notifyMessageFragment.likeCount = 0;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        MessageDetailActivity.onLikeNotifyClick();
        // "3" is the same code that typeToBlock maps to "likenotify".
        NotifyMessageFragment.openMessageDetail(notifyMessageFragment, context, "3");
        this.fragment.updateOfflineCount();
    }
}
