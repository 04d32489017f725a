/*
 * Radio button that shows its checked state through opacity: fully opaque when checked and 30%
 * opaque otherwise, while the constructors only forward to the AppCompat base.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Alpha button for checkable radios
 *
 */
public final class OKAlphaRadioButton extends AppCompatRadioButton {

    public OKAlphaRadioButton(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void setChecked(boolean checked) {
        // Alpha is set before the base class stores the new state, so any listener the base
        // notifies already sees the matching opacity.
        setAlpha(checked ? 1f : 0.3f);
        super.setChecked(checked);
    }

    public OKAlphaRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public OKAlphaRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
