/*
 * Consumes the back key when FingerPrintUtils.dismissTips returns true. Any other key, or a false
 * result, returns false, so the dialog handles the event normally.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import fingerprint.core.FingerPrintUtils;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && FingerPrintUtils.dismissTips()) {
            return true;
        }
        return false;
    }
}
