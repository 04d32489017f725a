package app.brivatia.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import org.velreren.context.QyContext;

import webview.util.WebViewHelper;

public class AdWifiYesListener implements DialogInterface.OnClickListener {
  public final String adId;
  public final Activity activity;

  public final AdDownloadDependent owner;

  public AdWifiYesListener(AdDownloadDependent owner, String adId, Activity activity) {
    this.owner = owner;
    this.adId = adId;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AdDownloadDependent.sendStatistic(owner, "20", this.adId, "ad_outwifi_yes", this.activity);
    QyContext.i = true;
    AdDownloadDependent.notifyMobileAllowed(owner);
    WebViewHelper.resumeDownload(owner.downloadExBean, "webview", this.activity);
  }
}
