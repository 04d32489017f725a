/*
 * Handles a click on a dialog button about downloading without Wi-Fi: it records an
 * "ad_outwifi_no" statistic for the ad, turns the allow-without-Wi-Fi flag off and then notifies
 * the helper.
 */
package app.brivatia.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import org.velreren.context.QyContext;

public class WifiDownloadConfirmListener implements DialogInterface.OnClickListener {
  public final TemplateEditView helper;
  public final String adId;
  public final Activity activity;


  public WifiDownloadConfirmListener(TemplateEditView helper, String adId, Activity activity) {
    this.helper = helper;
    this.adId = adId;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    TemplateEditView.sendStatistic(helper, "20", adId, "ad_outwifi_no", activity);
    // The flag is static, so every other reader in the process also sees false.
    QyContext.allowDownloadWithoutWifi = false;
    TemplateEditView.notifyMobileAllowed(helper);

  }
}
