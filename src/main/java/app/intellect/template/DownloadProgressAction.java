/*
 * Main-thread action that pushes the listener's current download progress for the related template
 * into the timeline view. It does nothing when the view model has no related template.
 */
package app.intellect.template;

import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import app.signature.model.AspectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadProgressAction extends Lambda implements Function0 {
  public final IntellectTemplatePreviewActivity activity;
  public final DownloadProgressListener listener;

  @Override
  public Object invoke() {
	MusesTemplate template = IntellectTemplatePreviewActivity.getViewModelOf(this.activity).relatedTemplate.getValue();
	if (template != null) {
	  // lastProgress is read when this runs, not when it was posted, so a later and higher value
	  // may already be shown.
	  this.activity.getTimelineView().update(new AspectItem((template.getTemplateId()), false, 3, Integer.valueOf(listener.lastProgress), 2));
	}
	return Unit.INSTANCE;
  }

  public DownloadProgressAction(IntellectTemplatePreviewActivity activity, DownloadProgressListener listener) {
	super(0);
	this.activity = activity;
	this.listener = listener;
  }
}
