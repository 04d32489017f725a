/*
 * A singleton Glide request modifier that sets the tipic_pic_ordinary drawable as the placeholder.
 * It returns the builder so the load call can keep chaining.
 */
package app.hottopic;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlaceholderImageLoader extends Lambda implements Function1 { ;
    public static final PlaceholderImageLoader INSTANCE = new PlaceholderImageLoader();

    public PlaceholderImageLoader() {
        super(1);
    }

    @Override
  
    public Object invoke(Object o) {
        // The argument must be a RequestBuilder, and anything else fails the cast before the null
        // check.
        BaseRequestOptions requestBuilder = (RequestBuilder)o;
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        Object placeholder =
            requestBuilder.placeholder(com.iqiyi.zenvaro.R.drawable.tipic_pic_ordinary);
        Intrinsics.checkNotNullExpressionValue(placeholder, "placeholder(R.drawable.tipic_pic_ordinary)");
        // The placeholder only affects the request this builder goes on to start.
        return (RequestBuilder)placeholder;
    }
}
