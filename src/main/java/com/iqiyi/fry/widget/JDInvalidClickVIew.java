/*
 * An image view that swaps its click listener with its enabled state: enabled installs the valid
 * listener and disabled installs the invalid one. Both listener setters re-run setEnabled so that
 * a new listener takes effect at once.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class JDInvalidClickVIew extends JDImageView {

    public View.OnClickListener validClickListener;
    public View.OnClickListener invalidClickListener;

    public JDInvalidClickVIew(@NonNull Context context) {
        super(context);
    }

    public JDInvalidClickVIew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JDInvalidClickVIew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean enabledSet;

    /**
     * The superclass constructor already calls setEnabled before this initializer runs. In that
     * case enabledSet is true and the value set there is kept; otherwise the field starts as true.
     */
    public boolean enabled = !this.enabledSet || this.enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        enabledSet = true;
        setAlpha(enabled);
        if (enabled) {
            super.setOnClickListener(validClickListener);
        } else {
            super.setOnClickListener(invalidClickListener);
        }
    }

    public void setInValidClickListener(View.OnClickListener listener) {
        invalidClickListener = listener;
        setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        setValidClickListener(listener);
    }

    public void setValidClickListener(@Nullable View.OnClickListener validClickListener) {
        this.validClickListener = validClickListener;
        setEnabled(enabled);
    }
}
