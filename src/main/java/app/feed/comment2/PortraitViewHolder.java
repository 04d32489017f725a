/*
 * A row holder for a message item that prepares its image-loading parts once per holder: a circle
 * crop, a circle-cropped request for the default portrait drawable, and a cross-fade transition.
 * PortraitThumbnailLoader applies these to each portrait load. The holder also offers a static
 * click handler that forwards a menu item's click to that item's listener.
 */
package app.feed.comment2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.ui.binding.MessageItemBinding2;

import kotlin.jvm.internal.Intrinsics;

public final class PortraitViewHolder extends RecyclerView.ViewHolder {

    public final MessageItemBinding2 binding;
    public final CircleCrop requestOptions;
    public final RequestBuilder<Drawable> portraitRequest;
    public final DrawableTransitionOptions crossFade;

    public PortraitViewHolder(MessageItemBinding2 binding) {
        super(binding.rootView);
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        this.requestOptions = new CircleCrop();
        // The default portrait request is built from the item view's context, so it follows the
        // Glide lifecycle of that context.
        RequestBuilder<Drawable> circleCrop = Glide.with(itemView.getContext()).load(Integer.valueOf(R.drawable.default_portrait_blackbg)).circleCrop();
        Intrinsics.checkNotNullExpressionValue(circleCrop, "with(itemView.context).l\u2026ait_blackbg).circleCrop()");
        this.portraitRequest = circleCrop;
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.withCrossFade();
        Intrinsics.checkNotNullExpressionValue(withCrossFade, "withCrossFade()");
        this.crossFade = withCrossFade;
    }

    /**
     * Throws the Kotlin uninitialized-property error for "click" when the menu item's listener was
     * never set; otherwise it passes the clicked view to that listener.
     */
    public static final void onItemClick(FeedMenuItem feedMenuItem, View view) {
        Intrinsics.checkNotNullParameter(feedMenuItem, "$item");
        OnItemClickListener onItemClickListener = feedMenuItem.click;
        if (onItemClickListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("click");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(view, "it");
        onItemClickListener.onClick(view);
    }
}
