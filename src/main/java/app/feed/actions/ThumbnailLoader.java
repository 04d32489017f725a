/*
 * Glide load block for portraits: it passes the holder's portraitPlaceholder to thumbnail, applies
 * portraitTransform and cross-fades with crossFade, then returns the configured builder.
 */
package app.feed.actions;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public final FeedItemViewHolder holder;

    @Override
    public RequestBuilder<Drawable> invoke(RequestBuilder<Drawable> builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$load");
        // transform and transition are applied to the chain returned by thumbnail, so all three
        // settings end up on the returned builder. A null builder fails the parameter check first.
        RequestBuilder result = ((RequestBuilder) builder.thumbnail(this.holder.portraitPlaceholder).transform(this.holder.portraitTransform)).transition(this.holder.crossFade);
        Intrinsics.checkNotNullExpressionValue(result, "this.thumbnail(portraitP\u2026rm).transition(crossFade)");
        return result;
    }

    public ThumbnailLoader(FeedItemViewHolder holder) {
        super(1);
        this.holder = holder;
    }
}
