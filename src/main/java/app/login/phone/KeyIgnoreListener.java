/*
 * Dialog key listener that consumes every key event by returning true, so the dialog does not
 * react to keys; the UI argument is not stored.
 */
package app.login.phone;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class KeyIgnoreListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public KeyIgnoreListener(PhoneVerifyUpSmsUi ui) {
    }
}
