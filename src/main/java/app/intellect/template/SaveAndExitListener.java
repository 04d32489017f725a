/*
 * Dialog callback that saves the draft and leaves. It refreshes the draft JSON, captures a cover,
 * persists the draft and then finishes the activity.
 */
package app.intellect.template;

import android.app.Dialog;

import com.iqiyi.fry.template.TemplatePreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveAndExitListener extends Lambda implements Function1 {
  public final TemplatePreviewActivity activity;

  @Override
  public Object invoke(Object o) {
	Dialog it = (Dialog) o;
	Intrinsics.checkNotNullParameter((it), "it");
	// For templateType 0 the JSON comes from the player's current template bean, so an unset
	// templateController throws here. Any other type calls updateDraftJson with its default
	// argument.
	if (TemplatePreviewActivity.viewModelOf(this.activity).templateType == 0) {
	  TemplatePreviewViewModel viewModel = this.activity.getViewModel();
	  VideoTemplatePlayer templatePlayer = this.activity.templateController;
	  if (templatePlayer != null) {
		viewModel.updateDraftJson(templatePlayer.getTemplateBean());
	  } else {
		Intrinsics.throwUninitializedPropertyAccessException("templateController");
		throw null;
	  }
	} else {
	  TemplatePreviewViewModel.updateDraftJson$default(this.activity.getViewModel(), null, 1);
	}
	// The cover capture and persist run after the JSON update and before finish().
	this.activity.getViewModel().captureCover();
	this.activity.getViewModel().persistDraft();
	this.activity.finish();
	return Unit.INSTANCE;
  }

  public SaveAndExitListener(TemplatePreviewActivity activity) {
	super(1);
	this.activity = activity;
  }
}
