package app.comment.adapter;

import r.d.a.j;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Does the same work as PortraitThumbnailLoader. It sets the holder's portraitThumbnail,
 * portraitTransition and crossFade on the request and returns the result.
 */
public final class AvatarThumbnailLoader extends Lambda implements Function1 {
    public final CommentViewHolder owner;

    public AvatarThumbnailLoader(CommentViewHolder commentViewHolder) {
        super(1);
        this.owner = commentViewHolder;
    }

    @Override
    public Object invoke(Object obj) {
        j requestBuilder = (j) obj;
        Intrinsics.c(requestBuilder, "$this$load");
        j transition = ((j) requestBuilder.b(this.owner.portraitThumbnail).a(this.owner.portraitTransition)).a(this.owner.crossFade);
        Intrinsics.b(transition, "this.thumbnail(portraitP\u2026rm).transition(crossFade)");
        return transition;
    }
}
