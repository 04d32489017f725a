/*
 * Handles the close button on the SMS verification page: it logs a "psprt_close" pingback, hides
 * the keyboard and finishes the host's activity, whether or not anyone is logged in.
 */
package app.login.sms;

import android.view.View;

import app.login.finger.StringUtils;

import passport.statistics.LoginStatistics;

/**
 * 点击关闭按钮
 */
public class CloseClickListener implements View.OnClickListener {
    public final SmsVerifyFragment host;

    public CloseClickListener(SmsVerifyFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        LoginStatistics.sendPassportPingbackOnly("psprt_close", SmsVerifyFragment.pageKeyOf(this.host));
        StringUtils.hideKeyboardForActivity(this.host.activity);
        this.host.activity.finish();
    }
}
