/*
 * Callback run after each fadeOut step: it redraws the button and, while step is still below
 * fadeOutSteps, calls fadeOut again, so the loop ends once the counter reaches 14 by default.
 */
package com.iqiyi.fry.edit.panel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditRecordButton$FadeOutStep extends Lambda implements Function0 {
    public final EditRecordButton this$0;

    public EditRecordButton$FadeOutStep(EditRecordButton editRecordButton) {
        super(0);
        this.this$0 = editRecordButton;
    }

    @Override
    public Object invoke() {
        this.this$0.invalidate();
        EditRecordButton editRecordButton = this.this$0;
        if (((float) editRecordButton.step) < editRecordButton.fadeOutSteps) {
            editRecordButton.fadeOut();
        }
        return Unit.INSTANCE;
    }
}
