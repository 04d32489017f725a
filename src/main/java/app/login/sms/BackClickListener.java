/*
 * Handles the back button on the SMS verification page: it logs a "psprt_back" pingback, then
 * finishes the activity if a user is logged in, or shows the SMS login page if not.
 */
package app.login.sms;

import android.view.View;

import passport.runtime.PassportApi;

import passport.statistics.LoginStatistics;

/**
 * 点击返回按钮
 */
public class BackClickListener implements View.OnClickListener {
    public final SmsVerifyFragment host;

    public BackClickListener(SmsVerifyFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        LoginStatistics.sendPassportPingbackOnly("psprt_back", SmsVerifyFragment.pageKeyOf(this.host));
        if (PassportApi.isLoggedIn()) {
            this.host.finishActivity();
        } else {
            SmsLoginFragment.show(this.host.activity);
        }
    }
}
