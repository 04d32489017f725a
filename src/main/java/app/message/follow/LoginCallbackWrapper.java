/*
 * Comment message page built on EffectTypeFilter: it sets the title and empty state, attaches a
 * CommentAdapter once the base class has registered its observers, and starts the first load. Each
 * loaded page replaces the adapter's items if the list was empty, otherwise it is appended. Tip
 * requests from the adapter pass through handleActionCode before reaching the view model.
 */
package app.message.follow;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;
import com.iqiyi.jiandan.R;

import java.util.List;

import app.analytics.PingbackReporter;
import app.editor.menu.BaseListAdapter;
import app.message.model.MessageDataInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * 评论
 *
 */
public final class LoginCallbackWrapper extends EffectTypeFilter implements TipPoster {
    public final CommentAdapter adapter;

    /**
     * Title and empty-state values must be set here, before the base class inflates the header and
     * empty views that read them.
     */
    public LoginCallbackWrapper() {
        setTitle("评论");
        emptyImageRes = R.drawable.emptystate_nothing;
        emptyText = "你还没有收到评论";
        // The fragment is handed in twice so the adapter can call back into it through both
        // interfaces it implements.
        adapter = new CommentAdapter(this, this);
    }

    @Override
    public void onMessagesLoaded(List<MessageDataInfo> list, boolean z) {
        Intrinsics.checkNotNullParameter(list, "it");
        // Example: first page of 20 arrives with an empty list, so those 20 replace the contents;
        // the next page of 20 is appended, giving 40.
        if (z) {
            CommentAdapter commentAdapter = this.adapter;
            if (commentAdapter != null) {
                BaseListAdapter.replaceAllDefault(commentAdapter, list, false, 2, null);
            }
        } else {
            CommentAdapter commentAdapter2 = this.adapter;
            if (commentAdapter2 != null) {
                BaseListAdapter.addAllDefault(commentAdapter2, list, false, 2, null);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Super runs first so the result observer exists before loadMessages starts the first
        // request.
        super.onActivityCreated(bundle);
        RecyclerView recyclerView = getRecyclerView();
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        // No item animator, so replaced or appended items appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        getViewModel().loadMessages(messageType);
    }

    @Override
    public void onResume() {
        // Sent on every resume, not only the first, so returning to the page reports again.
        PingbackReporter.INSTANCE.sendActionReport("notifycomment");
        super.onResume();
    }

    @Override
    public void postTip(String text, int type, Integer num, Long l) {
        // handleActionCode shows a toast and blocks the tip when the work is deleted, gone or
        // private; otherwise the tip is posted to the view model.
        Intrinsics.checkNotNullParameter(text, "value");
        if (handleActionCode(num)) {
            getViewModel().postTip(text, type, l);
        }
    }

    @Override
    public String getSourceType() {
        return "notifycomment";
    }
}
