/*
 * Customizes the Glide request for a portrait image. Given the load request, it shows the holder's
 * default portrait as a thumbnail while loading, crops the result to a circle and cross-fades it
 * in.
 */
package app.feed.comment2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortraitThumbnailLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {

    public final PortraitViewHolder holder;

    public PortraitThumbnailLoader(PortraitViewHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public RequestBuilder<Drawable> invoke(RequestBuilder<Drawable> load) {
        Intrinsics.checkNotNullParameter(load, "$this$load");
        // All three options come from fields the holder built once, so each load reuses them
        // instead of building new ones.
        RequestBuilder<Drawable> transition = load.thumbnail(holder.portraitRequest).transform(holder.requestOptions).transition(holder.crossFade);
        Intrinsics.checkNotNullExpressionValue(transition, "this.thumbnail(portraitP\u2026op).transition(crossFade)");
        return transition;
    }
}
