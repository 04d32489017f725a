/*
 * A text-style button with three follow states, each with its own label and background. Each
 * constructor applies the same text size, color list and click hook, then sets FOLLOW so the first
 * label and background are drawn. Clicks go through notifyClick to a StateListener, which gets the
 * current state instead of the clicked view.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.iqiyi.jiandan.R;

/**
 * A styled follow button.
 */

public final class FollowButton extends AppCompatTextView {

    public State state = State.FOLLOW;

    public StateListener listener;

    public FollowButton(Context context) {
        super(context);

        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 14sp and follows the user's font
        // scale.
        setTextSize(2, 14f);
        // The cast selects View's own setOnClickListener rather than the StateListener overload
        // declared below.
        setOnClickListener((View.OnClickListener) (v) -> notifyClick(v));
        setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), R.color.bg_simple_btn_text_color));

        setState(State.FOLLOW);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextSize(2, 14f);
        setOnClickListener((View.OnClickListener) (v) -> notifyClick(v));
        setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), R.color.bg_simple_btn_text_color));

        setState(State.FOLLOW);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTextSize(2, 14f);
        setOnClickListener((View.OnClickListener) (v) -> notifyClick(v));
        setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), R.color.bg_simple_btn_text_color));

        setState(State.FOLLOW);
    }

    private void notifyClick(View view) {
        // A null listener makes the click do nothing. The state is read at click time, so the
        // listener sees whatever setState last stored.
        StateListener onClickListener = getOnClickListener();
        if (onClickListener != null) {
            onClickListener.onClick(state);
        }
    }

    /**
     * The state of this button.
     */
    public enum State {
        FOLLOW, FOLLOWED, FOLLOWED_EACH_OTHER
    }

    public interface StateListener {
        void onClick(State state);
    }

    public final StateListener getOnClickListener() {
        return listener;
    }

    public final State getState() {
        return state;
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it. It only stores the
     * StateListener, while the View listener set in the constructors stays in place and forwards
     * to it.
     */
    public final void setOnClickListener(StateListener listener) {
        this.listener = listener;
    }

    public final void setState(State state) {
        this.state = state;
        switch (state) {
            case FOLLOW:
                setText(R.string.follow);
                setBackgroundResource(R.drawable.bg_simple_btn);
                break;
            case FOLLOWED:
                setText(R.string.followed);
                // FOLLOWED and FOLLOWED_EACH_OTHER share the gray background and differ only in
                // their text.
                setBackgroundResource(R.drawable.bg_simple_btn_gray);
                break;
            case FOLLOWED_EACH_OTHER:
                setText(R.string.follow_each);
                setBackgroundResource(R.drawable.bg_simple_btn_gray);
                break;
        }
    }

    /**
     * Maps integer codes: 2 gives FOLLOWED, 3 gives FOLLOWED_EACH_OTHER, and any other value, 0
     * and 1 included, falls back to FOLLOW. For example, setState(3) shows follow_each on the gray
     * background.
     */
    public final void setState(int state) {
        State s;
        switch (state) {
            case 2:
                s = State.FOLLOWED;
                break;
            case 3:
                s = State.FOLLOWED_EACH_OTHER;
                break;
            default:
                s = State.FOLLOW;
                break;
        }
        setState(s);
    }
}
