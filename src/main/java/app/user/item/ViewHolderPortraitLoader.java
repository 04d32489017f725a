/*
 * A Glide request customizer for relation rows. It adds the holder's default-portrait request as a
 * thumbnail, applies the holder's circle crop and finishes with its cross-fade. It returns the
 * builder so the caller's load chain continues. The three settings come from the
 * RelationViewHolder passed in, which builds them once per holder.
 */
package app.user.item;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewHolderPortraitLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public final RelationViewHolder holder;

    public ViewHolderPortraitLoader(final RelationViewHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public RequestBuilder<Drawable> invoke(final RequestBuilder<Drawable> requestBuilder) {
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        final RequestBuilder<Drawable> result = ((RequestBuilder<Drawable>) requestBuilder.thumbnail(this.holder.portraitRequest).transform(this.holder.portraitOptions)).transition(this.holder.crossFade);
        Intrinsics.checkNotNullExpressionValue(result, "this.thumbnail(portraitP\u2026op).transition(crossFade)");
        return result;
    }
}
