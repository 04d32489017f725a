/*
 * A singleton one-argument Kotlin function that configures a Glide RequestBuilder for round
 * thumbnails. It applies a CircleCrop transform and the circle_dark_4 placeholder, then returns
 * the same builder for further chaining. FilterListAdapter passes INSTANCE to loadImageUrl.
 */
package app.edit.panel;

import com.iqiyi.jiandan.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CircleThumbnailLoader extends Lambda implements Function1 {
    public static final CircleThumbnailLoader INSTANCE = new CircleThumbnailLoader();

    public CircleThumbnailLoader() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        RequestBuilder $this$load = (RequestBuilder) o;
        Intrinsics.checkNotNullParameter($this$load, "$this$load");

        // The result of transform is cast back to RequestBuilder so that placeholder is called on
        // the builder type.
        BaseRequestOptions it = ((RequestBuilder) $this$load.transform(new CircleCrop())).placeholder(R.drawable.circle_dark_4);
        Intrinsics.checkNotNullExpressionValue(it, "transform(CircleCrop()).…R.drawable.circle_dark_4)");
        return (RequestBuilder) it;
    }
}
