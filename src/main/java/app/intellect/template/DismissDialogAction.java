/*
 * Handles the dialog's discard choice: marks the activity inactive, records whether a draft is
 * still pending, schedules a save with false and 1, and then finishes the activity.
 */
package app.intellect.template;

import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function1 {
    public final IntellectTemplatePreviewActivity this$0;

    public DismissDialogAction(IntellectTemplatePreviewActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    @Override
    public Object invoke(Object dialog) {
        IntellectTemplatePreviewActivity intellectTemplatePreviewActivity = this.this$0;
        intellectTemplatePreviewActivity.isActive = false;
        // hasPendingDraft is true unless the loading state is exactly Boolean true, so a null or
        // false loading state counts as pending.
        intellectTemplatePreviewActivity.hasPendingDraft = !Intrinsics.areEqual(intellectTemplatePreviewActivity.getViewModel().mutableLoadingState.getValue(), Boolean.valueOf(true));
        TemplatePreviewViewModel2.scheduleSave(this.this$0.getViewModel(), false, 1);
        this.this$0.finish();
        return Unit.INSTANCE;
    }
}
