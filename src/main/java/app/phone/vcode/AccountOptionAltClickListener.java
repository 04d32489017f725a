/*
 * Handles a tap on an account option: it marks the shared user session as not a new user and as
 * logged in, opens the host's phone verification page with the values given at construction, and
 * then sends a click statistic.
 */
package app.phone.vcode;

import android.view.View;

import app.login.ui.BaseLoginActivity;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;

/**
 * 选项点击监听器 —— 设置会话标记，打开手机号验证页并发送点击统计
 */
public final class AccountOptionAltClickListener implements View.OnClickListener {

    public final int code;
    public final BaseLoginActivity host;
    public final boolean bindFlag;
    public final String title;
    public final String message;

    public AccountOptionAltClickListener(BaseLoginActivity host, boolean bindFlag, String title, String message, int code) {
        this.host = host;
        this.bindFlag = bindFlag;
        this.title = title;
        this.message = message;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Both flags are written on the shared session singleton before the verification page is
        // opened.
        UserSession session = UserSession.InstanceHolder.instance;
        session.newUser = false;
        session.loggedIn = true;
        this.host.openPhoneVerify(this.bindFlag, this.title, this.message, this.code);
        // The statistic is sent only after the page has been opened.
        LoginStatistics.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}
