/*
 * Configures an image request builder to round the picture's corners with an 8 dp radius,
 * converted to pixels by dipToPx on each call, and returns the resulting builder. The shared
 * instance is used as a Kotlin one-argument function.
 */
package app.capture.adapter;

import app.android.ActivityUtilsKt;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RoundedCornerLoader extends Lambda implements Function1 {
    public static final RoundedCornerLoader instance = new RoundedCornerLoader();

    public RoundedCornerLoader() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        BaseRequestOptions load = (RequestBuilder) o;
        Intrinsics.checkNotNullParameter(load, "$this$load");
        BaseRequestOptions result = load.transform(new RoundedCorners(ActivityUtilsKt.dipToPx(8)));
        Intrinsics.checkNotNullExpressionValue(result, "this.transform(RoundedCorners(8.dp))");
        return (RequestBuilder) result;
    }
}
