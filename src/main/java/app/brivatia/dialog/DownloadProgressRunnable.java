/*
 * Logs the progress of one download bean and passes that bean to the owning dependent's
 * updateDownloadStatus.
 */
package app.brivatia.dialog;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;

import webview.util.WebViewHelper;

public class DownloadProgressRunnable implements Runnable {
  public final AdDownloadDependent.DownloadListener2 holder;
  /**
   * The bean is captured at construction, so run reports its progress as read when run executes.
   */
  public final AdAppDownloadBean downloadBean;

  public DownloadProgressRunnable(AdDownloadDependent.DownloadListener2 holder, AdAppDownloadBean downloadBean) {
    this.holder = holder;
    this.downloadBean = downloadBean;
  }

  @Override
  public void run() {
    StringBuilder message = new StringBuilder();
    message.append("current progess----->");
    message.append(downloadBean.getProgress());
    WebViewHelper.logDebug("QYWebDependent", message.toString());
    // The owner is reached through the listener, so status updates go to that listener's
    // dependent.
    this.holder.owner.updateDownloadStatus(downloadBean);
  }
}
