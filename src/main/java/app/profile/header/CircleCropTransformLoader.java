/*
 * A stateless Glide load configurator: given a RequestBuilder as the receiver, it adds an optional
 * circle crop and returns the same builder type, so one shared INSTANCE serves every caller.
 */
package app.profile.header;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CircleCropTransformLoader extends Lambda implements Function1 {
    public static final CircleCropTransformLoader INSTANCE = new CircleCropTransformLoader();

    public CircleCropTransformLoader() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        BaseRequestOptions options = (RequestBuilder) obj;
        Intrinsics.checkNotNullParameter(options, "$this$load");
        // The optional variant applies the crop only to resource types Glide can transform and
        // skips the rest instead of failing.
        BaseRequestOptions circleCropped = options.optionalCircleCrop();
        Intrinsics.checkNotNullExpressionValue(circleCropped, "this.optionalCircleCrop()");
        return (RequestBuilder) circleCropped;
    }
}
