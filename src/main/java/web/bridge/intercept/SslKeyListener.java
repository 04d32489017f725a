/*
 * Key handler for an SSL error dialog that treats releasing the back key as cancel. It cancels the
 * SSL error, dismisses the dialog and returns true to consume the event.
 */
package web.bridge.intercept;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

public class SslKeyListener implements DialogInterface.OnKeyListener {

    public final SslErrorHandler errorHandler;

    public SslKeyListener(BridgeHolder corePanel, SslErrorHandler handler) {

        errorHandler = handler;

    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // The back key's down press and all other keys return false, so default key handling still
        // runs.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        errorHandler.cancel();
        dialogInterface.dismiss();
        return true;
    }
}
