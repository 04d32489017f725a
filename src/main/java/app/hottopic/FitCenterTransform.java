package app.hottopic;

import r.d.a.RequestBuilder;
import r.d.a.s.BaseRequestOptions;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Image request hook that applies the holder's shared fitCenter transformation. The field is read
 * on every load, so replacing it affects only later loads.
 */
public final class FitCenterTransform extends Lambda
        implements Function1 {
    public final HotFeedViewHolder holder;

    @Override
    public Object invoke(Object o) {
        BaseRequestOptions requestBuilder = (RequestBuilder) o;
        Intrinsics.c(requestBuilder, "$this$load");
        BaseRequestOptions transformed = requestBuilder.transform(holder.fitCenter);
        Intrinsics.b(transformed, "transform(fitCenter)");
        return (RequestBuilder) transformed;
    }

    public FitCenterTransform(HotFeedViewHolder hotFeedViewHolder) {
        this.holder = hotFeedViewHolder;
        super(1);
    }
}
