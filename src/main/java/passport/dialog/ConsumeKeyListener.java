package passport.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The owner argument is ignored, and every key press is consumed, including Back.
 */
public class ConsumeKeyListener implements DialogInterface.OnKeyListener {

    public ConsumeKeyListener(CountdownProgressDialog owner) {
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Swallows every key so the countdown dialog cannot be closed by the user
        return true;
    }
}
