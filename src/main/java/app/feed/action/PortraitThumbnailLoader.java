/*
 * Configures a Glide portrait request. The holder's avatar request is used as the thumbnail, the
 * main image is circle-cropped, and the holder's cross-fade transition is applied when that image
 * arrives.
 */
package app.feed.action;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PortraitThumbnailLoader extends Lambda implements Function1 {
    public final FeedItemViewHolder holder;

    @Override
    public Object invoke(Object o) {
        RequestBuilder request = (RequestBuilder) o;
        RequestBuilder result = ((RequestBuilder) request.thumbnail(holder.getAvatarRequest())
                .transform(holder.getCircleCrop())).transition(holder.getCrossFade());
        return result;
    }

    public PortraitThumbnailLoader(FeedItemViewHolder holder) {
        super(1);
        this.holder = holder;
    }
}
