/*
 * Holds one feed card in a RecyclerView and turns taps on it into calls to listeners set from
 * outside. The card's FeedInfo is read back from the root view's tag under R.id.bind_item, so that
 * tag must be set when binding or every handler does nothing. Glide pieces built once per holder
 * are reused by the loader callbacks for each image request.
 */
package solicit.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LikeItemBinding2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.iqiyi.fry.main.widget.LikeLayout;
import com.iqiyi.fry.main.widget.TagTextView;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.ui.BaseRVFeedFragment;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

@SuppressWarnings("Convert2MethodRef")
public final class SolicitViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, TagTextView.OnTagClickListener, LikeLayout.OnLikeListener {
    public final CircleCrop transformation;
    public final RequestBuilder<Drawable> portraitRequest;
    public final DrawableTransitionOptions crossFadeTransition;
    public final FitCenter fitCenter;
    /**
     * Computed once, when the class loads, as 345 dp converted to pixels.
     */
    public static final int portraitSizePx = ActivityUtilsKt.dipToPx(345);

    /**
     * Each listener may stay null, and each handler checks before invoking. Positions passed come
     * from getAdapterPosition, which is NO_POSITION (-1) when the holder has no adapter position.
     */
    public Function3<? super FeedInfo, ? super Integer, ? super HashTagItem, Unit> tagClickListener;
    public Function2<? super FeedInfo, ? super Integer, Unit> itemClickListener;
    public BaseRVFeedFragment feedFragment;
    public Function2<? super FeedInfo, ? super Integer, Unit> userClickListener;

    public final LikeItemBinding2 binding;

    public SolicitViewHolder(LikeItemBinding2 binding) {
        super(binding.root);
        this.binding = binding;
        this.transformation = new CircleCrop();
        // Default portrait drawable, circle-cropped, used by PortraitThumbnailLoader as the
        // thumbnail.
        RequestBuilder rb = Glide.with(this.itemView).load(R.drawable.default_portrait_blackbg).circleCrop();
        this.portraitRequest = rb;
        DrawableTransitionOptions cft = DrawableTransitionOptions.withCrossFade();
        this.crossFadeTransition = cft;
        ((LikeLayout) this.itemView).setOnTapListener(this);
        // The typeface is static, so only the first holder created reads the font asset and later
        // holders reuse it.
        if (futuraTypeface == null) {
            View view = this.itemView;
            futuraTypeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Futura-Medium-6.ttf");
        }
        this.fitCenter = new FitCenter();
    }

    @Override
    public void onTagClick(TagTextView.TagItem tagItem) {
        Object view = tagItem.extra;
        Object view2 = this.binding.root.getTag(R.id.bind_item);
        // Both tags must have the expected types, the tag item's extra a HashTagItem and the root
        // tag a FeedInfo, or the tap is dropped.
        if (view instanceof HashTagItem && view2 instanceof FeedInfo &&
                tagClickListener != null) {
            Function3<? super FeedInfo, ? super Integer, ? super HashTagItem, Unit> listener = this.tagClickListener;
            if (listener != null) {
                ((Function3) listener).invoke(view2, this.getAdapterPosition(), view);
            }
        }
    }

    @Override
    public void onTap() {
        Object tag = this.itemView.getTag(R.id.bind_item);
        FeedInfo info = tag instanceof FeedInfo ? (FeedInfo) tag : null;

        // No FeedInfo bound means no listener call.
        if (info == null) {
            return;
        }

        Function2<? super FeedInfo, ? super Integer, Unit> listener = this.itemClickListener;
        if (listener != null) {
            listener.invoke(info, this.getAdapterPosition());
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = this.itemView.getTag(R.id.bind_item);
        if (tag instanceof FeedInfo) {
            boolean clicked = false;
            Integer size;
            if (view == null) {
                size = null;
            } else {
                size = view.getId();
            }
            // Only the avatar and nickname views count as user clicks; a null view or any other id
            // leaves clicked false.
            if ((size != null && size.intValue() == R.id.userIv) || (size != null && size.intValue() == R.id.userNickname)) {
                clicked = true;
            }

            if (clicked && this.userClickListener != null) {
                Function2<? super FeedInfo, ? super Integer, Unit> listener = this.userClickListener;
                if (listener != null) {
                    ((Function2) listener).invoke(tag, this.getAdapterPosition());
                }
            }
        }
    }

    /**
     * Nothing to do after the like animation.
     */
    @Override
    public void onLikeAnimated() {}

    public static Typeface futuraTypeface = null;
}
