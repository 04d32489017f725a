package app.oneclick.edit;

import android.app.Activity;
import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The save-draft dialog's "no": leaves the one-click editor without saving the draft.
 */
public final class SaveDraftDiscardAction extends Lambda implements Function1 {
    public final ClipEditorFragment fragment;

    @Override
    public Object invoke(final Object o) {
        Intrinsics.checkNotNullParameter((Dialog) o, "it");
        final Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }

    public SaveDraftDiscardAction(final ClipEditorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
