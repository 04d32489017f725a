/*
 * Reacts to the result of a request for an SMS verification code on behalf of a login activity.
 * Every handler does nothing when activity is null, and otherwise first hides loading. Success
 * opens page 36 with the phone number, area code and page action. onFailed may start slide
 * verification instead of showing a toast. onError shows either a three-option dialog or a toast,
 * and onData shows a network retry toast.
 */
package app.phone.vcode;

import android.os.Bundle;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import account.callback.ExtendedCallback;
import app.net2.HttpResponse2;

public class VcodeCallback implements ExtendedCallback {
    public String areaCode;
    public BaseLoginActivity activity;
    public int bizType;
    public int pageAction;
    public String pageTag;
    public String phoneNumber;

    /**
     * The second argument is stored as phoneNumber and the third as areaCode; the response
     * argument is not kept.
     */
    public VcodeCallback(BaseLoginActivity activity2, String phoneWithAreaCode, String phoneNumber2, int bizType2, int pageAction2, String pageTag2, HttpResponse2 response) {
        this.activity = activity2;
        this.phoneNumber = phoneWithAreaCode;
        this.areaCode = phoneNumber2;
        this.bizType = bizType2;
        this.pageAction = pageAction2;
        this.pageTag = pageTag2;
    }

    @Override
    public void onData(Object obj) {
        if (this.activity != null) {
            this.activity.dismissLoading();
            ToastUtils2.showToast(this.activity, PassportStrings.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onFailed(String code, String message) {
        if (this.activity != null) {
            this.activity.dismissLoading();
            CheckEnvResult result = UserSession.InstanceHolder.instance.checkEnvResult;
            // Code P00223 starts slide verification unless the session's check result has level 3.
            // The request code is 3456 plus pageAction, so pageAction 2 gives 3458. Any other
            // code, or level 3, shows the server message instead.
            if ("P00223".equals(code) && result.getLevel() != 3) {
                AccountUiHelper.startSlideVerify(this.activity, null, 3456 + this.pageAction, result.getToken(), this.bizType);
            } else {
                ToastUtils2.showToast(this.activity, message);
            }
        }
    }

    @Override
    public void onSuccess() {
        if (this.activity != null) {
            this.activity.dismissLoading();
            ToastUtils2.showToast(this.activity, PassportStrings.psdk_phone_email_register_vcodesuccess);
            StringUtils.hideKeyboardForActivity(this.activity);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", this.phoneNumber);
            bundle.putString("areaCode", this.areaCode);
            bundle.putInt("page_action_vcode", this.pageAction);
            this.activity.openPage36(this.activity, 36, true, bundle);
        }
    }

    @Override
    public void onError(String code, String message) {
        BaseLoginActivity baseLoginActivity;
        if (this.activity != null) {
            this.activity.dismissLoading();
            // This pingback is sent for every error, before the branch on page action.
            LoginStatistics.sendPassportPingback("psprt_P00174", this.pageTag);
            // When the page action passes isPermissionCodeValid, a dialog with two account options
            // and a cancel button is shown, but only while the activity is still alive. Otherwise
            // the toast path below is used.
            if (this.activity.isPermissionCodeValid(this.pageAction)) {
                BaseLoginActivity baseLoginActivity2 = this.activity;
                String userName = this.phoneNumber;
                String areaCode2 = this.areaCode;
                int pageAction2 = this.pageAction;
                if (StringUtils.isActivityAlive(baseLoginActivity2)) {
                    // An empty server message is replaced by the over-limit resource text, both
                    // here and in the toast path below.
                    if (StringUtils.isEmpty(message)) {
                        message = baseLoginActivity2.getString(PassportStrings.psdk_sms_over_limit_tips);
                    }
                    LoginStatistics.sendTracePingback("sxdx_dxsx");
                    // Both option listeners receive the same user name, area code and page action,
                    // with false as the second argument; the cancel button has no listener.
                    PassportHelper.showStyledAlertDialog(baseLoginActivity2, "", baseLoginActivity2.getString(PassportStrings.psdk_title_tip), message, baseLoginActivity2.getString(PassportStrings.psdk_sms_btn_use_up), baseLoginActivity2.getString(PassportStrings.psdk_sms_btn_other_phone_up), baseLoginActivity2.getString(PassportStrings.psdk_btn_cancel), new AccountOptionClickListener(baseLoginActivity2, false, userName, areaCode2, pageAction2), new AccountOptionAltClickListener(baseLoginActivity2, false, userName, areaCode2, pageAction2), null);
                    return;
                }
                return;
            }
            if (StringUtils.isEmpty(message)) {
                baseLoginActivity = this.activity;
                message = baseLoginActivity.getString(PassportStrings.psdk_sms_over_limit_tips);
            } else {
                baseLoginActivity = this.activity;
            }
            // Toast fallback when the page action fails the permission check.
            ToastUtils2.showToast(baseLoginActivity, message);
        }
    }
}
