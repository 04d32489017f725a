/*
 * Passes each download progress event from the download module to the owning handler, which sends
 * it to the page as a status reply.
 */
package app.brivatia.dialog;

import app.modules.download.AdAppDownloadCallback;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;

public class AdDownloadListener extends AdAppDownloadCallback.AdAppDownloadStub {
  public final AdDownloadHandler owner;

  public AdDownloadListener(AdDownloadHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onDownload(AdAppDownloadBean adBean) {
    owner.sendStatus(adBean);
  }
}
