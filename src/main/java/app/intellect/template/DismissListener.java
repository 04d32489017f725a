/*
 * Dialog callback that closes the preview screen without saving: it clears saveDraftOnPause, then
 * finishes the activity.
 */
package app.intellect.template;

import android.app.Dialog;

import com.iqiyi.fry.template.TemplatePreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissListener extends Lambda implements Function1 {
  public final TemplatePreviewActivity activity;

  @Override
  public Object invoke(Object o) {
	Dialog it = (Dialog) o;
	Intrinsics.checkNotNullParameter((it), "it");
	// Cleared before finish() so that the pause which finishing brings about already sees false.
	this.activity.saveDraftOnPause = false;
	this.activity.finish();
	return Unit.INSTANCE;
  }

  public DismissListener(TemplatePreviewActivity activity) {
	super(1);
	this.activity = activity;
  }
}
