package app.feed.actions;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        Object transform = requestBuilder.a(BaseRequestOptions.P);
        Intrinsics.checkNotNullExpressionValue(transform, "transform(fitCenter)");
        // Keeping the RequestBuilder type lets the caller keep chaining calls.
        return (RequestBuilder)transform;
    }

    public final FeedItemViewHolder owner;
}
