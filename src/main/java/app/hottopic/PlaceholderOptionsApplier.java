/*
 * Adds a fixed placeholder drawable to a Glide image request and returns the same request so it
 * can be chained; the hot tag list passes the shared INSTANCE to loadImageUrl for tag icons.
 */
package app.hottopic;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class PlaceholderOptionsApplier extends Lambda implements Function1 {
    public static final PlaceholderOptionsApplier INSTANCE = new PlaceholderOptionsApplier();

    public PlaceholderOptionsApplier() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        BaseRequestOptions requestBuilder = (RequestBuilder) obj;
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        // Glide shows this drawable while the icon loads.
        BaseRequestOptions withPlaceholder = requestBuilder.placeholder(R.drawable.tipic_pic_ordinary);
        Intrinsics.checkNotNullExpressionValue(withPlaceholder, "this.placeholder(R.drawable.tipic_pic_ordinary)");
        return (RequestBuilder) withPlaceholder;
    }
}
