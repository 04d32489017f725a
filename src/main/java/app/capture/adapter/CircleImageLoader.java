/*
 * Configures an image request builder for a round picture: it sets a placeholder drawable and a
 * circle-crop transform, then hands back the resulting builder. The shared instance serves as a
 * Kotlin one-argument function that image-loading code applies to a builder.
 */
package app.capture.adapter;

import com.iqiyi.jiandan.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CircleImageLoader extends Lambda implements Function1 {
    public static final CircleImageLoader instance = new CircleImageLoader();

    public CircleImageLoader() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a RequestBuilder; any other type fails this cast.
        BaseRequestOptions load = (RequestBuilder) o;
        Intrinsics.checkNotNullParameter(load, "$this$load");
        BaseRequestOptions result = ((RequestBuilder) load.placeholder(R.drawable.circle_dark_4)).transform(new CircleCrop());
        Intrinsics.checkNotNullExpressionValue(result, "placeholder(R.drawable.c…).transform(CircleCrop())");
        return (RequestBuilder) result;
    }
}
