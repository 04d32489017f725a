/*
 * Customizes a Glide request for the holder: the holder's music-cover request becomes the
 * thumbnail shown while the main image loads, and the holder's circle-crop transform is applied to
 * the main image.
 */
package app.feed.action;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AvatarLoader extends Lambda implements Function1 {
    public final FeedItemViewHolder holder;

    @Override
    public Object invoke(Object o) {
        RequestBuilder request = (RequestBuilder) o;
        BaseRequestOptions result = request.thumbnail(holder.getMusicCoverRequest()).transform(holder.getCircleCrop());
        return (RequestBuilder) result;
    }

    public AvatarLoader(FeedItemViewHolder holder) {
        super(1);
        this.holder = holder;
    }
}
