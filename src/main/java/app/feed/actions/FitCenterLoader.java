/*
 * Glide load block: it applies the holder's fitCenterTransform to the given request builder and
 * hands the same chain back.
 */
package app.feed.actions;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FitCenterLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public final FeedItemViewHolder holder;

    @Override
    public RequestBuilder<Drawable> invoke(RequestBuilder<Drawable> options) {
        Intrinsics.checkNotNullParameter(options, "$this$load");
        // transform is typed to return BaseRequestOptions, so the result is cast back to
        // RequestBuilder for further chaining. A null builder fails the parameter check first.
        BaseRequestOptions transformed = options.transform(this.holder.fitCenterTransform);
        Intrinsics.checkNotNullExpressionValue(transformed, "transform(fitCenter)");
        return (RequestBuilder) transformed;
    }

    public FitCenterLoader(FeedItemViewHolder holder) {
        super(1);
        this.holder = holder;
    }
}
