package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.CircularProgressBinding;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Centered vertical progress panel. Its binding is lazy and the constructor never touches it, so
 * the layout inflates on the first setProgress or setTipText call.
 */
public final class TempleteLoadView extends LinearLayout
{
    public final Lazy binding$delegate;

    public TempleteLoadView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        binding$delegate = LazyKt.lazy(new TempleteLoadViewBindingLazy(this));

        this.setOnClickListener(TempleteLoadView::noOpClick);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

    }

    public TempleteLoadView(Context context) {
        this(context, null);
    }

    public TempleteLoadView(Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }

    private final CircularProgressBinding getBinding() {
        return (CircularProgressBinding)binding$delegate.getValue();
    }

    /**
     * progress is shown as given with a percent sign, so 45 shows "45%". No clamping is done here.
     */
    public final void setProgress(int progress) {
        getBinding().progressView.setProgress(progress);
        TextView percentText = getBinding().percentText;
        percentText.setText(String.valueOf(progress) + "%");
    }

    /**
     * Progress given as a range: begin of end done, shown as a percentage. An end of 0 or less
     * shows 0%.
     */
    public final void setProgress(int begin, int end) {
        setProgress(end > 0 ? begin * 100 / end : 0);
    }

    /**
     * 1 while a template is being loaded, which shows this panel; any other value hides it.
     */
    private int state;

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
        setVisibility(state == 1 ? VISIBLE : GONE);
    }

    /**
     * Empty text is ignored, leaving the previous message.
     */
    public final void setTipText(final String tipText) {
        Intrinsics.checkNotNullParameter(tipText, "tipText");
        if (!TextUtils.isEmpty(tipText)) {
            getBinding().messageText.setText(tipText);
        }

    }

    // Intentionally empty: the listener only makes the view consume clicks.
    public static final void noOpClick(View it) {
    }

}
