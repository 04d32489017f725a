/*
 * Handles the draft action sheet. Action value 0 copies the draft through CreationViewModel, and
 * value 1 hands the draft to the fragment's confirmDeleteDraft. Other values and onCancel do
 * nothing. Deletion is never started here directly; it always goes through the fragment's
 * confirmation step.
 */
package app.creation;

import app.home.tabs.DraftItem;
import app.ui.dialog.ActionSheetDialog;

import fingerprint.core.FingerPrintUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DraftDeleteListener implements ActionSheetDialog.ActionListener {
    public final DraftItem $draft;
    public final CreationFragment this$0;

    public DraftDeleteListener(CreationFragment creationFragment, DraftItem draftItem) {
        this.this$0 = creationFragment;
        this.$draft = draftItem;
    }

    @Override
    public void onAction(ActionSheetDialog.ItemAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        int i = action.value;
        if (i == 0) {
            CreationViewModel viewModel = this.this$0.getViewModel();
            DraftItem draftItem = this.$draft;
            if (viewModel == null) {
                throw null;
            }
            // Any null draft fails here, before the copy starts.
            Intrinsics.checkNotNullParameter(draftItem, "draftItem");
            CopyDraftCoroutineKt.copyDraft(viewModel, draftItem);
        } else if (i == 1) {
            this.this$0.confirmDeleteDraft(this.$draft);
        }
    }

    @Override
    public void onCancel() {
    }
}
