/*
 * Confirm click on the cover editor. With no user edits it finishes the host activity. Otherwise
 * it shows the save confirmation dialog held by saveConfirmDialog through the child fragment
 * manager, unless that dialog is already showing.
 */
package app.publish.cover;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.feed.share.SafeDialogFragment;
import app.ui.dialog.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnConfirmClickAction extends Lambda implements Function1 {
    public final CoverEditFragment editor;

    public OnConfirmClickAction(CoverEditFragment coverEditFragment) {
        super(1);
        this.editor = coverEditFragment;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // With no edits and no attached activity, the click does nothing.
        if (!this.editor.hasUserEdits) {
            Activity activity = this.editor.getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
        // getDialog is null before the dialog fragment has been shown, and null counts as not
        // showing; repeated taps while it is open add no second copy.
        Dialog dialog = ((ConfirmDialog) this.editor.saveConfirmDialog.getValue()).getDialog();
        if (!(dialog != null && dialog.isShowing())) {
            SafeDialogFragment dialogFragment = (ConfirmDialog) this.editor.saveConfirmDialog.getValue();

            FragmentManager childFragmentManager = this.editor.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            dialogFragment.show(childFragmentManager, "JDCoverConfirmDialog");
        }
    }

    @Override
    // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
