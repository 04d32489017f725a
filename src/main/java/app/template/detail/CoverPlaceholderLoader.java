/*
 * A one-argument function object that takes a Glide RequestBuilder, sets the cover_placeholder
 * drawable as its placeholder, and returns what placeholder returns. INSTANCE is a shared instance
 * holding no state, and super(1) declares an arity of one.
 */
package app.template.detail;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applies the cover placeholder image to an image load request
 */
public final class CoverPlaceholderLoader extends Lambda implements Function1 {


    public static final CoverPlaceholderLoader INSTANCE = new CoverPlaceholderLoader();


    @Override
    public Object invoke(Object p1) {
        RequestBuilder receiver = (RequestBuilder) p1;
        RequestBuilder it = receiver;
        BaseRequestOptions baseRequestOptions = it.placeholder(R.drawable.cover_placeholder);
        return baseRequestOptions;
    }

    public CoverPlaceholderLoader() {
        super(1);
    }
}
