/*
 * Glide request step for a comment row's portrait, the same chain AvatarThumbnailLoader builds.
 * invoke chains the owning CommentViewHolder's portraitThumbnail as a thumbnail request, its
 * portraitTransition transform and its crossFade transition onto the given request and returns it.
 * The holder's values are read on every call.
 */
package app.comment.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortraitThumbnailLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public final CommentViewHolder owner;

    public PortraitThumbnailLoader(CommentViewHolder commentViewHolder) {
        super(1);
        this.owner = commentViewHolder;
    }

    @Override
    public RequestBuilder<Drawable> invoke(RequestBuilder<Drawable> requestBuilder) {
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        // The result of transform is cast back to RequestBuilder so transition can be chained on
        // it.
        RequestBuilder transition = ((RequestBuilder) requestBuilder.thumbnail(this.owner.portraitThumbnail).transform(this.owner.portraitTransition)).transition(this.owner.crossFade);
        Intrinsics.checkNotNullExpressionValue(transition, "this.thumbnail(portraitP\u2026rm).transition(crossFade)");
        return transition;
    }
}
