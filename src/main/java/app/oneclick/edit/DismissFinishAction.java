/*
 * Dialog callback that leaves the clip editor without saving. It clears the host's modified flag
 * before finishing the activity. If the fragment is detached, getActivity returns null and only
 * the flag is cleared.
 */
package app.oneclick.edit;

import android.app.Activity;
import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissFinishAction extends Lambda implements Function1 {
    public final ClipEditorFragment host;

    public DismissFinishAction(ClipEditorFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object value) {
        Intrinsics.checkNotNullParameter((Dialog) value, "it");
        ClipEditorFragment editor = this.host;
        // Clearing the flag first means the editor no longer counts as modified once it closes.
        editor.setModified(false);
        Activity activity = editor.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
