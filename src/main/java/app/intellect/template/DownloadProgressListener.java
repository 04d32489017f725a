/*
 * Turns download and unzip events for one template into work on the activity. Progress is mapped
 * onto a 0–100 scale and forwarded only when it rises. A selected file is unzipped into the
 * template's resource path, and an index change stores the template in the repository and posts
 * the success action. onCancel posts the finish action and onDismiss posts the error action, and
 * every activity action runs through runOnMainThread.
 */
package app.intellect.template;

import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;

import app.helpers.Helpers;
import app.mediapicker.select.SelectionListener;
import app.android.AndroidUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressListener implements SelectionListener {
  public DownloadProgressListener(IntellectTemplatePreviewActivity act, String template, String templateUrl) {
	this.activity = act;
	this.templateId = template;
	this.templateUrl = templateUrl;
  }

  /**
   * Highest mapped progress seen so far. It is volatile so that the main-thread read in
   * DownloadProgressAction sees the latest write from whichever thread delivers progress.
   */
  public volatile int lastProgress = 0;
  public final IntellectTemplatePreviewActivity activity;
  public final String templateId;
  public final String templateUrl;

  @Override
  public void onCancel() {
	AndroidUtilsKt.runOnMainThread(this, new DownloadFinishAction(this.activity));
  }

  @Override
  public void onConfirm() {
  }

  @Override
  public void onDismiss() {
	AndroidUtilsKt.runOnMainThread(this, new DownloadErrorAction(this.activity));
  }

  @Override
  public void onFileSelected(int index, String s) {
	Intrinsics.checkNotNullParameter((s), "filepath");
	IntellectTemplatePreviewActivity.getViewModelOf(this.activity).unzipTemplate(index, s, this.activity.getViewModel().buildMusesResourcePath(this.templateId), this);
  }

  @Override
  public void onIndexChanged(int i) {
	TemplatePreviewViewModel2 viewModel = IntellectTemplatePreviewActivity.getViewModelOf(this.activity);
	String templateId = this.templateId;
	String templateUrl = this.templateUrl;
	if (viewModel == null) {
	  throw null;
	}
	Intrinsics.checkNotNullParameter(templateId, "templateId");
	Intrinsics.checkNotNullParameter(templateUrl, "templateUrl");
	String buildMusesResourcePath = viewModel.buildMusesResourcePath(templateId);
	viewModel.intellectRepo.insertTemplate(templateId, templateUrl, buildMusesResourcePath);
	AndroidUtilsKt.runOnMainThread(this, new DownloadSuccessAction(this.activity));
  }

  @Override
  public void onRangeChanged(int i, int i2) {
	// stage 0 fills the first half of the progress, later stages the second half
	int progress = i == 0 ? i2 / 2 : i2 / 2 + 50;
	// For example, stage 0 at 60 maps to 30 and stage 1 at 60 maps to 80. A repeated or lower
	// value is ignored, so the bar never moves back.
	if (progress > this.lastProgress) {
	  Helpers.appendAndLog(Helpers.buildWithInt("Download onProgress: unit=", progress, " pre="), this.lastProgress, "IntellectActivity");
	  this.lastProgress = progress;
	  AndroidUtilsKt.runOnMainThread(this, new DownloadProgressAction(this.activity, this));
	}
  }
}
