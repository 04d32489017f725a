/*
 * Glide request transform that sets the same default music drawable as both placeholder and error
 * image and hands the request back, for use as the fallback-cover function.
 */
package app.clip.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultCoverLoader extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    /**
     * Stateless shared instance; MusicMaterialUploadView passes it to loadImageOrDefault for
     * covers of items that are not local.
     */
    public static final DefaultCoverLoader INSTANCE = new DefaultCoverLoader();


    @Override
    public RequestBuilder<Drawable> invoke(RequestBuilder<Drawable> request) {
        RequestBuilder<Drawable> result = request.placeholder(R.drawable.defualt_music_single).error(R.drawable.defualt_music_single);
        return result;
    }

    public DefaultCoverLoader() {
        super(1);
    }
}
