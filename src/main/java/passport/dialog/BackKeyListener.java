/*
 * Dialog key listener that consumes only the back key by returning true for it, so the dialog
 * stays open; every other key returns false and is handled normally.
 */
package passport.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
