package app.user.item;

import android.graphics.drawable.Drawable;

import r.d.a.RequestBuilder;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class ItemPortraitLoader extends Lambda implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public final UserInfoView userInfoView;

    public ItemPortraitLoader(final UserInfoView userInfoView) {
        super(1);
        this.userInfoView = userInfoView;
    }

    @Override
    public RequestBuilder<Drawable> invoke(final RequestBuilder<Drawable> requestBuilder) {
        Intrinsics.c(requestBuilder, "$this$load");
        final RequestBuilder<Drawable> result = ((RequestBuilder<Drawable>) requestBuilder.b(this.userInfoView.portraitRequest).a(this.userInfoView.requestOptions)).a(this.userInfoView.transitionOptions);
        Intrinsics.b(result, "this.thumbnail(portraitP\u2026op).transition(crossFade)");
        return result;
    }
}
