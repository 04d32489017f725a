/*
 * Behaves the same as CenterCropImageLoader under its own singleton: it applies Glide's centerCrop
 * to the incoming RequestBuilder and returns the result.
 */
package app.intellect.template;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CenterCropThumbnailLoader extends Lambda<RequestBuilder> implements Function1<RequestBuilder, RequestBuilder> {
    public static final CenterCropThumbnailLoader INSTANCE = new CenterCropThumbnailLoader();

    public CenterCropThumbnailLoader() {
        super(1);
    }

    @Override
    public RequestBuilder invoke(RequestBuilder bitmapBuilder) {
        // A null builder fails here at Kotlin's parameter null check, before Glide is called.
        Intrinsics.checkNotNullParameter(bitmapBuilder, "$this$load");
        BaseRequestOptions baseOptions = bitmapBuilder.centerCrop();
        Intrinsics.checkNotNullExpressionValue(baseOptions, "this.centerCrop()");
        return (RequestBuilder) baseOptions;
    }


}
