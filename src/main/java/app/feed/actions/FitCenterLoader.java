package app.feed.actions;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * This applies the holder's fitCenter transformation to a Glide load request. The result is cast
 * back to RequestBuilder for chaining.
 */
public final class FitCenterLoader extends Lambda implements Function1 {
    public final FeedItemViewHolder holder;

    @Override
    public Object invoke(Object value) {
        BaseRequestOptions options = (RequestBuilder) value;
        Intrinsics.checkNotNullParameter(options, "$this$load");
        BaseRequestOptions transformed = options.transform(this.holder.fitCenter);
        Intrinsics.checkNotNullExpressionValue(transformed, "transform(fitCenter)");
        return (RequestBuilder) transformed;
    }

    public FitCenterLoader(FeedItemViewHolder holder) {
        super(1);
        this.holder = holder;
    }
}
