/*
 * Wraps an AlertDialog with a custom delete confirmation layout of a hint and two buttons. The
 * constructor builds, shows and lays out the dialog at once and keeps its three text views.
 * setCancelButton and setConfirmButton then set labels and click callbacks, while show, dismiss
 * and isShowing act on the held dialog.
 */
package app.ui.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.ui.dialog.alert.ViewIds;
import app.ui.dialog.alert.LayoutIds;

import app.android.ActivityUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmDialog {

    public AlertDialog dialog;

    public TextView hintText, confirmButton, cancelButton;

    public DeleteConfirmDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The dialog is not cancelable, so back presses and outside taps do not close it, and it
        // is already on screen when the constructor returns.
        AlertDialog deleteConfirmDialog = new AlertDialog.Builder(context).setCancelable(false).show();
        Window window = deleteConfirmDialog.getWindow();
        // If the window is null, the three text fields stay null and the button setters do
        // nothing.
        if(window != null) {
            window.setContentView(LayoutIds.view_custom_alert_dialog);
            // Width is 300 dp converted to pixels by dipToPx; the height wraps the content.
            window.setLayout(ActivityUtilsKt.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
            hintText = window.findViewById(ViewIds.deleteHintTv);
            confirmButton = window.findViewById(ViewIds.deleteConfirmBtn);
            cancelButton = window.findViewById(ViewIds.deleteCancelBtn);
        }
        this.dialog = deleteConfirmDialog;
    }

    /**
     * text is a string resource id, as TextView.setText(int) expects; a null listener throws
     * before any view changes.
     */
    public final void setCancelButton(int text, final Function1<? super View, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if(this.cancelButton != null) {
            TextView cancelButton = this.cancelButton;
            cancelButton.setText(text);
        }

        if(this.cancelButton != null) {
            TextView cancelButton = this.cancelButton;
            if(cancelButton != null) {
                cancelButton.setOnClickListener((view) -> {
                    invokeCancelListener(listener, view);
                });
            }
        }

    }

    public final void setConfirmButton(int text, final Function1<? super View, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if(confirmButton != null) {
            confirmButton.setText(text);
        }

        if(confirmButton != null) {
            TextView confirmButton = this.confirmButton;
            if(confirmButton != null) {
                confirmButton.setOnClickListener((view) -> {
                    invokeConfirmListener(listener, view);
                });
            }
        }

    }

    /**
     * Returns early when the dialog is already showing, so repeated calls do not call show again.
     */
    public final void show() {
        if(this.dialog != null) {
            AlertDialog alertDialog = this.dialog;
            if ((alertDialog != null ? alertDialog.isShowing() : true)) {
                return;
            }
        }

        if(this.dialog != null) {
            AlertDialog alertDialog = this.dialog;
            alertDialog.show();
        }


    }

    /**
     * Forwards the clicked view to the listener; both helpers throw NullPointerException for a
     * null listener.
     */
    public static final void invokeCancelListener(Function1 listener, View view) {
        Intrinsics.checkNotNullParameter(listener, "$tmp0");
        listener.invoke(view);
    }

    public static final void invokeConfirmListener(Function1 listener, View view) {
        Intrinsics.checkNotNullParameter(listener, "$tmp0");
        listener.invoke(view);
    }

    public final void dismiss() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

    /**
     * False when the dialog is null or not on screen; true only when it is showing.
     */
    public final boolean isShowing() {
        AlertDialog alertDialog;

        boolean bValue = this.dialog != null;
        if(bValue) {
            alertDialog = this.dialog;
            if(alertDialog == null || !alertDialog.isShowing()) {
                bValue = false;
            }
        }

        return bValue;
    }
}
