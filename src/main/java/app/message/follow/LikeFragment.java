/*
 * Shows the like-notification list: a fragment that binds a LikeAdapter to its RecyclerView, with
 * itself as both the read callback and the tip callback. Once the view exists it asks the view
 * model to load messages for its message type. Loaded batches replace the rows on refresh and are
 * appended otherwise. Tips from row clicks reach the view model only when the inherited
 * handleActionCode accepts the value passed in as triggerType.
 */
package app.message.follow;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PingbackReporter;
import app.editor.menu.BaseListAdapter;
import app.message.model.MessageDataInfo;

import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;
import com.iqiyi.jiandan.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LikeFragment extends EffectTypeFilter implements TipPoster {
    public final LikeAdapter adapter;

    @Override
    public String getSourceType() {
        return "notifylike";
    }

    public LikeFragment() {
        setTitle("赞");
        this.emptyImageRes = R.drawable.emptystate_nothing;
        emptyText = "你还没有收到赞";
        // Passing this twice makes the fragment the adapter's readCallback and feedCallback; the
        // second role is served by the postTip override below.
        this.adapter = new LikeAdapter(this, this);
    }

    @Override
    public void onMessagesLoaded(List<MessageDataInfo> it, boolean refresh) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (refresh) {
            LikeAdapter likeAdapter = this.adapter;
            if (likeAdapter != null) {
                BaseListAdapter.replaceAllDefault(likeAdapter, it, false, 2, null);
            }
        } else {
            LikeAdapter likeAdapter2 = this.adapter;
            if (likeAdapter2 != null) {
                BaseListAdapter.addAllDefault(likeAdapter2, it, false, 2, null);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = getRecyclerView();
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(this.adapter);
        // Unlike the fan list, no follow events are observed here; rows change only through
        // message loads and the adapter's own read marking.
        getViewModel().loadMessages(this.messageType);
    }

    @Override
    public void onResume() {
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        String str = getSourceType();
        // Sends the page view for "notifylike" with the other report fields left at their
        // defaults, then runs the superclass resume.
        PingbackReporter.sendActionReport$default(reporter, str, null, null, null, null, null, null, null, null, null, 1022);
        super.onResume();
    }

    @Override
    public void postTip(String value, int type, Integer triggerType, Long link) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Tips are posted only for trigger types handleActionCode accepts, and triggerType itself is
        // not forwarded.
        if (handleActionCode(triggerType)) {
            getViewModel().postTip(value, type, link);
        }
    }
}
