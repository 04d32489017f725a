/*
 * Wraps an inflated CheckBox as a Checkable option row: the check state lives in that inner box,
 * found once by id through a lazy lookup. Its label switches between two titles read from styled
 * attributes. The constructor inflates the layout, applies the titles, then installs an inner
 * listener that relabels the box and forwards each change to the listener given to
 * setOnCheckedChangeListener. The label shows checkedTitle while unchecked and unCheckedTitle
 * while checked.
 */
package com.iqiyi.fry.publish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

import app.config3.StyleableRes;
import app.publish.option.OptionItemView;
import common.view.ViewUtils2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class JDOptionCheckBox extends OptionItemView implements Checkable {

    public final Lazy optionLazy = LazyKt.lazy(new CheckBoxLookup(this));

    public @Nullable CharSequence checkedTitle;
    public @Nullable CharSequence unCheckedTitle;

    public @Nullable CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public JDOptionCheckBox(Context context) {
        this(context, null);
    }

    public JDOptionCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDOptionCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before any getOption() call, since the lazy lookup caches whatever
        // findViewById returns on first use.
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.layout_option_checked_box, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.JDOptionCheckBox, defStyleAttr, 0);

        // An attribute that is not set yields a null title.
        setCheckedTitle(typedArray.getString(0));
        setUnCheckedTitle(typedArray.getString(1));

        typedArray.recycle();

        getOption().setOnCheckedChangeListener(innerCheckedListener);
    }


    private void onInnerCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        getOption().setText(!isChecked ? getCheckedTitle() : getUnCheckedTitle());
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    public final CompoundButton.OnCheckedChangeListener innerCheckedListener =
            (CompoundButton buttonView, boolean isChecked) -> {
                onInnerCheckedChanged(buttonView, isChecked);
            };

    private CheckBox getOption() {
        return (CheckBox) optionLazy.getValue();
    }

    public @Nullable CharSequence getCheckedTitle() {
        return checkedTitle;
    }

    public @Nullable CharSequence getUnCheckedTitle() {
        return unCheckedTitle;
    }

    @Override
    public boolean isChecked() {
        return getOption().isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        getOption().setChecked(checked);
        // The inner box notifies the inner listener only when its state changes, so the label is
        // also set here for the unchanged case.
        getOption().setText(!isChecked() ? checkedTitle : unCheckedTitle);
    }

    public void setCheckedTitle(@Nullable CharSequence checkedTitle) {
        this.checkedTitle = checkedTitle;
        getOption().setText(!isChecked() ? this.checkedTitle : unCheckedTitle);
    }

    public void setOnCheckedChangeListener(@NonNull CompoundButton.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setUnCheckedTitle(@Nullable CharSequence unCheckedTitle) {
        this.unCheckedTitle = unCheckedTitle;
        getOption().setText(!isChecked() ? checkedTitle : this.unCheckedTitle);
    }

    @Override
    public void toggle() {
        // Goes through the inner box, so the inner listener relabels it and notifies the outer
        // listener.
        getOption().toggle();
    }
}
