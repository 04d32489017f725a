/*
 * Button-like container that shows either a text label or a three-dot progress view, switched by a
 * PageState. The constructors call init, which inflates a layout holding both children, wraps them
 * in a ProgressTextBinding stored in the binding field, and styles them from XML attributes. Every
 * later method reaches the children through that field. setState decides which child is visible
 * and whether the container is enabled and clickable, and the setText overloads change the label.
 */
package com.iqiyi.fry.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iqiyi.jiandan.R;

import app.ui.dialog.PageState;
import app.config3.StyleableRes;
import app.ui.binding.ProgressTextBinding;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class JDLoadingButton extends RelativeLayout {
    /**
     * Left and right padding of 12dp, converted to pixels once when the class loads.
     */
    public static final int horizontalPadding = ActivityUtilsKt.dipToPx(12);
    /**
     * Holds the label and the progress view. It is assigned in init, and each accessor throws an
     * uninitialized-property error if it is read while still null.
     */
    public ProgressTextBinding binding;

    public JDLoadingButton(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDLoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context, attrs, defStyleAttr, 0);
    }

    public JDLoadingButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the label view so callers can style it directly; throws if init has not assigned the
     * binding.
     */
    public final TextView getButtonText() {
        ProgressTextBinding progressTextBinding = this.binding;
        if (progressTextBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = progressTextBinding.buttonText;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.buttonText");
        return textView;
    }

    /**
     * Runs from the constructors after super. If either child id is missing, a
     * NullPointerException naming that id is thrown before any attribute is read.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        int padding = horizontalPadding;
        // Replaces any padding the superclass applied from XML on all four sides, leaving top and
        // bottom at 0.
        setPadding(padding, 0, padding, 0);
        // Passing this as the root attaches the inflated children directly under this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_loading_button, this);
        JDProgressView buttonLoadingView = (JDProgressView) findViewById(R.id.buttonLoadingView);
        if (buttonLoadingView != null) {
            TextView buttonText = (TextView) findViewById(R.id.buttonText);
            if (buttonText != null) {
                ProgressTextBinding binding = new ProgressTextBinding(this, buttonLoadingView, buttonText);
                Intrinsics.checkNotNullExpressionValue(binding, "bind(this)");
                this.binding = binding;
                // Attribute indices: 0 text size, 1 text color, 2 background, 3 text, 4 progress
                // color, 5 initial state.
                TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.JDLoadingButton, defStyleAttr, defStyleRes);
                // An absent background attribute yields null, which clears the background.
                setBackground(ta.getDrawable(2));
                CharSequence buttonText2 = ta.getText(3);
                ProgressTextBinding progressTextBinding = this.binding;
                if (progressTextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressTextBinding.buttonText.setText(buttonText2);
                // Text color is applied only when given; otherwise the label keeps the color from
                // its layout.
                ColorStateList textColor = ta.getColorStateList(1);
                if (textColor != null) {
                    progressTextBinding = this.binding;
                    if (progressTextBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    progressTextBinding.buttonText.setTextColor(textColor);
                }
                // The size arrives already in pixels, with a 14dp default, and is set with the
                // pixel unit so it is not converted a second time.
                float textSize = ta.getDimension(0, ActivityUtilsKt.dpToPx(14.0F));
                progressTextBinding = this.binding;
                if (progressTextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressTextBinding.buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Initial state: 0 or an absent attribute gives Loading, 1 gives Failed, 2 gives
                // Idle; any other value leaves the children as inflated.
                int state = ta.getInt(5, 0);
                switch (state) {
                    case 0:
                        setState(PageState.Loading.INSTANCE);
                        break;
                    case 1:
                        setState(PageState.Failed.INSTANCE);
                        break;
                    case 2:
                        setState(PageState.Idle.INSTANCE);
                        break;
                    default:
                        break;
                }

                // The progress dots default to the white color resource when the attribute is
                // absent.
                int color = ta.getColor(4, ContextCompat.getColor(context, R.color.white));
                progressTextBinding = this.binding;
                if (progressTextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressTextBinding.buttonLoadingView.setProgressColor(color);
                // The array is recycled here on the success path; the exceptions below are thrown
                // before it is obtained.
                ta.recycle();
                return;
            }

            throw new NullPointerException("Missing required view with ID: ".concat("buttonText"));
        }
        throw new NullPointerException("Missing required view with ID: ".concat("buttonLoadingView"));
    }

    /**
     * Each known state sets the container's enabled and clickable flags, the label's visibility
     * and the progress view's visibility. Any other PageState value changes nothing.
     */
    public void setState(final PageState pageState) {
        Intrinsics.checkNotNullParameter(pageState, "state");
        if (Intrinsics.areEqual(pageState, PageState.Idle.INSTANCE)) {
            // Idle: disabled and not clickable, label shown, progress hidden.
            setEnabled(false);
            setClickable(false);
            ProgressTextBinding progressTextBinding = this.binding;
            if (progressTextBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The label mirrors the container's enabled flag, so a state-dependent text color
            // follows it.
            progressTextBinding.buttonText.setEnabled(isEnabled());
            progressTextBinding = this.binding;
            if (progressTextBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = progressTextBinding.buttonText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.buttonText");
            textView.setVisibility(View.VISIBLE);
            progressTextBinding = this.binding;
            if (progressTextBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            JDProgressView loadingView = progressTextBinding.buttonLoadingView;
            Intrinsics.checkNotNullExpressionValue(loadingView, "binding.buttonLoadingView");
            loadingView.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(pageState, PageState.Loading.INSTANCE)) {
            // Loading: enabled and clickable, label shown, progress hidden.
            setEnabled(true);
            setClickable(true);
            ProgressTextBinding progressTextBinding = this.binding;
            if (progressTextBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            progressTextBinding.buttonText.setEnabled(isEnabled());
            progressTextBinding = this.binding;
            if (progressTextBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = progressTextBinding.buttonText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.buttonText");
            textView.setVisibility(View.VISIBLE);
            progressTextBinding = this.binding;
            if (progressTextBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            JDProgressView loadingView = progressTextBinding.buttonLoadingView;
            Intrinsics.checkNotNullExpressionValue(loadingView, "binding.buttonLoadingView");
            loadingView.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(pageState, PageState.Failed.INSTANCE)) {
            // Failed: enabled but not clickable, label hidden, progress view shown in its place.
            setEnabled(true);
            setClickable(false);
            ProgressTextBinding progressTextBinding = this.binding;
            if (progressTextBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            progressTextBinding.buttonText.setEnabled(isEnabled());
            progressTextBinding = this.binding;
            if (progressTextBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            TextView textView = progressTextBinding.buttonText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.buttonText");
            textView.setVisibility(View.GONE);
            progressTextBinding = this.binding;
            if (progressTextBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            JDProgressView loadingView = progressTextBinding.buttonLoadingView;
            Intrinsics.checkNotNullExpressionValue(loadingView, "binding.buttonLoadingView");
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public final void setText(CharSequence text) {
        // Null text is rejected with an exception before the label is touched.
        Intrinsics.checkNotNullParameter(text, "text");
        ProgressTextBinding progressTextBinding = this.binding;
        if (progressTextBinding != null) {
            progressTextBinding.buttonText.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final void setText(int resId) {
        ProgressTextBinding progressTextBinding = this.binding;
        if (progressTextBinding != null) {
            progressTextBinding.buttonText.setText(resId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
