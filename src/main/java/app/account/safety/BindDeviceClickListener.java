/*
 * Opens the code check for the account's current phone when the view is clicked, passing type 52
 * and null as the last argument to the fragment's showVerifyDialog.
 */
package app.account.safety;

import android.view.View;

import passport.runtime.PassportUtils;

public class BindDeviceClickListener implements View.OnClickListener {
    public final DeviceManageFragment fragment;

    public BindDeviceClickListener(DeviceManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = PassportUtils.getPhone();
        fragment.showVerifyDialog(phoneNumber, 52, null);
    }
}
