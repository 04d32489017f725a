/*
 * Reports the result of a phone bind action to the verify screen. A cancel hides the loading view,
 * sends a timeout pingback tagged with tag and toasts a network failure hint. On failure the error
 * code picks the path. Code "P00223" runs a verify-center init when the session holds a check-env
 * token, and otherwise goes straight to the verify error handler. Code "P00404" on verify type 7
 * opens the change-bind-phone page when snatch data is held, and otherwise shows an error dialog.
 * Other codes show the error dialog. Success goes to the bind success handler.
 */
package account.verify3;

import app.passport.login2.UserSession;

import android.content.DialogInterface;
import android.os.Bundle;

import com.iqiyi.passportsdk.bean.BindPhoneInfo;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import account.callback.ActionCallback;
import account.login.flow.LoginState;
import account.common.ToastUtils2;
import app.helper.AppHelperKt;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.ui.AnimatableLifecycleActivity;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public final class PhoneBindCallback implements ActionCallback {

    public final AnimatableLifecycleActivity verifyActivity;
    public final String phoneNumber;
    public final String areaCode;
    /**
     * Verify type code: 7 enables the P00404 page path, and 2 turns into the true flag on success.
     */
    public final int verifyType;
    /**
     * Page tag used in pingbacks and in the error dialog.
     */
    public final String tag;
    /**
     * Target handed on to the verify error handler and to VerifyCenterInitCallback.
     */
    public final VerifyTarget callback;

    /**
     * Area code comes before phone number here, unlike PhoneCheckCallback and
     * VerifyCenterInitCallback.
     */
    public PhoneBindCallback(AnimatableLifecycleActivity verifyActivity, String areaCode, String phoneNumber, int verifyType, String tag, VerifyTarget callback) {
        this.verifyActivity = verifyActivity;
        this.areaCode = areaCode;
        this.phoneNumber = phoneNumber;
        this.verifyType = verifyType;
        this.tag = tag;
        this.callback = callback;
    }

    @Override public void onCancel() {
        verifyActivity.dismissLoading();
        verifyActivity.dismissLoading();
        LoginStatistics.sendPassportPingback("psprt_timeout", tag);
        ToastUtils2.showToast(verifyActivity, verifyActivity.getString(PassportStrings.psdk_tips_network_fail_and_try));
    }

    @Override public void onFailed(final String code, final String message) {
        verifyActivity.dismissLoading();
        ToastUtils2.sendErrorPingback(tag, code);
        verifyActivity.dismissLoading();
        if ("P00223".equals(code)) {
            // The init runs only when the session's check-env result exists with a non-empty
            // token; otherwise the error handler gets the stored email in place of a token.
            if (UserSession.InstanceHolder.instance.checkEnvResult != null && !StringUtils.isEmpty(UserSession.InstanceHolder.instance.checkEnvResult.getToken())) {
                // Fields are copied into locals for VerifyCenterInitCallback, which calls the
                // verify error handler however the init ends.
                AnimatableLifecycleActivity host = verifyActivity;
                String phone = phoneNumber;
                String az = areaCode;
                int vt = verifyType;
                VerifyTarget target = this.callback;
                AppHelperKt.verifyCenterInit(phone, az, new VerifyCenterInitCallback(host, phone, az, vt, target));
            } else {
                FingerLoginHelper.handleVerifyError(verifyActivity, phoneNumber, areaCode, PassportUtils.getEmail(), verifyType, this.callback);
            }
        } else if ("P00404".equals(code) && verifyType == 7) {
            boolean bindPhoneDropAct;
            BindPhoneInfo bpi = LoginState.SingletonHolder.instance.bindPhoneInfo;
            // This path needs bind info with a non-empty snatch token and uid, plus a host that is
            // a PhoneAccountActivity so the cast below holds.
            if (bpi != null &&
                    !StringUtils.isEmpty(bpi.getSnatchToken()) &&
                    !StringUtils.isEmpty(bpi.getUid()) &&
                    (verifyActivity instanceof PhoneAccountActivity)) {
                bindPhoneDropAct = true;
            } else {
                bindPhoneDropAct = false;
            }
            if (bindPhoneDropAct) {
                NavActivity phoneAct = (PhoneAccountActivity) verifyActivity;
                Bundle bindPhoneBundle = new Bundle();
                // The bundle carries the bind info's snatch token, uid, icon, nickname and VIP
                // flag, plus the phone number and area code of this action.
                BindPhoneInfo cbpi = LoginState.SingletonHolder.instance.bindPhoneInfo;
                if (cbpi != null) {
                    bindPhoneBundle.putString("snatch_token", cbpi.getSnatchToken());
                    bindPhoneBundle.putString("uid", cbpi.getUid());
                    bindPhoneBundle.putString("icon", cbpi.getIcon());
                    bindPhoneBundle.putString("nickname", cbpi.getNickname());
                    bindPhoneBundle.putBoolean("is_vip", cbpi.isVip());
                    bindPhoneBundle.putString("phone_number", phoneNumber);
                    bindPhoneBundle.putString("area_code", areaCode);
                }
                LoginPageType pageType = LoginPageType.CHANGE_BIND_PHONE_PAGE;
                // Opens page 47 inside the host activity with that bundle.
                phoneAct.navigateWithData(47, bindPhoneBundle);
            } else {
                // Dismissing the dialog finishes the host only when it is a
                // PhoneUpSmsDirectActivity; other hosts stay open.
                FingerLoginHelper.showErrorDialog(verifyActivity, message, code, tag, new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialogInterface) {
                        BaseLoginActivity activity = verifyActivity;
                        if (activity instanceof PhoneUpSmsDirectActivity) {
                            activity.finish();
                        }
                    }
                });
            }
            // Bind info is cleared after either P00404 path, so a later failure cannot read the
            // same snatch data.
            LoginState.SingletonHolder.instance.bindPhoneInfo = null;
        } else {
            // Every other code, including P00404 with a verify type other than 7, ends on the
            // error dialog.
            FingerLoginHelper.showErrorDialog(verifyActivity, message, code, tag, new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialogInterface) {
                    BaseLoginActivity activity = verifyActivity;
                    if (activity instanceof PhoneUpSmsDirectActivity) {
                        activity.finish();
                    }
                }
            });
            // Bind info is cleared here as well; only the P00223 path leaves it in place.
            LoginState.SingletonHolder.instance.bindPhoneInfo = null;
        }
    }

    @Override public void onSuccess() {
        // The flag is verifyType == 2, so for example type 7 passes false.
        FingerLoginHelper.onBindSuccess(verifyActivity, areaCode, phoneNumber, verifyType == 2);
    }
}
