/*
 * Handles the install button of a download dialog. It refreshes the owner's download button and
 * callback, may show the bottom layout, and then either shows a toast or starts a download and
 * tags the current page's record. Without a web panel it only dismisses.
 */
package app.brivatia.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.context.QyContext;

import app.ui.widget.ToastUtils2;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import webview.util.WebViewHelper;

public class InstallClickListener implements DialogInterface.OnClickListener {
  public final String adId;

  public final AdDownloadDependent owner;

  public InstallClickListener(AdDownloadDependent owner, String adId) {
    this.owner = owner;
    this.adId = adId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    QYWebviewCorePanel webPanel = owner.webPanel;
    if (webPanel == null) {
      dialog.dismiss();
    } else {
      // The bottom layout and its a are checked again on each use below, because getBottomLayout
      // is called anew each time.
      if (webPanel.getBottomLayout() != null && webPanel.getBottomLayout().a != null) {
        owner.setupDownloadButton(owner.trackSource);
        owner.registerDownloadCallback(owner.trackSource);
      }
      // Visibility changes only when the layout exists and the ad is allowed, after the button and
      // callback are already set up.
      if (webPanel.getBottomLayout() != null && webPanel.getBottomLayout().a != null
          && owner.isAdAllowed(webPanel.getWebViewConfiguration())) {
        webPanel.getBottomLayout().setVisibility(View.VISIBLE);
        webPanel.getBottomLayout().c_3.setVisibility(View.VISIBLE);
      }
      // State is -1 when there is no bottom layout or it has no a.
      int state =
          webPanel.getBottomLayout() == null || webPanel.getBottomLayout().a == null ? -1
              : webPanel.getBottomLayout().a.getState();
      // State 6 with an unchanged download URL only shows an "already installed, open directly"
      // toast. Any other case starts the download from the configuration's ad download URL.
      if (state == 6 && !owner.isDownloadUrlChanged(webPanel.getWebViewConfiguration(),
          owner.downloadExBean, this.adId)) {
        ToastUtils2.show2(QyContext.getAppContext(), "应用已安装，可直接打开");
      } else {
        // The download uses the configuration's adDownloadUrl, not adId, which is only used to
        // detect a changed URL.
        WebViewHelper.startDownload(webPanel.getWebViewConfiguration().adDownloadUrl,
            owner.createGameTask(webPanel, owner.trackSource),
            "webview",  webPanel.mHostActivity);
        String pagerUrl = webPanel.getCurrentPagerUrl();
        PageRecord entry = WebContainerManager.INSTANCE.getEntry(pagerUrl);
        if (entry != null) {
          // The page record for the current URL, if any, takes the owner's track source.
          entry.source = this.owner.trackSource;
          // Each download appends one more ",download", so "view" becomes "view,download" and a
          // second download makes it "view,download,download".
          entry.actions += ",download";
        }
      }
      // The dialog is dismissed in every branch that has a panel, after the toast or the download
      // start.
      dialog.dismiss();
    }
  }
}
