/*
 * Applies a FeedCoverTransformation to a Glide cover request and returns the request so calls can
 * chain. The transformation gets the item view's context and a value taken from the holder's feed
 * fragment.
 */
package app.feed.action;

import android.content.Context;

import app.editor.FeedCoverTransformation;
import app.feed.share.BaseVPFeedFragment;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CoverLoadLambda extends Lambda implements Function1 {
    public final FeedItemViewHolder holder;

    @Override
    public Object invoke(Object o) {
        BaseRequestOptions request = (RequestBuilder) o;
        Context context = holder.itemView.getContext();
        BaseVPFeedFragment frag = holder.getFeedFragment();
        // If the holder has no feed fragment, the value falls back to 0. Otherwise the fragment's
        // retryCount is passed as marginBottom.
        int marginBottom = frag == null ? 0 : frag.retryCount;
        BaseRequestOptions transformed = request.transform(new FeedCoverTransformation(context, marginBottom));
        return (RequestBuilder) transformed;
    }

    public CoverLoadLambda(FeedItemViewHolder holder) {
        super(1);
        this.holder = holder;
    }
}
