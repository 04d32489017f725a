/*
 * Key listener that consumes the back key so it cannot close the dialog, while every other key
 * passes through.
 */
package app.login.phone;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class PhoneVerifyKeyListener implements DialogInterface.OnKeyListener {
    public PhoneVerifyKeyListener(PhoneVerifyUpSmsUi ui) {}
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
