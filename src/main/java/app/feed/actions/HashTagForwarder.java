package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import z.n_2;
import z.v.c.k_2;

public final class HashTagForwarder extends z.v.c.l implements z.v.b.q_2 {
    public final FeedAdapter owner;

    public HashTagForwarder(final FeedAdapter owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object feedInfo, final Object position, final Object hashTag) {
        FeedInfo feedInfo1 = (FeedInfo) feedInfo;
        // A position that is not a Number throws ClassCastException.
        int intValue = ((Number) position).intValue();
        HashTagItem hashTagItem = (HashTagItem) hashTag;
        k_2.c(hashTagItem, "hashTag");
        z.v.b.q_2 function3 = this.owner.onHashTagClick;

        if (function3 != null) {
            function3.invoke(feedInfo1, intValue, hashTagItem);
        }
        return n_2.a;
    }
}
