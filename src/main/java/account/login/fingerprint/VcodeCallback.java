package account.login.fingerprint;

import app.passport.login2.UserSession;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import account.callback.ExtendedCallback;
import account.login.flow.LoginState;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import account.common.ToastUtils2;

/**
 * 获取手机验证码的回复
 *
 */
public class VcodeCallback implements ExtendedCallback {
	public String phoneNumber;
	public String areaCode;
	public boolean isFromLogin;
	public int pageAction;
    public String pageSource;
    public boolean isSwitchSms;
    public BaseLoginActivity activity;

    /**
     * isSwitchSms starts false here.
     */
    public VcodeCallback(BaseLoginActivity activity, String phoneNumber, String areaCode, int pageAction, boolean isFromLogin, String pageSource) {
 		this.activity = activity;
 		this.phoneNumber = phoneNumber;
 		this.areaCode = areaCode;
 		this.pageAction = pageAction;
        this.pageSource = pageSource;
        this.isFromLogin = isFromLogin;
        this.isSwitchSms = false;
    }

    public VcodeCallback(BaseLoginActivity activity, String phoneNumber, String areaCode, int pageAction, boolean isFromLogin,
                         boolean isSwitchSms, String pageSource) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.pageAction = pageAction;
        this.pageSource = pageSource;
        this.isFromLogin = isFromLogin;
        this.isSwitchSms = isSwitchSms;
    }

    /**
     * isFromLogin and isSwitchSms both start false here.
     */
    public VcodeCallback(BaseLoginActivity activity, String phoneNumber, String areaCode, int pageAction, String pageSource) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.pageAction = pageAction;
        this.pageSource = pageSource;
        this.isFromLogin = false;
        this.isSwitchSms = false;
    }
    
    /**
     * A data reply counts as a failure. Login callers get an empty finger result, and the finger
     * activities are closed.
     */
    @Override
    public void onData(Object data) {
        activity.dismissLoading();
        ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        if (this.isFromLogin) FingerLoginHelper.notifyFingerResult("", "");
        app.login.finger.FingerLoginHelper.finishFingerActivities(activity);
    }

	@Override
	public void onFailed(String code, String reason) {
        activity.dismissLoading();

        if ("P00159".equals(code)) { // 超限
            FingerLoginHelper.showVcodeError(activity, this.isFromLogin, reason, code, pageSource);
        } else if ("P00223".equals(code)) {
            CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;
            if (checkEnvResult.getLevel() == 3) {
                FingerLoginHelper.showVcodeError(activity, this.isFromLogin, reason, code, pageSource);
            } else {
                // Any pageAction other than 33 or 32 leaves the type at 0. For example, pageAction
                // 32, not switching, from login gives 30006.
                int mSlideAuthenticationType = 0;
                if (pageAction == 33) {
                    mSlideAuthenticationType = isSwitchSms ? 30005 : 30001;
                } else if (pageAction == 32) {
                    mSlideAuthenticationType = isSwitchSms ? 29999 :
                            this.isFromLogin ? 30006 : 30000;
                }
                AccountUiHelper.startSlideVerify(activity, null, mSlideAuthenticationType, checkEnvResult.getToken(), pageAction);
            }
        }else {
        	FingerLoginHelper.showVcodeError(activity, this.isFromLogin, reason, code, pageSource);
        }
	}

	@Override
	public void onSuccess() {
	    activity.dismissLoading();

        ToastUtils2.showToast(activity, PassportStrings.psdk_phone_email_register_vcodesuccess);
        StringUtils.hideKeyboardForActivity(activity);

        // The code under "page_action_vcode" is mapped from the same three flags that the error
        // path uses, so the page opened next sees the same mode.
        final Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);

        bundle.putInt("page_action_vcode", FingerLoginHelper.mapRegisterCode(pageAction, isSwitchSms, isFromLogin));
        // newUser is reset before page 36 opens. The finger activities are closed only after it
        // has been started.
        UserSession.InstanceHolder.instance.newUser = false;

        activity.openPage36(activity, 36, true, bundle);
        app.login.finger.FingerLoginHelper.finishFingerActivities(activity);
    }

	@Override
	public void onError(String code, String reason) {
		activity.dismissLoading();

        // These failure pingbacks are sent on every error, including when no dialog can be shown
        // below.
        LoginStatistics.sendPassportPingback("psprt_P00174", pageSource);
        LoginStatistics.loginFail(pageSource);
        final int mode = FingerLoginHelper.mapRegisterCode(pageAction, isSwitchSms, isFromLogin);

        // An empty server reason falls back to the local over-limit tip.
        if (StringUtils.isEmpty(reason)) reason = activity.getString(PassportStrings.psdk_sms_over_limit_tips);
        // For a mode that is not permitted, only a toast is shown, and the finger activities stay
        // open.
        if(!activity.isPermissionCodeValid(mode)){
            ToastUtils2.showToast(activity, reason);
            return;
        }
        // If the activity is gone, nothing is shown, but the pingbacks above have already been
        // sent.
        if(!StringUtils.isActivityAlive(activity)){
            return;
        }

        final String disabled = activity.getString(PassportStrings.psdk_btn_cancel);
        final String prompt = activity.getString(PassportStrings.psdk_title_tip);
        final String deprive = activity.getString(PassportStrings.psdk_sms_btn_use_up);
        final String change = activity.getString(PassportStrings.psdk_sms_btn_other_phone_up);

        LoginStatistics.sendTracePingback("sxdx_dxsx");
        PassportHelper.showStyledAlertDialog(activity, pageSource, prompt, reason, deprive, change, disabled, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read at click time, not when the dialog opens, so the mode is mapped
                // again here. The activity is set on LoginState only after the phone page has been
                // opened.
                UserSession.InstanceHolder.instance.newUser = false;
                BaseLoginActivity activity = VcodeCallback.this.activity;
                String phoneNumber = VcodeCallback.this.phoneNumber;
                String areaCode = VcodeCallback.this.areaCode;
                int mode = FingerLoginHelper.mapRegisterCode(pageAction, isSwitchSms, isFromLogin);
                if (activity != null) activity.openInspectPhone(false, phoneNumber, areaCode, mode);

                LoginStatistics.sendPassportPingbackOnly("psprt_P00174_2/2", pageSource);
                UserSession.InstanceHolder.instance.setActivity(VcodeCallback.this.activity);
                LoginStatistics.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
                app.login.finger.FingerLoginHelper.finishFingerActivities(VcodeCallback.this.activity);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forceSwitch must be set before the verify page opens, because this listener
                // differs from the first only in that flag and the target page.
                LoginState loginState = LoginState.SingletonHolder.instance;
                UserSession.InstanceHolder.instance.newUser = false;
                loginState.forceSwitch = true;
                BaseLoginActivity activity = VcodeCallback.this.activity;
                String phoneNumber = VcodeCallback.this.phoneNumber;
                String areaCode = VcodeCallback.this.areaCode;
                int mode = FingerLoginHelper.mapRegisterCode(pageAction, isSwitchSms, isFromLogin);
                if (activity != null) activity.openPhoneVerify(false, phoneNumber, areaCode, mode);
                LoginStatistics.sendPassportPingbackOnly("psprt_P00174_2/2", pageSource);
                LoginStatistics.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
                app.login.finger.FingerLoginHelper.finishFingerActivities(VcodeCallback.this.activity);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only login callers get an empty finger result on cancel. All three buttons end
                // by closing the finger activities.
                LoginStatistics.sendPassportPingbackOnly("psprt_P00174_1/2", pageSource);
                LoginStatistics.sendPassportPingback("sxdx_dxsx_qx", "sxdx_dxsx");
                if (isFromLogin) FingerLoginHelper.notifyFingerResult("", "");
                app.login.finger.FingerLoginHelper.finishFingerActivities(VcodeCallback.this.activity);
            }
        });
	}
}
