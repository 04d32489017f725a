/*
 * Acts as a Glide request modifier, used as the receiver block of a load call. It applies the
 * owning view holder's fit-center transformation and returns the builder for further chaining.
 */
package app.feed.actions;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FitCenterImageLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public FitCenterImageLoader(FeedItemViewHolder owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public RequestBuilder<Drawable> invoke(RequestBuilder<Drawable> requestBuilder) {
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        // The transformation is read from the owner on every call, so a replaced
        // fitCenterTransform is used by the next load.
        Object transform = requestBuilder.transform(this.owner.fitCenterTransform);
        Intrinsics.checkNotNullExpressionValue(transform, "transform(fitCenter)");
        return (RequestBuilder)transform;
    }

    public final FeedItemViewHolder owner;
}
