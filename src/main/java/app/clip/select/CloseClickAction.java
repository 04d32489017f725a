/*
 * Click handler that closes the confirmation dialog it was built with and does nothing else; it is
 * invoked with the clicked View.
 */
package app.clip.select;

import android.view.View;

import app.ui.dialog2.DeleteConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 关闭弹窗
 */
public final class CloseClickAction extends Lambda implements Function1 {
    public final DeleteConfirmDialog dismisser;

    public CloseClickAction(DeleteConfirmDialog deleteConfirmDialog) {
        super(1);
        this.dismisser = deleteConfirmDialog;
    }

    /**
     * The View must be non-null or the intrinsic check throws, but the view itself is not used
     * beyond that check.
     */
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        this.dismisser.dismiss();
        return Unit.INSTANCE;
    }
}
