/*
 * Dismiss handler for the failure dialog of one-key phone verification: when the dialog closes,
 * the entrance page redraws its normal verify choices through refreshEntry.
 */
package account.modifypwd;

import android.content.DialogInterface;

public class EntryDismissListener implements DialogInterface.OnDismissListener {

    public final ModifyPwdEntranceFragment fragment;

    public EntryDismissListener(ModifyPwdEntranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ModifyPwdEntranceFragment.refreshEntry(fragment);
    }
}
