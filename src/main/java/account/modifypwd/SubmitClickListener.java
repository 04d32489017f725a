/*
 * Handles the submit tap on the password apply page. It reads both fields, hides the keyboard, and
 * stops at the first failure among equality, the minimum length and fragment.checkPassword,
 * showing a dialog or toast. A password that passes is RSA-encrypted with
 * LoginStatistics.rsaEncrypt and sent through one of three PassportApi requests, chosen by
 * fragment.inspectFlag and fragment.pageAction. Each request is run by the HttpProxy task runner,
 * and its callback wraps fragment.callback.
 */
package account.modifypwd;

import android.view.View;

import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import privacy.api.PrivacyApi;
import app.login.finger.StringUtils;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import app.passport.login2.UserSession;
import com.velreren.security.fingerprint.FingerPrintManager;
import net.rentarex.proxy.HttpProxy;
import account.callback.RegisterManager;
import account.callback.AuthCookieCallback;
import account.callback.PasswordResetCallback;
import passport.runtime.PassportApi;
import org.passport.sdk.view.lite.R;

public class SubmitClickListener implements View.OnClickListener {
    public final ModifyPwdApplyUI fragment;

    public SubmitClickListener(ModifyPwdApplyUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String pwd = fragment.passwordInput.getText().toString();
        String confirmPwd = fragment.confirmPasswordInput.getText().toString();
        StringUtils.hideKeyboardForActivity(fragment.activity);
        // Mismatch is checked before length, so two different short entries report the mismatch
        // first.
        if (!pwd.equals(confirmPwd)) {
            String rpage = "psprt_liangcimimashurubuyiyang";
            LoginStatistics.sendPassportPingback(rpage, fragment.getPageCode());
            FingerLoginHelper.showErrorDialog(fragment.activity, fragment.getString(R.string.psdk_modify_pwd_apply_notequals), null, "", null);
            return;
        }
        //新密码无效
        if (pwd.length() < 8) {
            String rpage = "psprt_mimachangduyingweibadaoershigezifu";
            LoginStatistics.sendPassportPingback(rpage, fragment.getPageCode());
            ToastUtils2.showToast(fragment.activity, fragment.getString(R.string.psdk_modify_pwd_apply_pwd_length));
            return;
        }
        String ret = fragment.checkPassword(pwd);
        if (ret != null) {
            FingerLoginHelper.showErrorDialog(fragment.activity, ret, null, "", null);
        } else if (fragment.inspectFlag) {
            // Only pageAction 11 (chpasswd) and 8 (findPasswd) send a request; any other value
            // does nothing and shows no loading.
            if (fragment.pageAction == 11) {
                fragment.activity.showLoading(fragment.activity.getString(R.string.psdk_loading_wait), true);
                String authToken = RegisterManager.getInstance().authToken;
                int loginWay = FingerLoginHelper.mapLoginWayCode(11);
                PassportRequest request = PassportApi.getPassportApi()
                        .chpasswd(fragment.hiddenPhoneNumber, StringUtils.getQyDeviceId(), "1.1", authToken,
                                LoginStatistics.rsaEncrypt(pwd), StringUtils.getDeviceInfo(),
                                LoginStatistics.rsaEncrypt(StringUtils.urlEncode(FingerPrintManager.getInstance().getEnvInfo(PassportApi.getAppContext(), false))),
                                loginWay, 1, envToken(), "");
                request.callback = new PasswordResetCallback(RegisterManager.getInstance(), fragment.callback);
                ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
            } else if (fragment.pageAction == 8) {
                fragment.activity.showLoading(fragment.activity.getString(R.string.psdk_loading_wait), true);
                // The account sent is fragment.email when the modify-password call value is 3, and
                // otherwise fragment.phoneNumber; it is RSA-encrypted like the password.
                String account = RegisterManager.getInstance().getModifyPwdCall().value
                        == 3 ? fragment.email
                        : fragment.phoneNumber;
                String authToken = RegisterManager.getInstance().authToken;
                int loginWay = FingerLoginHelper.mapLoginWayCode(8);
                PassportRequest request = PassportApi.getPassportApi()
                        .findPasswd(LoginStatistics.rsaEncrypt(account), fragment.hiddenPhoneNumber, authToken,
                                LoginStatistics.rsaEncrypt(pwd), loginWay, 1, envToken(), "1.1");
                request.callback = new PasswordResetCallback(RegisterManager.getInstance(), fragment.callback);
                ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
            }
        } else {
            fragment.activity.showLoading(fragment.activity.getString(R.string.psdk_loading_wait), true);
            RegisterManager registerManager = RegisterManager.getInstance();
            // The device id is sent only when the protocol is agreed and the app is not in mini
            // mode; otherwise it is "".
            String deviceId = StringUtils.isProtocolAgreed() ? StringUtils.getQyDeviceId() : "";
            if (PrivacyApi.isMiniMode(PassportApi.getAppContext())) {
                deviceId = "";
            }
            String authCookie = PassportUtils.getCookieQencry();
            PassportRequest request = PassportApi.getPassportApi().savePwd(deviceId, authCookie, LoginStatistics.rsaEncrypt(pwd), "");
            // This path uses AuthCookieCallback, while the two paths above use
            // PasswordResetCallback.
            request.callback = new AuthCookieCallback(registerManager, fragment.callback);
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
        }
    }

    /**
     * The token of the environment check (UserSession.checkEnvResult), or "" before any check.
     */
    private static String envToken() {
        // This returns "" when no environment check result is stored, so callers always pass a
        // non-null token.
        return UserSession.InstanceHolder.instance.checkEnvResult == null ? ""
                : UserSession.InstanceHolder.instance.checkEnvResult.getToken();
    }
}
