/*
 * Routes a choice from a draft's action sheet. Value 0 sends a copy pingback and then copies the
 * draft. Value 1 opens the delete confirmation. Any other value, or a cancel, does nothing. These
 * values match the items built in DraftListFragment.showDraftMenu.
 */
package app.download2;

import app.analytics.PingbackReporter;
import app.home.tabs.DraftItem;
import app.ui.dialog.ActionSheetDialog;

public final class ActionSheetListener implements ActionSheetDialog.ActionListener {
    public final DraftListFragment fragment;
    public final DraftItem draftItem;

    public ActionSheetListener(DraftListFragment fragment, DraftItem draftItem) {
        this.fragment = fragment;
        this.draftItem = draftItem;
    }

    @Override
    public void onAction(ActionSheetDialog.ItemAction action) {
        int value = action.value;
        if (value != 0) {
            if (value == 1) {
                DraftListFragment.confirmDelete(fragment, draftItem);
            }
        } else {
            PingbackReporter.sendPingback(PingbackReporter.INSTANCE, "drafts", "block", "0", "copy", null, null, null, null,
                    null, null, 1008);
            DraftListFragment.copyDraft(fragment, draftItem);
        }
    }

    @Override
    public void onCancel() {}
}
