package lib.passport.ui.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import account.common.ToastUtils2;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.passport.bridge.login.BindWebView;
import app.ui.page.BasePage;
import passport.runtime.PassportUtils;

/**
 * The account page's BIND_PHONE_H5 step: binds a phone to the signed-in account on the account
 * site's phone page, in a full-screen web view whose "bindPhone" bridge reports the result (on
 * success the bridge marks the account phone-bound and refreshes the user).
 */
public class BindPhoneH5Fragment extends BasePage {
    public BindWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        this.webView = new BindWebView(activity);
        this.webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return this.webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.webView.setBindResultListener(new BindWebView.BindResultListener() {
            @Override
            public void onResult(boolean success) {
                // As on the new-device page: a failure keeps the page, a success returns to the
                // under-login page when it opened this one (actionid -2), else closes the activity.
                if (!success) {
                    ToastUtils2.showToast(activity, getString(PassportStrings.psdk_phone_my_account_bind_fail));
                    return;
                }
                ToastUtils2.showToast(activity, getString(PassportStrings.psdk_phone_my_account_bind_success));
                if (activity.getIntent().getIntExtra("actionid", 1) == -2) {
                    activity.navigateWithDataClearing(14, true, null);
                } else {
                    activity.finish();
                }
            }
        });
        this.webView.loadUrl("https://m.portal.example/m5/security/verifyPhone.html?isHideNav=1&f=BINDPHONE&authcookie="
                + StringUtils.urlEncode(PassportUtils.getCookieQencry()));
    }
}
