/*
 * Click handler for an SSL error dialog's cancel button. It cancels the pending SSL error, so the
 * WebView does not load the page, then dismisses the dialog.
 */
package web.bridge.intercept;

import android.app.Dialog;
import android.view.View;
import android.webkit.SslErrorHandler;

public class SslCancelListener implements View.OnClickListener {

    public final Dialog dialog;
    public final SslErrorHandler cancelHandler;

    public SslCancelListener(BridgeHolder corePanel, SslErrorHandler handler, Dialog alertDialog) {

        this.cancelHandler = handler;
        this.dialog = alertDialog;

    }

    @Override
    public void onClick(View view) {
        cancelHandler.cancel();
        dialog.dismiss();
    }
}
