package app.login.phone;

import android.app.Activity;
import android.view.View;

import account.verify2.SecondVerifyHandler;
import app.login.ui.BaseLoginActivity;

/**
 * The button of the device-limit dialog (code P00950) on the SMS code page: the sign-in goes on
 * through the second verification, as P00950 asks.
 */
public class MoreDeviceListener implements View.OnClickListener {
    public final PhoneVerifyCodeFragment fragment;

    public MoreDeviceListener(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity host = fragment.activity;
        if (host instanceof BaseLoginActivity) {
            new SecondVerifyHandler((BaseLoginActivity) host).handleVerifyCodeWithCallback("P00950", "", null);
        }
    }
}
