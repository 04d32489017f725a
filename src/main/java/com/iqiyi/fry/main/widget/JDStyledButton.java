/*
 * A clickable container with an icon child and a text child, only one of them visible at a time.
 * buttonStyle 0 shows the icon and 1 shows the text. setButtonIcon and setButtonText set the
 * content and switch the style, while setEnabled and setOnClickListener forward to the child the
 * style selects. The children are reached through a lazily built binding, which needs the layout
 * inflated first, and every constructor does that. Descendant focus is blocked, so the container
 * itself takes focus.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.helper.AppHelperKt;
import app.core.ui.binding.ImageButtonBinding;

import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import kotlin.Lazy;
import kotlin.LazyKt;


/**
 * A button showing either an icon or a text.
 */

public final class JDStyledButton extends RelativeLayout {

    /**
     * Resolved on the first getBinding() call. A missing child makes BindingInitializer throw
     * NullPointerException.
     */
    public final Lazy binding$delegate = LazyKt.lazy(new BindingInitializer(this));

    /**
     * 0 is icon style and 1 is text style. Any other value leaves the children untouched in
     * setButtonStyle, setEnabled and setOnClickListener.
     */
    public int buttonStyle = 0;

    /**
     * Kept so setButtonStyle can move it to the child that becomes visible. It is never installed
     * on this container, because the override below does not call super.
     */
    public View.OnClickListener onClickListener;

    public JDStyledButton(Context context) {
        this(context, null);
    }

    public JDStyledButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDStyledButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_jd_style_button, this, true);

        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setClickable(true);
    }

    public JDStyledButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context).inflate(R.layout.layout_jd_style_button, this, true);

        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setClickable(true);
    }

    public final ImageButtonBinding getBinding() {
        return (ImageButtonBinding) this.binding$delegate.getValue();
    }

    public final void setButtonIcon(int icon) {
        // Zero is the no-resource value, so setButtonIcon(0) changes nothing, including style,
        // visibility and clickability.
        if (icon != 0) {
            JDImageView iconView = this.getBinding().photoImage;
            AppHelperKt.loadImageResource$default(iconView, icon, null, 2);
            this.setButtonStyle(0);
            // A button hidden earlier is shown again and made clickable once it gets content.
            this.setVisibility(View.VISIBLE);
            this.setClickable(true);
        }
    }

    public final void setButtonText(int text) {
        if (text != 0) {
            this.getBinding().actionButton.setText(text);
            this.setButtonStyle(1);
            this.setVisibility(View.VISIBLE);
            this.setClickable(true);
        }
    }

    public final void setButtonText(CharSequence text) {
        // TextUtils.isEmpty treats null and "" alike, so neither one changes the button.
        if (!TextUtils.isEmpty(text)) {
            this.getBinding().actionButton.setText(text);
            this.setButtonStyle(1);
            this.setVisibility(View.VISIBLE);
            this.setClickable(true);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // The container's own state changes for every style, but only the visible child gets the
        // flag. setButtonStyle copies it to the other child when the style switches.
        if (this.buttonStyle != 0) {
            if (this.buttonStyle == 1) {
                this.getBinding().actionButton.setEnabled(enable);
            }
        } else {
            this.getBinding().photoImage.setEnabled(enable);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Stored first so a later style switch can move it. Only the currently visible child gets
        // it now.
        this.onClickListener = listener;
        if (this.buttonStyle != 0) {
            if (this.buttonStyle == 1) {
                this.getBinding().actionButton.setOnClickListener(listener);
            }
        } else {
            this.getBinding().photoImage.setOnClickListener(listener);
        }
    }

    /**
     * Swaps visibility, gives the newly visible child this layout's enabled state and moves the
     * stored listener to it. Without a stored listener, the children keep the listeners they had.
     */
    public final void setButtonStyle(int style) {
        this.buttonStyle = style;
        if (this.buttonStyle != 0) {
            if (this.buttonStyle == 1) {
                View iconView = this.getBinding().photoImage;
                iconView.setVisibility(View.GONE);
                View textView = this.getBinding().actionButton;
                textView.setVisibility(View.VISIBLE);
                // isEnabled() is the container's flag, which setEnabled applied only to the child
                // that was visible at the time.
                textView.setEnabled(isEnabled());
                View.OnClickListener listener = this.onClickListener;
                if (listener != null) {
                    // Both children are updated, so the stored listener ends up on exactly one of
                    // them.
                    this.getBinding().photoImage.setOnClickListener(null);
                    (this.getBinding().actionButton).setOnClickListener(listener);
                }
            }
        } else {
            View iconView = this.getBinding().photoImage;
            iconView.setVisibility(View.VISIBLE);
            iconView.setEnabled(isEnabled());
            View textView = this.getBinding().actionButton;
            textView.setVisibility(View.GONE);
            View.OnClickListener listener = this.onClickListener;
            if (listener != null) {
                (this.getBinding().photoImage).setOnClickListener(listener);
                this.getBinding().actionButton.setOnClickListener(null);
            }
        }
    }
}
