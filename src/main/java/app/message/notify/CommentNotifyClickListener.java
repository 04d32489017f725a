/*
 * Handles a tap on the comment entry of the notice menu. It reports a block event, zeroes the
 * fragment's comment count and opens the message detail screen with type "1". It then republishes
 * the counts so the comment badge clears.
 */
package app.message.notify;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.user.message.list.MessageDetailActivity;

import app.feed.comment2.OnItemClickListener;
import app.analytics.PingbackReporter;

import kotlin.jvm.internal.Intrinsics;

public final class CommentNotifyClickListener implements OnItemClickListener {

    public final NotifyMessageFragment fragment;

    public CommentNotifyClickListener(NotifyMessageFragment notifyMessageFragment) {
        this.fragment = notifyMessageFragment;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "notify", "notice", "0", "commentnotify", null, null, null, null, null, null, 1008);
        NotifyMessageFragment notifyMessageFragment = this.fragment;
        // Zeroed before updateOfflineCount so the published OfflineCount carries 0 comments, and
        // the fragment's observer rebuilds the menu entry without a badge.
        notifyMessageFragment.commentCount = 0;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        MessageDetailActivity.onCommentNotifyClick();
        // "1" is the same code that typeToBlock maps to "commentnotify".
        NotifyMessageFragment.openMessageDetail(notifyMessageFragment, context, "1");
        this.fragment.updateOfflineCount();
    }
}
