/*
 * Configures a Glide request for the not-logged-in view. It attaches the view's portraitRequest as
 * a thumbnail, applies its transitionOptions as the transformation and its crossFade as the
 * transition, and returns the resulting builder.
 */
package app.profile.header;

import com.iqiyi.fry.main.widget.UserNoLoginView;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuestThumbnailLoader extends Lambda implements Function1 {
    public final UserNoLoginView guestView;

    public GuestThumbnailLoader(UserNoLoginView userNoLoginView) {
        super(1);
        this.guestView = userNoLoginView;
    }

    @Override
    public Object invoke(Object obj) {
        RequestBuilder builder = (RequestBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$load");
        // The three fields are read when invoke runs, not when the loader is built, so later
        // changes on the view are picked up.
        RequestBuilder result = ((RequestBuilder) builder.thumbnail(this.guestView.portraitRequest)
                .transform(this.guestView.transitionOptions)).transition(this.guestView.crossFade);
        Intrinsics.checkNotNullExpressionValue(result, "this.thumbnail(portraitP…op).transition(crossFade)");
        return result;
    }
}
