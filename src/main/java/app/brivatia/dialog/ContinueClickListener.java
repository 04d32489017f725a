/*
 * Dialog button handler that dismisses first and then, if the owner has a web panel, shows its
 * bottom layout when the ad is allowed. It wires the download button and callback to the URL given
 * at construction.
 */
package app.brivatia.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public class ContinueClickListener implements DialogInterface.OnClickListener {
  public final String downloadUrl;

  public final AdDownloadDependent owner;

  public ContinueClickListener(AdDownloadDependent owner, String downloadUrl) {
    this.owner = owner;
    this.downloadUrl = downloadUrl;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    AdDownloadDependent owner = this.owner;
    QYWebviewCorePanel webPanel = owner.webPanel;
    if (webPanel == null) {
      return;
    }

    if (owner.isAdAllowed(webPanel.getWebViewConfiguration())) {
      webPanel.getBottomLayout().setVisibility(View.VISIBLE);
      webPanel.getBottomLayout().c_3.setVisibility(View.VISIBLE);
    }

    // Unlike ConfirmClickListener, the stored downloadUrl is used here rather than the owner's
    // trackSource.
    owner.setupDownloadButton(this.downloadUrl);
    owner.registerDownloadCallback(this.downloadUrl);
  }
}
