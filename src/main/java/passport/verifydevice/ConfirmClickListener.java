/*
 * On click, shows an alert on the fragment's hosting activity with the confirm text read from
 * resources; the other dialog arguments are passed as null or empty.
 */
package passport.verifydevice;

import android.view.View;

import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;

public class ConfirmClickListener implements View.OnClickListener {

    public final VerifyDeviceFragment dialog;

    public ConfirmClickListener(VerifyDeviceFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FingerLoginHelper.showAlertDialog(VerifyDeviceFragment.getConfirmActivity(dialog),
                dialog.activity.getString(PassportStrings.psdk_phone_my_account_verify_device_dialog_confirm), null, "", null);
    }
}
