package app.feed.actions;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * This adds the holder's portrait placeholder as a thumbnail to a Glide request, along with its
 * portrait transform and cross-fade transition. It returns the extended request.
 */
public final class ThumbnailLoader extends Lambda implements Function1 {
    public final FeedItemViewHolder holder;

    @Override
    public Object invoke(Object value) {
        RequestBuilder builder = (RequestBuilder) value;
        Intrinsics.checkNotNullParameter(builder, "$this$load");
        RequestBuilder result = ((RequestBuilder) builder.thumbnail(this.holder.portraitPlaceholder).transform(this.holder.portraitTransform)).transition(this.holder.crossFade);
        Intrinsics.checkNotNullExpressionValue(result, "this.thumbnail(portraitP\u2026rm).transition(crossFade)");
        return result;
    }

    public ThumbnailLoader(FeedItemViewHolder holder) {
        super(1);
        this.holder = holder;
    }
}
