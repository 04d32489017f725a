/*
 * Kotlin callback that sets up a Glide RequestBuilder for a round portrait. It shows the holder's
 * default portrait request as the thumbnail while the real image loads, circle-crops the main
 * image and fades it in.
 */
package solicit.adapter;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings({"Convert2MethodRef"})
public final class PortraitThumbnailLoader extends Lambda  implements Function1 {
    public final SolicitViewHolder holder;

    public PortraitThumbnailLoader(SolicitViewHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        RequestBuilder it = (RequestBuilder) obj;
        return ((RequestBuilder) it.thumbnail(holder.portraitRequest).transform(holder.transformation)).transition(holder.crossFadeTransition);
    }
}
