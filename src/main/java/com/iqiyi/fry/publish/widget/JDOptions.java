/*
 * Lays out a two-button radio row that the user can clear by tapping the checked button again. The
 * constructor inflates the layout and sets both labels and the initial choice from styled
 * attributes: 1 for the first button, 2 for the second, anything else for none. It records that
 * choice in the group tag and only then attaches listeners, so construction fires no callback. A
 * tap first changes the group's check, which is forwarded when it differs from the tag, and then
 * runs the click handler, which updates the tag or clears the group.
 */
package com.iqiyi.fry.publish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

import app.config3.StyleableRes;
import app.publish.option.OptionItemView;
import common.view.ViewUtils2;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Two radio options backed by a RadioGroup; the tag pre_checked_id on the group holds the id
 * checked at construction or at the last click, or -1 when none is checked.
 */
public final class JDOptions extends OptionItemView {

    public final Lazy optionsGroupLazy = LazyKt.lazy(new RadioGroupLookup(this));
    public final Lazy option1Lazy = LazyKt.lazy(new Option1Lookup(this));
    public final Lazy option2Lazy = LazyKt.lazy(new Option2Lookup(this));

    public @Nullable RadioGroup.OnCheckedChangeListener onCheckedChangeListener;

    public JDOptions(Context context) {
        this(context, null);
    }

    public JDOptions(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDOptions(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewUtils2.getLayoutInflater(this).inflate(R.layout.layout_options, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.JDOptions, defStyleAttr, 0);

        setOption1Text(typedArray.getString(0));
        setOption2Text(typedArray.getString(1));

        int checkedId = typedArray.getInt(2, -1);
        switch (checkedId) {
            case 1:
                getOptions().check(R.id.option1);
                break;
            case 2:
                getOptions().check(R.id.option2);
                break;
            default:
                getOptions().clearCheck();
                break;
        }
        // Stored boxed as an Integer, holding -1 when nothing is checked.
        getOptions().setTag(R.id.pre_checked_id, getOptions().getCheckedRadioButtonId());

        typedArray.recycle();

        getOptions1().setOnClickListener(innerClickListener);
        getOptions2().setOnClickListener(innerClickListener);
        getOptions().setOnCheckedChangeListener(innerCheckedListener);
    }

    private void onInnerCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        Object tag = getOptions().getTag(R.id.pre_checked_id);
        Integer preCheckedId = tag instanceof Integer ? (Integer) tag : null;
        // Reports a change only when no id was recorded yet or the checked id differs from the
        // one stored at construction or at the last click.
        if (preCheckedId == null || preCheckedId != getOptions().getCheckedRadioButtonId()) {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(radioGroup, checkedId);
            }
        }
    }

    public final RadioGroup.OnCheckedChangeListener innerCheckedListener =
            (RadioGroup radioGroup, int checkedId) -> {
                onInnerCheckedChanged(radioGroup, checkedId);
            };

    // Clicking the already checked option unchecks it.
    private void onInnerClick(View v) {
        Object tag = getOptions().getTag(R.id.pre_checked_id);
        Integer preCheckedId = tag instanceof Integer ? (Integer) tag : null;
        // Traced: with tag -1, a tap has just checked a button and this branch only records its
        // id. Tapping that button again finds the tag equal to the checked id and clears the
        // group. Tapping the other button falls through and records the new id.
        if (preCheckedId != null) {
            if (preCheckedId == -1) {
                getOptions().setTag(R.id.pre_checked_id, getOptions().getCheckedRadioButtonId());
                return;
            } else if (preCheckedId == getOptions().getCheckedRadioButtonId()) {
                getOptions().clearCheck();
                getOptions().setTag(R.id.pre_checked_id, -1);
                return;
            }
        }

        getOptions().setTag(R.id.pre_checked_id, getOptions().getCheckedRadioButtonId());
    }

    public final View.OnClickListener innerClickListener =
            (View v) -> {
                onInnerClick(v);
            };

    private RadioGroup getOptions() {
        return (RadioGroup) optionsGroupLazy.getValue();
    }

    private RadioButton getOptions1() {
        return (RadioButton) option1Lazy.getValue();
    }

    private RadioButton getOptions2() {
        return (RadioButton) option2Lazy.getValue();
    }

    public void setOnCheckedChangeListener(@NonNull RadioGroup.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public boolean isNoneSelected() {
        int id = getOptions().getCheckedRadioButtonId();
        int index;
        switch (id) {
            // Maps the checked id to 1, 2 or -1, so only a checked option1 or option2 counts as a
            // selection.
            case R.id.option1:
                index = 1;
                break;
            case R.id.option2:
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        return index == -1;
    }

    public void setOption1Text(@Nullable CharSequence option1Text) {
        getOptions1().setText(option1Text);
    }

    public void setOption2Text(@Nullable CharSequence option2Text) {
        getOptions2().setText(option2Text);
    }
}
