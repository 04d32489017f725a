/*
 * Dialog button listener tied to an error code: it reports or shows the error according to the
 * code, then always dismisses the dialog.
 */
package passport.dialog;

import android.content.DialogInterface;

import passport.statistics.LoginStatistics;
import account.common.ToastUtils2;

public final class ErrorCodeClickListener implements DialogInterface.OnClickListener {
    public final String errorCode;
    public final String errorAction;

    public ErrorCodeClickListener(final String errorCode, final String errorAction) {
        this.errorCode = errorCode;
        this.errorAction = errorAction;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // With a null code nothing is reported and the dialog is simply dismissed.
        if (this.errorCode != null) {
            // Only this exact code sends a pingback; every other non-null code shows a message
            // built from errorAction with the code and "1/1" as its arguments.
            if ("P00117".equals(this.errorCode)) {
                LoginStatistics.sendPassportPingback("psprt_ok", "al_ronpwd");
            } else {
                ToastUtils2.showMessage(this.errorAction, new String[]{
                        this.errorCode, "1/1"
                });
            }
        }

        dialog.dismiss();
    }
}
