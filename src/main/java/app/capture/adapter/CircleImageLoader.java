package app.capture.adapter;

import com.iqiyi.jiandan.R;

import r.d.a.RequestBuilder;
import r.d.a.o.q.c.CircleCrop;
import r.d.a.s.BaseRequestOptions;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Shared stateless instance. It passes R.drawable.circle_dark_4 to the builder, then applies a
 * CircleCrop transform, and returns the builder for chaining.
 */
public final class CircleImageLoader extends Lambda implements Function1 {
    public static final CircleImageLoader instance = new CircleImageLoader();

    public CircleImageLoader() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        BaseRequestOptions load = (RequestBuilder) o;
        Intrinsics.c(load, "$this$load");
        BaseRequestOptions result = ((RequestBuilder) load.c(R.drawable.circle_dark_4)).a(new CircleCrop());
        Intrinsics.b(result, "placeholder(R.drawable.c…).transform(CircleCrop())");
        return (RequestBuilder) result;
    }
}
