/*
 * Handles a tap on one server notice entry. It reports a block event named by typeToBlock from the
 * notice's type, then opens SubMessageActivity with the type and title copied from the entry. The
 * fragment, notice and entry are fixed when onDetailLoaded builds the listener, so a later list
 * reload makes new listeners rather than changing these.
 */
package app.message.notify;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.iqiyi.fry.user.message.SubMessageActivity;

import java.util.Objects;

import app.analytics.PingbackReporter;
import app.feed.comment2.FeedMenuItem;
import app.feed.comment2.OnItemClickListener;
import app.message.model.MessageDataInfo;

import kotlin.jvm.internal.Intrinsics;

public final class SubMessageClickListener implements OnItemClickListener {

    public final NotifyMessageFragment fragment;
    public final MessageDataInfo messageDataInfo;
    public final FeedMenuItem menuItem;

    public SubMessageClickListener(NotifyMessageFragment notifyMessageFragment, MessageDataInfo messageDataInfo, FeedMenuItem feedMenuItem) {
        this.fragment = notifyMessageFragment;
        this.messageDataInfo = messageDataInfo;
        this.menuItem = feedMenuItem;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The block name comes from the notice's type, e.g. type 4 gives "systemnotify";
        // onDetailLoaded copied the same type into the entry.
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "notify", "info", "0", NotifyMessageFragment.typeToBlock(this.fragment, this.messageDataInfo.type), null, null, null, null, null, null, 1008);
        Fragment fragment = this.fragment;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        FeedMenuItem feedMenuItem = this.menuItem;
        int type = feedMenuItem.type;
        String title = feedMenuItem.title;
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(context, SubMessageActivity.class);
        // Sent as an int extra, unlike openMessageDetail, which sends "type" as a String.
        intent.putExtra("type", type);
        // The title is "" when the notice had no extra or no title.
        intent.putExtra("title", title);
        fragment.startActivity(intent);
    }
}
