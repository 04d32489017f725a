/*
 * A one-argument click callback that closes the delete-confirmation dialog it was built with. The
 * clicked View must be non-null but is otherwise ignored, and each call returns Kotlin's Unit.
 */
package app.oneclick.edit;

import android.view.View;

import app.ui.dialog2.DeleteConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackClickHandler extends Lambda implements Function1 {
    public final DeleteConfirmDialog dialog;

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

    public BackClickHandler(DeleteConfirmDialog deleteConfirmDialog) {
        super(1);
        this.dialog = deleteConfirmDialog;
    }
}
