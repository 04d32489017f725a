/*
 * Glide request customizer shared through its single instance: given a RequestBuilder, it sets the
 * one-click placeholder drawable and returns the builder for chaining.
 */
package app.clip.widget;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlaceholderLoader extends Lambda implements Function1 {
    public static final PlaceholderLoader instance = new PlaceholderLoader();

    @Override
    public Object invoke(Object o) {
        RequestBuilder $this$load = (RequestBuilder) o;
        // placeholder is declared to return BaseRequestOptions, so the result is cast back to
        // RequestBuilder for the caller to keep loading.
        BaseRequestOptions placeholderRequest = $this$load.placeholder(R.drawable.one_click_place_holder);
        return (RequestBuilder) placeholderRequest;
    }

    public PlaceholderLoader() {
        super(1);
    }
}
