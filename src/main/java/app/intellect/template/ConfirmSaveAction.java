/*
 * Handles the dialog's save choice: marks the preview activity active, schedules a save on its
 * view model with true and 0, and then finishes the activity.
 */
package app.intellect.template;

import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfirmSaveAction extends Lambda implements Function1 {
    public final IntellectTemplatePreviewActivity this$0;

    public ConfirmSaveAction(IntellectTemplatePreviewActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    @Override
    public Object invoke(Object dialog) {
        IntellectTemplatePreviewActivity intellectTemplatePreviewActivity = this.this$0;
        intellectTemplatePreviewActivity.isActive = true;
        TemplatePreviewViewModel2 viewModel = intellectTemplatePreviewActivity.getViewModel();
        // The save is scheduled before finish(), so the request is already made when the activity
        // begins closing.
        TemplatePreviewViewModel2.scheduleSave(viewModel, true, 0);
        this.this$0.finish();
        return Unit.INSTANCE;
    }
}
