/*
 * Adds a blur transformation to a Glide request for the player background and returns the same
 * request so calls can chain. The blur is built with the background view's context and the
 * black_alpha_70 color resource.
 */
package app.feed.action;

import android.content.Context;

import app.editor.BlurTransformation;
import app.ui.binding.FeedItemBinding2;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BlurBackgroundLoader extends Lambda implements Function1 {
    public final FeedItemBinding2 binding;

    @Override
    public Object invoke(Object o) {
        BaseRequestOptions request = (RequestBuilder) o;
        // The context comes from playerBackground, so the binding must already be inflated when
        // this loader runs.
        Context context = binding.playerBackground.getContext();
        BaseRequestOptions transformed = request.transform(
                new BlurTransformation(context, 25, 10, com.iqiyi.zenvaro.R.color.black_alpha_70));
        return (RequestBuilder) transformed;
    }

    public BlurBackgroundLoader(FeedItemBinding2 binding) {
        super(1);
        this.binding = binding;
    }
}
