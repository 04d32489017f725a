package app.capture.adapter;

import app.android.ActivityUtilsKt;

import r.d.a.RequestBuilder;
import r.d.a.o.q.c.RoundedCorners;
import r.d.a.s.BaseRequestOptions;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Shared stateless instance. It applies a RoundedCorners transform sized by dp(8) to the given
 * request builder and returns the builder for chaining.
 */
public final class RoundedCornerLoader extends Lambda implements Function1 {
    public static final RoundedCornerLoader instance = new RoundedCornerLoader();

    public RoundedCornerLoader() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        BaseRequestOptions load = (RequestBuilder) o;
        Intrinsics.c(load, "$this$load");
        BaseRequestOptions result = load.a(new RoundedCorners(ActivityUtilsKt.dp(8)));
        Intrinsics.b(result, "this.transform(RoundedCorners(8.dp))");
        return (RequestBuilder) result;
    }
}
