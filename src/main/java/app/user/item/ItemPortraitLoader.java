/*
 * A Glide request customizer for UserInfoView. It sets the view's portraitRequest as a thumbnail
 * shown until the full image is ready, applies the view's bitmap transformation, and adds its
 * transition options, then returns the builder for the caller's load chain.
 */
package app.user.item;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemPortraitLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public final UserInfoView userInfoView;

    public ItemPortraitLoader(final UserInfoView userInfoView) {
        super(1);
        this.userInfoView = userInfoView;
    }

    @Override
    public RequestBuilder<Drawable> invoke(final RequestBuilder<Drawable> requestBuilder) {
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        final RequestBuilder<Drawable> result = ((RequestBuilder<Drawable>) requestBuilder.thumbnail(this.userInfoView.portraitRequest).apply(RequestOptions.bitmapTransform(this.userInfoView.transformation))).transition(this.userInfoView.transitionOptions);
        Intrinsics.checkNotNullExpressionValue(result, "this.thumbnail(portraitP\u2026op).transition(crossFade)");
        return result;
    }
}
