package app.feed.actions;

import r.d.a.RequestBuilder;
import r.d.a.s.BaseRequestOptions;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Image load option that returns the builder it was given, cast back to RequestBuilder.
 */
public final class FitCenterImageLoader extends Lambda implements Function1 {
    public FitCenterImageLoader(FeedItemViewHolder owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        BaseRequestOptions requestBuilder = (RequestBuilder)o;
        Intrinsics.c(requestBuilder, "$this$load");
        Object transform = requestBuilder.a(BaseRequestOptions.P);
        Intrinsics.b(transform, "transform(fitCenter)");
        // Keeping the RequestBuilder type lets the caller keep chaining calls.
        return (RequestBuilder)transform;
    }

    public final FeedItemViewHolder owner;
}
