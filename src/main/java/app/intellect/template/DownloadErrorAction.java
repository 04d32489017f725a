/*
 * Main-thread action posted when the download listener's onDismiss fires. It hides the preview
 * frame and, unlike the finish and success actions, makes no timeline update.
 */
package app.intellect.template;

import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;

import app.ui.binding.VideoEditBinding2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadErrorAction extends Lambda implements Function0 {
  public final IntellectTemplatePreviewActivity activity;

  @Override
  public Object invoke() {
	VideoEditBinding2 binding = this.activity.mBinding;
	if (binding == null) {
	  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
	  throw null;
	} else {
	  // 8 is View.GONE, so the frame is removed from layout rather than only made invisible.
	  binding.previewFrame.setVisibility(8);
	  return Unit.INSTANCE;
	}
  }

  public DownloadErrorAction(IntellectTemplatePreviewActivity activity) {
	super(0);
	this.activity = activity;
  }
}
