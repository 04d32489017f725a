/*
 * Listens to a download for a text subtitle resource and holds the text, resource id, subtitle and
 * file path the editor needs afterwards. The handlers that act each first dismiss the fragment's
 * download dialog, then pass these values to the view model. Errors and pauses leave both the
 * dialog and the editor alone.
 */
package app.video.editing;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.download.listener.FileDownloadListener;
import app.edit.effect.TextSubtitle;

public final class DownloadCallback implements FileDownloadListener {
  public final VideoEditingFragment fragment;
  public final String text;
  public final String resourceId;
  public final TextSubtitle subtitle;
  public final String filePath;

  public DownloadCallback(VideoEditingFragment videoEditingFragment, String text, String resourceId, TextSubtitle textSubtitle, String filePath) {
    this.fragment = videoEditingFragment;
    this.text = text;
    this.resourceId = resourceId;
    this.subtitle = textSubtitle;
    this.filePath = filePath;
  }

  @Override
  public void onComplete(FileDownloadObject fileDownloadObject) {
    // Completion is the only handler that calls addTextEdit, and the only one that passes true and
    // the captured file path.
    VideoEditingFragment.getDownloadDialog(this.fragment).dismiss();
    this.fragment.getViewModel().addTextEdit(this.text, this.resourceId, this.subtitle, true, this.filePath);
  }

  @Override
  public void onError(FileDownloadObject fileDownloadObject) {
  }

  @Override
  public void onPause(FileDownloadObject fileDownloadObject) {
  }

  @Override
  public void onResume2(FileDownloadObject fileDownloadObject) {
    // Same steps as onStart: dismiss the dialog, then call showTextEdit with false and a null path
    // instead of the downloaded file.
    VideoEditingFragment.getDownloadDialog(this.fragment).dismiss();
    VideoEditingViewModel.showTextEdit$default(this.fragment.getViewModel(), this.text, this.resourceId, this.subtitle, false, null, 16);
  }

  @Override
  public void onStart(FileDownloadObject fileDownloadObject) {
    VideoEditingFragment.getDownloadDialog(this.fragment).dismiss();
    // The subtitle editor can open on start, before onComplete, and through a different view-model
    // method.
    VideoEditingViewModel.showTextEdit$default(this.fragment.getViewModel(), this.text, this.resourceId, this.subtitle, false, null, 16);
  }
}
