/*
 * Configures a Glide request in the portrait style of a MessageViewHolder. The holder's
 * default-portrait request serves as the thumbnail, its CircleCrop as the transform and its
 * cross-fade as the transition. A message avatar therefore shows the round placeholder first and
 * then fades into the round loaded image.
 */
package app.feed.comment2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortraitLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public final MessageViewHolder viewHolder;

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

    public PortraitLoader(MessageViewHolder viewHolder) {
        super(1);
        this.viewHolder = viewHolder;
    }
}
