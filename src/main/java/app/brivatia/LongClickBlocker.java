package app.brivatia;

import android.view.View;

/**
 * A long click listener that always consumes the click.
 */
public final class LongClickBlocker implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the view's default long-press handling does
        // not run.
        return true;
    }
}
