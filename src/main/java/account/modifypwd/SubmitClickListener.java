package account.modifypwd;

import android.view.View;

import com.passport.base.core.PassportModule;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import com.passport.base.core.user.UserInfoManager;
import app.login.finger.FingerLoginHelper;
import com.passport.base.core.util.PrivacyConfig;
import app.login.finger.StringUtils;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import com.passport.lite.env.EnvTokenProvider;
import net.rentarex.proxy.HttpProxy;
import account.callback.RegisterManager;
import com.passport.lite.register.SavePasswordCallback;
import com.passport.net.api.PassportApiProvider;
import org.passport.sdk.view.lite.R;

public class SubmitClickListener implements View.OnClickListener {
    public final ModifyPwdApplyUI fragment;

    public SubmitClickListener(ModifyPwdApplyUI fragment) {
        this.fragment = fragment;
    }

    /**
     * Checks run as match, minimum length, then checkPassword, so a mismatch is reported even when
     * the password is short. After that the request depends on inspectFlag and pageAction. With
     * inspectFlag set, a pageAction other than 11 or 8 sends nothing.
     */
    @Override
    public void onClick(View v) {
        String pwd = fragment.passwordInput.getText().toString();
        String confirmPwd = fragment.confirmPasswordInput.getText().toString();
        StringUtils.hideKeyboardForActivity(fragment.activity);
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
            if (fragment.pageAction == 11) {
                // pageAction 11 changes the password through chpasswd, using the hidden phone
                // number and the register auth token.
                fragment.activity.showLoading(fragment.activity.getString(R.string.psdk_loading_wait), true);
                String authToken = RegisterManager.getInstance().authToken;
                int loginWay = FingerLoginHelper.mapLoginWayCode(11);
                PassportRequest request = PassportApiProvider.getApi()
                        .chpasswd(fragment.hiddenPhoneNumber, PassportUtils.getDeviceId(), "1.1", authToken,
                                LoginStatistics.rsaEncrypt(pwd), PassportUtils.getDeviceInfo(),
                                LoginStatistics.rsaEncrypt(StringUtils.urlEncode(PassportUtils.getEnvInfo())),
                                loginWay, 1, EnvTokenProvider.getInstance().getToken(), "");
                request.callback = new RegisterManager.PasswordResetCallback(fragment.callback);
                ((HttpProxy) PassportModule.getHttpClient()).sendRequest(request, null);
            } else if (fragment.pageAction == 8) {
                fragment.activity.showLoading(fragment.activity.getString(R.string.psdk_loading_wait), true);
                // Account type 3 sends the email as the account. Every other type sends the phone
                // number.
                String account = RegisterManager.getInstance().getModifyPwdCall().value
                        == 3 ? fragment.email
                        : fragment.phoneNumber;
                String authToken = RegisterManager.getInstance().authToken;
                int loginWay = FingerLoginHelper.mapLoginWayCode(8);
                PassportRequest request = PassportApiProvider.getApi()
                        .findPasswd(LoginStatistics.rsaEncrypt(account), fragment.hiddenPhoneNumber, authToken,
                                LoginStatistics.rsaEncrypt(pwd), loginWay, 1, EnvTokenProvider.getInstance().getToken(), "1.1");
                request.callback = new RegisterManager.PasswordResetCallback(fragment.callback);
                ((HttpProxy) PassportModule.getHttpClient()).sendRequest(request, null);
            }
        } else {
            fragment.activity.showLoading(fragment.activity.getString(R.string.psdk_loading_wait), true);
            RegisterManager registerManager = RegisterManager.getInstance();
            // The device ID is sent empty when it is not allowed, and the privacy restriction
            // blanks it even when it is allowed.
            String deviceId = PassportModule.isDeviceIdAllowed() ? PassportUtils.getDeviceId() : "";
            if (PrivacyConfig.restricted) {
                deviceId = "";
            }
            String authCookie = UserInfoManager.getInstance().authCookie;
            PassportRequest request = PassportApiProvider.getApi().savePwd(deviceId, authCookie, LoginStatistics.rsaEncrypt(pwd), "");
            request.callback = new SavePasswordCallback(registerManager, fragment.callback);
            ((HttpProxy) PassportModule.getHttpClient()).sendRequest(request, null);
        }
    }
}
