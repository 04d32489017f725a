/*
 * Positive button of a dialog about downloading off Wi-Fi. It records a statistic, lifts the Wi-Fi
 * restriction, tells the owner view and resumes the owner's download.
 */
package app.brivatia.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import org.velreren.context.QyContext;

import webview.util.WebViewHelper;

public class AdWifiYesListener implements DialogInterface.OnClickListener {
  public final String adId;
  public final Activity activity;

  public final TemplateEditView owner;

  public AdWifiYesListener(TemplateEditView owner, String adId, Activity activity) {
    this.owner = owner;
    this.adId = adId;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    TemplateEditView.sendStatistic(owner, "20", this.adId, "ad_outwifi_yes", this.activity);
    // The flag is a static field on QyContext, so later downloads in the process also skip the
    // Wi-Fi check.
    QyContext.allowDownloadWithoutWifi = true;
    TemplateEditView.notifyMobileAllowed(owner);
    WebViewHelper.resumeDownload(owner.downloadExBean, "webview", this.activity);
  }
}
