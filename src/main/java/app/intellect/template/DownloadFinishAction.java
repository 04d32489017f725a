/*
 * Main-thread action posted from the download listener's onCancel. It hides the preview frame and,
 * when the view model holds a related template, pushes one timeline update for that template's id
 * with a value of 100.
 */
package app.intellect.template;

import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import app.ui.binding.VideoEditBinding2;
import app.signature.model.AspectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadFinishAction extends Lambda implements Function0 {
  public final IntellectTemplatePreviewActivity activity;

  @Override
  public Object invoke() {
	VideoEditBinding2 binding = this.activity.mBinding;
	if (binding == null) {
	  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
	  throw null;
	} else {
	  binding.previewFrame.setVisibility(8);
	  MusesTemplate template = this.activity.getViewModel().relatedTemplate.getValue();
	  // With no related template only the frame is hidden, and unlike the success path no reload
	  // follows.
	  if (template != null) {
		this.activity.getTimelineView().update(new AspectItem(template.getTemplateId(), false, 5, Integer.valueOf(100), 2));
	  }

	  return Unit.INSTANCE;
	}
  }

  public DownloadFinishAction(IntellectTemplatePreviewActivity activity) {
	super(0);
	this.activity = activity;
  }
}
