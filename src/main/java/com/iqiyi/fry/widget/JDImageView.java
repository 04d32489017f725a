/*
 * Shows images loaded through Glide, from a drawable resource id or a URL, and can reflect its
 * enabled state through alpha. The constructor reads styled attributes for the starting image,
 * both alpha levels, whether alpha tracking is on and the starting enabled state. Every setEnabled
 * call then goes through setAlpha(boolean), which picks one of the two levels while tracking is on
 * and otherwise restores full opacity.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.config3.StyleableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public class JDImageView extends AppCompatImageView {
    public boolean enableAlphaStatus;
    public float disabledAlpha = 0.3f;
    public float enabledAlpha = 1f;

    public JDImageView(Context context) {
        this(context, null);
    }

    public JDImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.JDImageView, defStyleAttr, 0);
        setImageResId(a.getResourceId(4, 0));
        // Both levels are clamped, and enabledAlpha never drops below disabledAlpha: a disabled
        // value of 1.5 becomes 1 and forces enabledAlpha to 1, while disabled 0.3 with enabled 0.2
        // gives enabledAlpha 0.3.
        disabledAlpha = Math.min(1f, Math.max(0f, a.getFloat(1, .3f)));
        enabledAlpha = Math.min(1f, Math.max(disabledAlpha, a.getFloat(3, 1f)));
        setEnableAlphaStatus(a.getBoolean(2, false));
        setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    // 带默认参数的调用入口：mask 的第 2 位表示 options 使用默认值 null
    public static void setImageUrl$default(JDImageView view, String url, Function1 options, int mask, Object marker) {
        // A non-null marker signals a super call with default arguments, which is refused.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setImageUrl");
        }
        view.setImageUrl(url, (mask & 2) != 0 ? null : options);
    }

    private void setEnableAlphaStatus(boolean enableAlphaStatus) {
        this.enableAlphaStatus = enableAlphaStatus;
        if (enableAlphaStatus) {
            // Re-applying the current enabled state makes the new alpha mode show at once.
            setEnabled(isEnabled());
        }
    }

    public final void setAlpha(boolean enabled) {
        if (enableAlphaStatus) {
            setAlpha(enabled ? enabledAlpha : disabledAlpha);
        } else {
            if (getAlpha() != 1f) {
                setAlpha(1f);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled);
    }

    public final void setImageResId(int resId) {
        // A zero id clears the image directly rather than going through Glide.
        if (resId == 0) {
            setImageResource(0);
        } else {
            Glide.with(this).load(Integer.valueOf(resId)).into(this);
        }
    }

    public final void setImageUrl(String url, Function1<? super RequestBuilder<Drawable>, ? extends RequestBuilder<Drawable>> options) {
        // Null or blank URLs return early and leave the current image untouched.
        if (url == null || StringsKt.isBlank(url)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(this).load(url);
        if (options != null) {
            // The builder the function returns is the one that is loaded.
            request = options.invoke(request);
        }
        request.into(this);
    }
}
