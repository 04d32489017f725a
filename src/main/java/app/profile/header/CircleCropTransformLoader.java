package app.profile.header;

import r.d.a.RequestBuilder;
import r.d.a.s.BaseRequestOptions;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class CircleCropTransformLoader extends Lambda implements Function1 {
    /**
     * Holds no state, so the single shared instance serves every load.
     */
    public static final CircleCropTransformLoader INSTANCE = new CircleCropTransformLoader();

    public CircleCropTransformLoader() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        BaseRequestOptions options = (RequestBuilder) obj;
        Intrinsics.c(options, "$this$load");
        BaseRequestOptions circleCropped = options.g();
        Intrinsics.b(circleCropped, "this.optionalCircleCrop()");
        // Cast back to RequestBuilder because the call returns the base options type.
        return (RequestBuilder) circleCropped;
    }
}
