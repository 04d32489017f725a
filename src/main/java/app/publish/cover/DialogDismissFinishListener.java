/*
 * Dialog callback that finishes the activity hosting a CoverEditFragment. Apart from the null
 * check, it ignores the dialog it receives.
 */
package app.publish.cover;

import android.app.Activity;
import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogDismissFinishListener extends Lambda implements Function1 {
    public final CoverEditFragment fragment;

    public DialogDismissFinishListener(CoverEditFragment coverEditFragment) {
        super(1);
        this.fragment = coverEditFragment;
    }

    @Override
    public Object invoke(Object dialog) {
        Intrinsics.checkNotNullParameter((Dialog) dialog, "it");
        Activity activity = this.fragment.getActivity();
        // Null when the fragment is detached; nothing is finished then.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
