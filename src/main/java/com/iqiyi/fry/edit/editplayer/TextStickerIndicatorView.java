/*
 * Holds the text subtitle being edited and mirrors size, text and style changes onto it, while
 * resizing an inflated view that outlines the text. setTextBoundsSize sets the outline's pixel
 * size. setScale rescales that size relative to the previous scale and writes the result back to
 * the subtitle. setText and setTextStyleConfig change the subtitle only when one is set, though
 * the style is also kept on the view.
 */
package com.iqiyi.fry.edit.editplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.fry.edit.panel.TextStyleConfig;
import com.iqiyi.jiandan.R;

import app.edit.effect.StickerItem;
import app.edit.effect.TextSubtitle;
import app.ui.binding.TwoViewBinding;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

public final class TextStickerIndicatorView extends RelativeLayout {
    /**
     * Subtitle that the setters update; may be null, in which case they change only the view.
     */
    public TextSubtitle currSticker;
    public TextStyleConfig textStyleConfig;

    /**
     * Binding resolved on first use, after the constructor has inflated layout_text_sticker_view.
     */
    public final Lazy binding = LazyKt.lazy(new BindingInitializer(this));

    public TextStickerIndicatorView(Context context) {
        super(context);
        this.textStyleConfig = new TextStyleConfig(0,
                0f,
                0,
                null,
                null,
                0,
                null,
                0, 0, 0,
                0f,
                0, 0f,
                0, 0, 0, null,
                null, 0f, 0f,
                0f,
                false,
                null,
                null, null,
                33_554_431);

        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.layout_text_sticker_view, this);
    }

    public TextStickerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textStyleConfig = new TextStyleConfig(0,
                0f,
                0,
                null,
                null,
                0,
                null,
                0, 0, 0,
                0f,
                0, 0f,
                0, 0, 0, null,
                null, 0f, 0f,
                0f,
                false,
                null,
                null, null,
                33_554_431);

        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.layout_text_sticker_view, this);
    }

    public TextStickerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.textStyleConfig = new TextStyleConfig(0,
                0f,
                0,
                null,
                null,
                0,
                null,
                0, 0, 0,
                0f,
                0, 0f,
                0, 0, 0, null,
                null, 0f, 0f,
                0f,
                false,
                null,
                null, null,
                33_554_431);

        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.layout_text_sticker_view, this);
    }


    private final TwoViewBinding getBinding() {
        return (TwoViewBinding) binding.getValue();
    }

    public final void setTextBoundsSize(int width, int height) {
        Log.i("TextStickerIndicator", "setTextBoundsSize: " + width + " " + height);
        // Replaces the existing layout params outright, so size rules from the XML are dropped;
        // setScale later scales these sizes.
        getBinding().secondView.setLayoutParams(new LayoutParams(width, height));
    }

    public final TextSubtitle getCurrSticker() {
        return this.currSticker;
    }

    public final void setCurrSticker(TextSubtitle textSubtitle) {
        this.currSticker = textSubtitle;
    }

    public final void setScale(float scale) {
        StickerItem stickerItem = this.currSticker;
        // The sticker's alpha field holds the last applied scale. With no sticker the old scale
        // counts as 1, so repeated calls then compound: two calls with 1.5 give 2.25 times the
        // size.
        float oldScale = stickerItem == null ? 1.0f : stickerItem.alpha;
        StickerItem stickerItem2 = this.currSticker;
        if (stickerItem2 != null) {
            stickerItem2.alpha = scale;
        }
        View view = getBinding().secondView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Resizing needs a known positive size; otherwise the params stay as they are, but they
        // are still written to the sticker.
        if (layoutParams.width > 0 && layoutParams.height > 0) {
            // Example: 200x100 at old scale 1.0 and new scale 1.5 gives 300x150; a following call
            // with 2.0 uses ratio 2.0/1.5 and gives 400x200.
            float ratio = scale / oldScale;
            layoutParams.width = MathKt.roundToInt((float) layoutParams.width * ratio);
            layoutParams.height = MathKt.roundToInt((float) layoutParams.height * ratio);
        }
        TextSubtitle currSticker2 = getCurrSticker();
        if (currSticker2 != null) {
            // The subtitle's width and height follow the outline's pixel size.
            currSticker2.setWidth(layoutParams.width);
        }
        TextSubtitle currSticker3 = getCurrSticker();
        if (currSticker3 != null) {
            currSticker3.setHeight(layoutParams.height);
        }
        view.setLayoutParams(layoutParams);
    }

    public final void setText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextSubtitle textSubtitle = this.currSticker;
        if (textSubtitle != null) {
            textSubtitle.setText(value);
        }
    }

    public final void setTextStyleConfig(TextStyleConfig textStyle) {
        Intrinsics.checkNotNullParameter(textStyle, "config");
        // The config is kept on the view even without a subtitle, and the subtitle shares the same
        // object by reference.
        this.textStyleConfig = textStyle;
        TextSubtitle textSubtitle = this.currSticker;
        if (textSubtitle != null) {
            textSubtitle.textStyle = (textStyle);
        }
    }

    private static final class BindingInitializer extends Lambda implements Function0 {
        final TextStickerIndicatorView owner;

        BindingInitializer(TextStickerIndicatorView textStickerIndicatorView) {
            super(0);
            this.owner = textStickerIndicatorView;
        }

        @Override
        public Object invoke() {
            // A missing view fails fast with a message naming its id.
            View findViewById = this.owner.findViewById(R.id.textStickerText);
            if (findViewById != null) {
                return new TwoViewBinding(this.owner, findViewById);
            }
            throw new NullPointerException("Missing required view with ID: ".concat("textStickerText"));
        }
    }
}
