/*
 * Image button whose icon reflects two flags: whether it is selected and whether a transition has
 * been added. Both setSelected and setHasTransition call refreshIcon, which chooses one of four
 * drawables. It starts with the unselected add icon.
 */
package app.edit.panel;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.iqiyi.jiandan.R;

public final class TransitionToggleButton extends AppCompatImageView {
    public boolean hasTransition;

    public TransitionToggleButton(Context context) {
        super(context, null, 0);
        setImageResource(R.drawable.edit_add_unselected);
    }

    public final boolean getHasTransition() {
        return hasTransition;
    }

    public final void setHasTransition(boolean hasTransition) {
        this.hasTransition = hasTransition;
        refreshIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected() inside refreshIcon already returns the new state.
        super.setSelected(selected);
        refreshIcon();
    }

    /**
     * Picks the drawable from both flags. Selected gives the selected variants and unselected the
     * plain ones; within each, hasTransition chooses the transitions-added icon over the add icon.
     */
    public final void refreshIcon() {
        if (isSelected()) {
            if (hasTransition) {
                setImageResource(R.drawable.edit_transitions_added_selected);
            } else {
                setImageResource(R.drawable.edit_add_selected);
            }
        } else {
            if (hasTransition) {
                setImageResource(R.drawable.edit_transitions_added);
            } else {
                setImageResource(R.drawable.edit_add_unselected);
            }
        }
    }
}
