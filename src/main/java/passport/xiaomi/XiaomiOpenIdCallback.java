/*
 * Handles the reply to the Xiaomi open id request. A non-null open id is passed with the original
 * token to ToastUtils2.requestWithCallback, whose result goes to a new XiaomiLoginCallback. A null
 * id or a failed request shows a login error. The host and token are supplied by
 * XiaomiLoginHandler when it builds the request, and XiaomiLoginCallback reuses both host and
 * showLoginError.
 */
package passport.xiaomi;

import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class XiaomiOpenIdCallback implements ResultCallback {
    public final XiaomiLoginHandler presenter;
    public final String accessToken;
    public final BaseLoginActivity host;

    public XiaomiOpenIdCallback(XiaomiLoginHandler presenter, String accessToken, BaseLoginActivity host) {
        this.presenter = presenter;
        this.accessToken = accessToken;
        this.host = host;
    }

    @Override
    public void onSuccess(Object result) {
        // The parsed result is cast to String. A null open id counts as failure and sends a trace,
        // an error toast and an error pingback.
        String openId = (String) result;
        if (openId != null) {
            TraceInfo.ActionReporter.report("A00000", "openid success", "openidV2");
            ToastUtils2.requestWithCallback(openId, accessToken, new XiaomiLoginCallback(this));
        } else {
            TraceInfo.ActionReporter.report("XM0002", "openid fail", "openidV2");
            showLoginError("");
            LoginStatistics.sendErrorPingback("XmError");
        }
    }

    @Override
    public void onFailed(Object result) {
        TraceInfo.ActionReporter.report("XM0002", "openid fail", "openidV2");
        showLoginError("");
        LoginStatistics.logMessage("XiaoMi", "get xiaomi openID  onNetWorkException");
        LoginStatistics.handleResponse("", result, "openidV2");
    }

    public final void showLoginError(String msg) {
        // Nothing is shown once the activity is finishing. Otherwise an empty message falls back
        // to the generic retry text, and the toast goes to the app context.
        if (host.isFinishing()) {
            return;
        }
        if (StringUtils.isEmpty(msg)) {
            msg = host.getString(PassportStrings.psdk_login_failed_retry);
        }
        host.dismissLoading();
        ToastUtils2.show(PassportApi.getAppContext(), msg);
    }
}
