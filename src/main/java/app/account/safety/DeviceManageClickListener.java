/*
 * Click handler that sends a device-management pingback with btype fields and then asks the
 * fragment's host NavActivity to navigate to page 20.
 */
package app.account.safety;

import android.view.View;

import app.login.page.LoginPageType;
import app.login.ui.NavActivity;

import passport.statistics.LoginStatistics;

public class DeviceManageClickListener implements View.OnClickListener {
    public final PhoneSecurityFragment fragment;

    public DeviceManageClickListener(PhoneSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginStatistics.sendPingbackWithBtype("safe-devmng", "Passport", "safety", "");
        NavActivity host = fragment.activity;
        LoginPageType page = LoginPageType.PRIMARYDEVICE;
        host.navigateTo(20);
    }
}
