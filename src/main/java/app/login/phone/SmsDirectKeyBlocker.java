/*
 * Key listener that returns true for every key, so the dialog consumes all key events, back
 * included, and keys cannot close it.
 */
package app.login.phone;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

public class SmsDirectKeyBlocker implements DialogInterface.OnKeyListener {
    public SmsDirectKeyBlocker(PhoneUpSmsDirectActivity activity) {}
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
