/*
 * Glide request customizer, shared as one instance, that gives clip covers the same drawable as
 * both the placeholder and the error image.
 */
package app.search.advanced;

import android.graphics.drawable.Drawable;

import com.iqiyi.jiandan.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlaceholderRequest
extends Lambda<RequestBuilder<Drawable>>
implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public static final PlaceholderRequest INSTANCE = new PlaceholderRequest();

    public PlaceholderRequest() {
        super(1);
    }

    @Override
    public RequestBuilder<Drawable> invoke(RequestBuilder<Drawable> builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$load");
        // placeholder and error return the base options type, so the result is cast back to
        // RequestBuilder; using publish_icon_bitmap2 for both makes loading and failed covers look
        // alike.
        BaseRequestOptions options = ((RequestBuilder) builder.placeholder(R.drawable.publish_icon_bitmap2)).error(R.drawable.publish_icon_bitmap2);
        Intrinsics.checkNotNullExpressionValue(options, "placeholder(R.drawable.p\u2026ble.publish_icon_bitmap2)");
        return (RequestBuilder<Drawable>) options;
    }
}
