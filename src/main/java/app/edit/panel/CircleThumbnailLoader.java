package app.edit.panel;

import com.iqiyi.jiandan.R;

import r.d.a.RequestBuilder;
import r.d.a.o.q.c.CircleCrop;
import r.d.a.s.BaseRequestOptions;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Shared stateless request customizer for thumbnail loads. It applies a circle crop, passes
 * R.drawable.circle_dark_4 through c(...), and returns the resulting request for chaining.
 */
public final class CircleThumbnailLoader extends Lambda implements Function1 {
    public static final CircleThumbnailLoader INSTANCE = new CircleThumbnailLoader();

    public CircleThumbnailLoader() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        RequestBuilder $this$load = (RequestBuilder) o;
        Intrinsics.checkNotNullParameter($this$load, "$this$load");

        BaseRequestOptions it = ((RequestBuilder) $this$load.a(new CircleCrop())).c(R.drawable.circle_dark_4);
        Intrinsics.checkNotNullExpressionValue(it, "transform(CircleCrop()).…R.drawable.circle_dark_4)");
        return (RequestBuilder) it;
    }
}
