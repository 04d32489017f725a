package app.verify.callback;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public class NoOpClickListener implements View.OnClickListener {
    /**
     * The fragment is ignored; the checked-change listener does the toggling.
     */
    public NoOpClickListener(SetPasswordFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        // Intentionally empty
    }
}
