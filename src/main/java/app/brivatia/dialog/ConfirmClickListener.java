/*
 * Dialog button handler that, while the owner still has a web panel, shows the panel's bottom
 * layout if the ad is allowed. It then sets up the download button and callback for the owner's
 * track source.
 */
package app.brivatia.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
  public final AdDownloadDependent owner;

  public ConfirmClickListener(AdDownloadDependent owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    AdDownloadDependent owner = this.owner;
    QYWebviewCorePanel webPanel = owner.webPanel;
    // Both branches dismiss the dialog. Only a live panel gets the bottom layout and download
    // setup.
    if (webPanel == null) {
      dialog.dismiss();
    } else {
      if (owner.isAdAllowed(webPanel.getWebViewConfiguration())) {
        webPanel.getBottomLayout().setVisibility(View.VISIBLE);
        // The child view c_3 is also shown, since showing the parent alone would leave it hidden.
        webPanel.getBottomLayout().c_3.setVisibility(View.VISIBLE);
      }
      owner.setupDownloadButton(owner.trackSource);
      owner.registerDownloadCallback(owner.trackSource);
      dialog.dismiss();
    }
  }
}
