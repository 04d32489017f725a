package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import z.n_2;
import z.v.c.k_2;

public final class FeedShareForwarder extends z.v.c.l implements z.v.b.p_2 {
    public final FeedAdapter owner;

    public FeedShareForwarder(final FeedAdapter owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object feedInfo, Object position) {

        FeedInfo feedInfo1 = (FeedInfo) feedInfo;
        int intValue = ((Number) position).intValue();
        k_2.c(feedInfo1, "feedInfo");
        z.v.b.p_2 function2 = this.owner.onAvatarClick;

        if (function2 != null) {
            function2.invoke(feedInfo1, intValue);
        }
        return n_2.a;
    }
}
