package app.comment.adapter;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Does the same work as AvatarThumbnailLoader. It sets the holder's portraitThumbnail,
 * portraitTransition and crossFade on the request and returns the result.
 */
public final class PortraitThumbnailLoader extends Lambda implements Function1 {
    public final CommentViewHolder owner;

    public PortraitThumbnailLoader(CommentViewHolder commentViewHolder) {
        super(1);
        this.owner = commentViewHolder;
    }

    @Override
    public Object invoke(Object obj) {
        RequestBuilder requestBuilder = (RequestBuilder) obj;
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        RequestBuilder transition = ((RequestBuilder) requestBuilder.thumbnail(this.owner.portraitThumbnail).transform(this.owner.portraitTransition)).transition(this.owner.crossFade);
        Intrinsics.checkNotNullExpressionValue(transition, "this.thumbnail(portraitP\u2026rm).transition(crossFade)");
        return transition;
    }
}
