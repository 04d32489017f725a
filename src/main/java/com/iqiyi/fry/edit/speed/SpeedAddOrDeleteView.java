/*
 * Shows an icon-and-label button whose look and clickability follow an integer state, and passes
 * that state to a callback when clicked. updateState switches among three looks: 0 is a dimmed
 * delete that cannot be clicked, 1 an enabled add, 2 an enabled delete. Any other value is stored
 * without changing the views. Child views come from the inflated layout and are looked up through
 * binding the first time updateState needs them. setClickable is overridden so the background
 * tracks clickability.
 */
package com.iqiyi.fry.edit.speed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

import app.ui.binding.ImageTextItemBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.LazyKt;

public final class SpeedAddOrDeleteView extends ConstraintLayout {

    // Binds the inflated views on first access; fails if a required view is missing
    public final Lazy binding = LazyKt.lazy(() -> {
        // The lookups go in the order background, icon, tips; the exception names the first one
        // that is missing.
        View root = this;
        View background = root.findViewById(R.id.addOrDeleteBg);
        String missingId;
        if (background != null) {
            ImageView icon = (ImageView) root.findViewById(R.id.addOrDeleteIcon);
            if (icon != null) {
                TextView tips = (TextView) root.findViewById(R.id.addOrDeleteTips);
                if (tips != null) {
                    return new ImageTextItemBinding(root, background, icon, tips);
                }
                missingId = "addOrDeleteTips";
            } else {
                missingId = "addOrDeleteIcon";
            }
        } else {
            missingId = "addOrDeleteBg";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    });
    /**
     * Holds -1 until updateState runs, so the first update with 0, 1 or 2 is never skipped by the
     * equality check.
     */
    public int currentState;

    /**
     * Receives getCurrentState() on each click; while it is null, clicks do nothing.
     */
    public Function1<? super Integer, Unit> onClickCallback;

    public SpeedAddOrDeleteView(Context context) {
        this(context, null);
    }

    public SpeedAddOrDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedAddOrDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.curve_speed_add_or_delete_point_view, this);

        // Installing the listener makes the view clickable. That goes through the setClickable
        // override, so the clickable background is set before any state is applied.
        setOnClickListener(view -> {
            if (onClickCallback != null) {
                onClickCallback.invoke(getCurrentState());
            }
        });

        currentState = -1;
    }

    public SpeedAddOrDeleteView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
                                DefaultConstructorMarker marker) {
        // Bit 2 of the mask drops attrs and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void updateState(int state) {
        // Setting the same state again returns early. setCurrentState changes the value without
        // touching the views, so a later updateState with that same value changes nothing.
        if (currentState == state) return;
        currentState = state;
        switch (currentState) {
            case 0:
                // State 0 turns clicks off, so a tap cannot deliver 0 to the callback.
                setClickable(false);
                getBinding().iconImage.setImageResource(R.drawable.edit_music_delete);
                getBinding().iconImage.setAlpha(0.26f);
                TextView tipsTextView = getBinding().labelText;
                tipsTextView.setText("删除点");
                tipsTextView.setTextColor(Color.parseColor("#42FFFFFF"));
                break;
            case 1:
                setClickable(true);
                getBinding().iconImage.setImageResource(R.drawable.edit_music_add);
                getBinding().iconImage.setAlpha(1.0f);
                tipsTextView = getBinding().labelText;
                tipsTextView.setText("添加点");
                tipsTextView.setTextColor(Color.WHITE);
                break;
            case 2:
                setClickable(true);
                getBinding().iconImage.setImageResource(R.drawable.edit_music_delete);
                getBinding().iconImage.setAlpha(1.0f);
                tipsTextView = getBinding().labelText;
                tipsTextView.setText("删除点");
                tipsTextView.setTextColor(Color.WHITE);
                break;
        }
    }

    public final Function1<Integer, Unit> getOnClickCallback() {
        return (Function1<Integer, Unit>) onClickCallback;
    }

    public final int getCurrentState() {
        return currentState;
    }

    public final void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public final void setOnClickCallback(Function1<? super Integer, Unit> onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Every change of clickability also swaps the background color, one color for clickable
        // and one for not.
        setBackgroundColor(Color.parseColor(clickable ? "#20D392" : "#1AFFFFFF"));
    }

    public final ImageTextItemBinding getBinding() {
        // The first call runs the lookup in binding; later calls return the same binding.
        return (ImageTextItemBinding) binding.getValue();
    }
}
