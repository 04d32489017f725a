/*
 * Drives the Xiaomi single-sign-on step. startXiaomiLogin opens the Xiaomi service with a callback
 * URL, the client id, the host activity and this Handler. In handleMessage, code 123 carries a
 * token that is exchanged for an open id by an HTTP request whose result goes to
 * XiaomiOpenIdCallback. Code 321 or any other code only reports a failure. As a
 * MultiAccountCallback, this class also shows an account-choice dialog and forwards the chosen
 * account's login to a MultiAccountHandler. The activity is held by a SoftReference and read with
 * get() at each use.
 */
package passport.xiaomi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.login.finger.TraceInfo;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import account.login.flow.LoginState;
import account.multi.MultiAccountCallback;
import account.multi.MultiAccountResult;
import net.rentarex.proxy.HttpProxy;
import passport.login.parser.OpenIdParser;
import passport.multiaccount.MultiAccountDialog;
import passport.multiaccount.MultiAccountHandler;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;

import java.lang.ref.SoftReference;

public class XiaomiLoginHandler extends Handler implements MultiAccountCallback {
    // Xiaomi open platform client id
    public final Long appId = Long.valueOf(0L);
    /**
     * The token branch of handleMessage skips the request when get() returns null.
     */
    public SoftReference<BaseLoginActivity> hostRef;
    public MultiAccountHandler accountDialog;
    public MultiAccountDialog multiAccountDialog;

    public XiaomiLoginHandler(BaseLoginActivity mBaseLoginActivity) {
        hostRef = new SoftReference<>(mBaseLoginActivity);
    }

    /**
     * The passport config is cast to CustomerServiceHandler to reach its appHelper, so the config
     * must be that type or a ClassCastException is thrown.
     */
    public void startXiaomiLogin() {
        LoginStatistics.startPlogin("XmDoLogin", "pxiaomi");
        CustomerServiceHandler customerServiceHandler = (CustomerServiceHandler) PassportApi.getPassportConfig();
        customerServiceHandler.appHelper.openService("https://passport.example/apis/thirdparty/callback.action",
                appId.longValue(), hostRef.get(), this);
    }

    public final void handleLoginCancel() {
        // A retryCount of -2 casts the host to NavActivity and navigates to 14; any other value
        // finishes the host activity.
        if (LoginState.SingletonHolder.instance.retryCount == -2) {
            ((NavActivity) hostRef.get()).navigateTo(14);
        } else {
            hostRef.get().finish();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a String. With a live host and a non-empty token, a loading
            // indicator is shown and the open id request is sent; otherwise only the trace report
            // is left.
            case 123:
                TraceInfo.ActionReporter.report("XM0000", "token success", "xiaomiSSo");
                BaseLoginActivity host = hostRef.get();
                String token = (String) msg.obj;
                if (host != null && !android.text.TextUtils.isEmpty(token)) {
                    OpenIdParser parser = new OpenIdParser();
                    host.showLoading(host.getString(PassportStrings.psdk_loading_login), true);
                    PassportRequest request = new PassportRequest();
                    request.parser = parser;
                    String param1 = Long.toString(appId.longValue());
                    // The query carries agenttype=21, then the client id taken from appId, then
                    // the token exactly as received, in that order.
                    String url = new StringBuilder("https://open.account.xiaomi.com/user/openidV2?")
                            .append("agenttype=21&").append("clientId=").append(param1)
                            .append("&").append("token=").append(token).toString();
                    request.url = url;
                    request.method = 0;
                    request.secure = true;
                    // The callback keeps this handler, the token and the host, so the open id can
                    // later be paired with the same token for the account login.
                    request.callback = new XiaomiOpenIdCallback(this, token, host);
                    ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
                    break;
                } else {
                    break;
                }
            // The failure toast uses the app context, so it does not depend on a live activity.
            case 321:
                ToastUtils2.show(PassportApi.getAppContext(), "登录授权失败");
                TraceInfo.ActionReporter.report("XM0001", "token erroe", "xiaomiSSo");
                LoginStatistics.sendErrorPingback("XmMsgFail");
                break;
            // Any other code sends the same trace as 321, but a different error pingback and no
            // toast.
            default:
                TraceInfo.ActionReporter.report("XM0001", "token erroe", "xiaomiSSo");
                LoginStatistics.sendErrorPingback("XmMsgDefault");
                break;
        }
    }

    @Override
    public void onAccountList(MultiAccountResult result) {
        hostRef.get().dismissLoading();
        // A null or unsuccessful result is handled like a cancel: it navigates to 14 or finishes,
        // as decided by handleLoginCancel.
        if (result == null || !result.success) {
            handleLoginCancel();
        } else {
            multiAccountDialog = new MultiAccountDialog();
            // Closing the dialog cancels the same way as a failed account lookup.
            multiAccountDialog.dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleLoginCancel();
                }
            };
            multiAccountDialog.accountSwitcher = null;
            multiAccountDialog.accountData = result;
            multiAccountDialog.show(hostRef.get().getSupportFragmentManager(), "multiAccount");
            // accountDialog is assigned only here, so onAccountLogin depends on a successful
            // onAccountList having run first.
            accountDialog = new MultiAccountHandler(hostRef.get(), null, "");
        }
    }

    @Override
    public void onAccountLogin(String authCookie, String authMessage, String uid) {
        accountDialog.onSwitchReturn(authCookie, authMessage, uid);
    }
}
