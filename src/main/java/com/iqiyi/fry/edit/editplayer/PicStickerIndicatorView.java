/*
 * Shows a picture sticker in an inflated image view, picking a renderer from the sticker path's
 * extension and sizing the image width from a base width. showSticker records the sticker, makes
 * the view visible, releases any earlier renderer and lets the new one load the sticker into the
 * image. onDetachedFromWindow releases the current renderer. The image binding is looked up
 * lazily, after the constructor has inflated the layout.
 */
package com.iqiyi.fry.edit.editplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.jiandan.R;

import app.edit.effect.StickerItem;
import app.sticker.player.FrameStickerPlayer;
import app.sticker.player.GifStickerRenderer;
import app.sticker.player.ImageStickerRenderer;
import app.sticker.player.StickerRenderer;
import app.sticker.player.StickerStub;
import app.ui.binding.ImageItemBinding2;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PicStickerIndicatorView extends RelativeLayout {

    /**
     * Base width that setScale multiplies; 300 until setPicWith changes it.
     */
    public float picWidth = 300f;
    /**
     * Renderer currently loaded, or null before the first showSticker and after detach; this view
     * releases it.
     */
    public StickerRenderer renderer;

    public StickerItem currSticker;
    /**
     * Created on first access by the shared initializer at the end of the class.
     */
    public final Lazy stickerPlayerFactory = LazyKt.lazy(PlayerFactoryInitializer.INSTANCE);

    /**
     * Resolved on first use, by which time the constructor has inflated the layout that holds
     * picStickerPic.
     */
    public final Lazy binding = LazyKt.lazy(new BindingInitializer(this));

    public PicStickerIndicatorView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.layout_pic_sticker_view, this);
    }

    public PicStickerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.layout_pic_sticker_view, this);
    }

    public PicStickerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.layout_pic_sticker_view, this);
    }

    private ImageItemBinding2 getBinding() {
        Object instance = this.binding.getValue();
        Intrinsics.checkNotNullExpressionValue(instance, "<get-binding>(...)");
        return (ImageItemBinding2) instance;
    }

    private StickerStub getStickerPlayerFactory() {
        return (StickerStub) this.stickerPlayerFactory.getValue();
    }

    public final void showSticker(StickerItem stickerItem) {
        StickerRenderer stickerRenderer;
        Intrinsics.checkNotNullParameter(stickerItem, "sticker");
        this.currSticker = stickerItem;
        setVisibility(View.VISIBLE);
        StickerStub stickerPlayerFactory = getStickerPlayerFactory();
        if (stickerPlayerFactory == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(stickerItem, "sticker");
        String path = stickerItem.path;
        Intrinsics.checkNotNullExpressionValue(path, "sticker.path");
        // Matching is case-sensitive: a.zip plays frames, a.gif uses the gif renderer, and any
        // other path, including a.GIF, falls to the still-image renderer.
        if (StringsKt.endsWith(path, ".zip", false)) {
            stickerRenderer = new FrameStickerPlayer();
        } else {
            String gifPath = stickerItem.path;
            Intrinsics.checkNotNullExpressionValue(gifPath, "sticker.path");
            if (StringsKt.endsWith(gifPath, ".gif", false)) {
                stickerRenderer = new GifStickerRenderer();
            } else {
                stickerRenderer = new ImageStickerRenderer();
            }
        }
        // Each call builds a new renderer, releases the previous one and overwrites the field.
        if (this.renderer != null) {
            this.renderer.release();
        }
        this.renderer = stickerRenderer;
        if (stickerRenderer != null) {
            ImageView imageView = getBinding().image;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.picStickerPic");
            // The renderer draws into the picStickerPic image view.
            stickerRenderer.loadSticker(imageView, stickerItem);
        }
    }
    public final StickerItem getCurrSticker() {
        return this.currSticker;
    }

    public final float getPicWith() {
        return this.picWidth;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StickerRenderer stickerRenderer = this.renderer;
        if (stickerRenderer != null) {
            stickerRenderer.release();
        }
        // Cleared so a later showSticker does not release the same renderer a second time.
        this.renderer = null;
    }
    public final void setCurrSticker(StickerItem stickerItem) {
        this.currSticker = stickerItem;
    }

    public final void setPicWith(float picWidth) {
        this.picWidth = picWidth;
    }

    /**
     * Sets the image width to picWidth times scale, for example 300 × 1.5 = 450 px, truncated to
     * int. The scale is absolute rather than relative to the previous call, and height is left to
     * the layout.
     */
    public final void setScale(float scale) {
        Log.d("PicStickerIndicatorView", String.valueOf(scale));
        ImageView imageView = getBinding().image;
        ViewGroup.LayoutParams layoutParams = getBinding().image.getLayoutParams();
        layoutParams.width = (int) (getPicWith() * scale);
        imageView.setLayoutParams(layoutParams);
    }

    private static final class BindingInitializer extends Lambda implements Function0 {
        final PicStickerIndicatorView owner;

        BindingInitializer(PicStickerIndicatorView picStickerIndicatorView) {
            super(0);
            this.owner = picStickerIndicatorView;
        }

        @Override
        public Object invoke() {
            // Throws with the view id in the message when the layout lacks it, rather than
            // returning a null binding.
            View findViewById = this.owner.findViewById(R.id.picStickerPic);
            if (findViewById != null) {
                ImageItemBinding2 imageItemBinding = new ImageItemBinding2(this.owner, (ImageView) findViewById);
                Intrinsics.checkNotNullExpressionValue(imageItemBinding, "bind(this)");
                return imageItemBinding;
            }
            throw new NullPointerException("Missing required view with ID: ".concat("picStickerPic"));
        }
    }

    private static final class PlayerFactoryInitializer extends Lambda implements Function0 {
        public static final PlayerFactoryInitializer INSTANCE = new PlayerFactoryInitializer();

        PlayerFactoryInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new StickerStub();
        }
    }
}
