package app.search.advanced;

import android.graphics.drawable.Drawable;

import com.iqiyi.jiandan.R;

import r.d.a.RequestBuilder;
import r.d.a.s.BaseRequestOptions;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Stateless image request option, shared as a single instance.
 */
public final class PlaceholderRequest
extends Lambda
implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    public static final PlaceholderRequest INSTANCE = new PlaceholderRequest();

    public PlaceholderRequest() {
        super(1);
    }

    @Override
    public RequestBuilder<Drawable> invoke(RequestBuilder<Drawable> builder) {
        Intrinsics.c(builder, "$this$load");
        // Passes the same publish_icon_bitmap2 drawable to both c and a on the builder, so both
        // cases show one image.
        BaseRequestOptions options = ((RequestBuilder) builder.c(R.drawable.publish_icon_bitmap2)).a(R.drawable.publish_icon_bitmap2);
        Intrinsics.b(options, "placeholder(R.drawable.p\u2026ble.publish_icon_bitmap2)");
        return (RequestBuilder<Drawable>) options;
    }
}
