/*
 * Forwards the outcome of a download query to the owning handler, which reports it to the page's
 * JavaScript callback.
 */
package app.brivatia.dialog;

import org.json.JSONObject;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.icommunication.Callback;

public class AdDownloadCallback extends Callback {
  public final AdDownloadHandler owner;

  public AdDownloadCallback(AdDownloadHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onFail(Object o) {
    // On failure the page gets empty data with result 0, where sendStatus replies with result 1.
    owner.jsCallback.respond(owner.wrapResult(new JSONObject(), 0), true);
    super.onFail(o);
  }

  @Override
  public void onSuccess(Object o) {
    AdAppDownloadBean data = (AdAppDownloadBean) o;
    owner.sendStatus(data);
  }
}
