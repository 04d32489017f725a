/*
 * Row holder that prepares the shared pieces AvatarLoader applies to each avatar request. These
 * are a circle crop, a circle-cropped default-portrait request used as the thumbnail, and a
 * cross-fade transition.
 */
package app.feed.comment2;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.iqiyi.jiandan.R;

import app.ui.binding.MessageItemBinding2;

public final class FeedViewHolder extends RecyclerView.ViewHolder {
    public final MessageItemBinding2 binding;
    public final CircleCrop requestOptions;
    public final RequestBuilder<Drawable> portraitRequest;

    public FeedViewHolder (MessageItemBinding2 binding) {
        super(binding.rootView);
        this.binding = binding;
        requestOptions = new CircleCrop();
        // This runs after super(), so itemView and its context are already set when Glide.with
        // reads them.
        portraitRequest = Glide.with(this.itemView.getContext())
                .load(R.drawable.default_portrait_blackbg)
                .circleCrop();
    }

    public final DrawableTransitionOptions crossFade = DrawableTransitionOptions.withCrossFade();
}
