/*
 * Click handler for an SSL error dialog's continue button. It tells the WebView to proceed despite
 * the certificate error, then dismisses the dialog.
 */
package web.bridge.intercept;

import android.app.Dialog;
import android.view.View;
import android.webkit.SslErrorHandler;

public class SslProceedListener implements View.OnClickListener {

    public final SslErrorHandler proceedHandler;
    public final Dialog dialog;

    public SslProceedListener(BridgeHolder corePanel, SslErrorHandler errorHandler, Dialog errorDialog) {

        proceedHandler = errorHandler;
        dialog = errorDialog;

    }

    @Override
    public void onClick(View view) {
        proceedHandler.proceed();
        dialog.dismiss();
    }
}
