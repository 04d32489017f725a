/*
 * Configures a Glide image request in the avatar style of a FeedViewHolder. The holder's
 * circle-cropped default-portrait request becomes the thumbnail, its CircleCrop becomes the
 * transform and its cross-fade becomes the transition. Each avatar loaded through this shows the
 * round placeholder first and then fades into the round image.
 */
package app.feed.comment2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AvatarLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public final FeedViewHolder viewHolder;

    @NotNull
    public final RequestBuilder<Drawable> invoke(@NotNull RequestBuilder<Drawable> $this$load) {
        Intrinsics.checkParameterIsNotNull($this$load, "$this$load");
        // The chain returns the builder it was given, now carrying the three options, and that
        // builder is what load uses.
        RequestBuilder<Drawable> transition = $this$load.thumbnail(this.viewHolder.portraitRequest)
                .transform(this.viewHolder.requestOptions)
                .transition(this.viewHolder.crossFade);
        Intrinsics.checkExpressionValueIsNotNull(transition, "this.thumbnail(portraitP\u2026op).transition(crossFade)");
        return transition;
    }

    public AvatarLoader(FeedViewHolder viewHolder) {
        super(1);
        this.viewHolder = viewHolder;
    }
}
