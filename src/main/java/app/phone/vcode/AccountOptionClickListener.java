/*
 * Handles a tap on an account option: it clears the shared session's new-user flag, opens the
 * host's phone inspection page with the values given at construction, registers the host as the
 * session's activity and sends a click statistic.
 */
package app.phone.vcode;

import android.view.View;

import app.login.ui.BaseLoginActivity;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;

/**
 * 选项点击监听器 —— 重置会话标记，打开手机号检验页并发送点击统计
 */
public final class AccountOptionClickListener implements View.OnClickListener {

    public final int code;
    public final BaseLoginActivity host;
    public final boolean bindFlag;
    public final String title;
    public final String message;

    public AccountOptionClickListener(BaseLoginActivity host, boolean bindFlag, String title, String message, int code) {
        this.host = host;
        this.bindFlag = bindFlag;
        this.title = title;
        this.message = message;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Unlike the alternate listener, this one leaves the logged-in flag as it is.
        UserSession.InstanceHolder.instance.newUser = false;
        this.host.openInspectPhone(this.bindFlag, this.title, this.message, this.code);
        // The host is registered on the session only after the inspection page has been opened.
        UserSession.InstanceHolder.instance.setActivity(this.host);
        LoginStatistics.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}
