/*
 * Click handler that passes the preview activity to its static exportVideo method. The clicked
 * view is only checked for null.
 */
package app.intellect.template;

import android.view.View;

import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreviewClickListener extends Lambda implements Function1 {
  public final IntellectTemplatePreviewActivity activity;

  public PreviewClickListener(IntellectTemplatePreviewActivity ctl) {
	super(1);
	this.activity = ctl;
  }

  @Override
  public Object invoke(Object o) {
	View it = (View) o;
	// The non-null check throws if the click delivers a null view, so export does not start.
	Intrinsics.checkNotNullParameter((it), "it");
	IntellectTemplatePreviewActivity.exportVideo(this.activity);
	return Unit.INSTANCE;
  }
}
