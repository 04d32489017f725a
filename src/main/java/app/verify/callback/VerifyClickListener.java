/*
 * Passes a fixed set of values to PhoneVerifyFlow.bindLoginAccount on every click. The activity,
 * phone number, area code, auth code, token and flag are captured at construction, so each click
 * sends the same values again. It holds the same seven fields as ThirdPartyRegClickListener.
 */
package app.verify.callback;

import android.view.View;

import app.login.ui.BaseLoginActivity;

/**
 * Click listener that forwards its arguments to the verify flow.
 */
public class VerifyClickListener implements View.OnClickListener {
    public final PhoneVerifyFlow presenter;
    public final BaseLoginActivity activity;
    public final String phoneNumber;
    public final String areaCode;
    public final String authCode;
    public final String token;
    public final boolean flag;

    public VerifyClickListener(PhoneVerifyFlow presenter, BaseLoginActivity activity,
            String phoneNumber, String areaCode, String authCode, String token, boolean flag) {
        this.presenter = presenter;
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.authCode = authCode;
        this.token = token;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        presenter.bindLoginAccount(activity, phoneNumber, areaCode, authCode, token, flag);
    }
}
