package app.profile.header;

import com.iqiyi.fry.main.widget.UserNoLoginView;

import r.d.a.RequestBuilder;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Applies the guest view's portraitRequest, transitionOptions and crossFade to the builder, in
 * that order.
 */
public final class GuestThumbnailLoader extends Lambda implements Function1 {
    public final UserNoLoginView guestView;

    public GuestThumbnailLoader(UserNoLoginView userNoLoginView) {
        this.guestView = userNoLoginView;
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        RequestBuilder builder = (RequestBuilder) obj;
        Intrinsics.c(builder, "$this$load");
        // All three are read from guestView at invoke time, not when the loader is built.
        RequestBuilder result = ((RequestBuilder) builder.b(this.guestView.portraitRequest)
                .a(this.guestView.transitionOptions)).a(this.guestView.crossFade);
        Intrinsics.b(result, "this.thumbnail(portraitP…op).transition(crossFade)");
        return result;
    }
}
