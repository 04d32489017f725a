/*
 * Glide request configuration used when loading feed covers. It applies the owning holder's
 * FitCenter transformation to the request and returns the builder it gets back.
 */
package app.hottopic;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FitCenterTransform extends Lambda
        implements Function1 {
    public final HotFeedViewHolder holder;

    @Override
    public Object invoke(Object o) {
        BaseRequestOptions requestBuilder = (RequestBuilder) o;
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        // All covers in one holder reuse the single FitCenter created in that holder's
        // constructor.
        BaseRequestOptions transformed = requestBuilder.transform(holder.fitCenter);
        Intrinsics.checkNotNullExpressionValue(transformed, "transform(fitCenter)");
        return (RequestBuilder) transformed;
    }

    public FitCenterTransform(HotFeedViewHolder hotFeedViewHolder) {
        super(1);
        this.holder = hotFeedViewHolder;
    }
}
