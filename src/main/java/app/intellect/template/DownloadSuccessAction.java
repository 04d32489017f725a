/*
 * Main-thread action run after a template is stored. It hides the preview frame and, only when a
 * related template exists, updates the timeline and reloads that template.
 */
package app.intellect.template;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import app.ui.binding.VideoEditBinding2;
import app.signature.model.AspectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadSuccessAction extends Lambda implements Function0 {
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
	  if (template != null) {
		// The template's own entry gets two updates in order: first a value of 100, then a second
		// state. The current info item, if there is one, gets its own update.
		this.activity.getTimelineView().update(new AspectItem((template.getTemplateId()), false, 3, Integer.valueOf(100), 2));
		this.activity.getTimelineView().update(new AspectItem((template.getTemplateId()), false, 4, null, 10));
		TempleteInfoItem info = this.activity.getViewModel().getCurrentInfoItem();
		if (info != null) {
		  this.activity.getTimelineView().update(new AspectItem((info.id), false, 2, null, 10));
		}

		// The reload runs last, after the timeline shows the finished download, and the id is
		// passed as a string.
		this.activity.reloadTemplate(String.valueOf(template.getTemplateId()));
	  }

	  return Unit.INSTANCE;
	}
  }

  public DownloadSuccessAction(IntellectTemplatePreviewActivity activity) {
	super(0);
	this.activity = activity;
  }
}
