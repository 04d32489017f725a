package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The recommend feed's comments panel reports a new comment total: it is stored on the feed and
 * only the row's comment count is rebound.
 */
public final class LoginSeekLambda extends Lambda<Unit> implements Function1<Long, Unit> {
    public final FeedInfo info;
    public final FeedItemAdapter adapter;
    public final int position;

    public LoginSeekLambda(FeedInfo info, FeedItemAdapter adapter, int position) {
        super(1);
        this.info = info;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public Unit invoke(Long count) {
        info.getStatistics().commentCount = count;
        adapter.notifyItemChanged(position, FeedInfo.createChangePayload(info, false, false, true, false, false));
        return Unit.INSTANCE;
    }
}
