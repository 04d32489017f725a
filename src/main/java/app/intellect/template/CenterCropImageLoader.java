/*
 * A stateless Glide request change that applies centerCrop to the given RequestBuilder and returns
 * it, so one shared INSTANCE serves every caller.
 */
package app.intellect.template;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CenterCropImageLoader extends Lambda<RequestBuilder> implements Function1<RequestBuilder, RequestBuilder> {
    public static final CenterCropImageLoader INSTANCE = new CenterCropImageLoader();

    public CenterCropImageLoader() {
        super(1);
    }

    @Override
    public RequestBuilder invoke(RequestBuilder it) {
        Intrinsics.checkNotNullParameter(it, "$this$load");
        BaseRequestOptions baseOptions = it.centerCrop();
        Intrinsics.checkNotNullExpressionValue(baseOptions, "this.centerCrop()");
        // centerCrop is declared on BaseRequestOptions with a self type, so its result is cast
        // back to RequestBuilder to keep the builder chain.
        return (RequestBuilder) baseOptions;
    }

}
