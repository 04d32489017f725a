package app.hottopic;

import r.d.a.RequestBuilder;
import r.d.a.s.BaseRequestOptions;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Load option built around the tipic_pic_ordinary drawable. It is a stateless shared instance.
 */
public final class PlaceholderImageLoader extends Lambda implements Function1 { ;
    public static final PlaceholderImageLoader INSTANCE = new PlaceholderImageLoader();

    public PlaceholderImageLoader() {
        super(1);
    }

    @Override
  
    public Object invoke(Object o) {
        BaseRequestOptions requestBuilder = (RequestBuilder)o;
        Intrinsics.c(requestBuilder, "$this$load");
        Object placeholder =
            requestBuilder.c(com.iqiyi.zenvaro.R.drawable.tipic_pic_ordinary);
        Intrinsics.b(placeholder, "placeholder(R.drawable.tipic_pic_ordinary)");
        // Returned as a RequestBuilder so the caller can keep chaining calls.
        return (RequestBuilder)placeholder;
    }
}
