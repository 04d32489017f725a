package account.lite.ui2;

import app.passport.login2.UserSession;
import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.callback.ErrorCallback;
import account.common.ToastUtils2;
import app.passport.login.PassportLoginHelper;
import account.verify2.SecondVerifyHandler;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.login.page.PassportStrings;
import kotlin.jvm.internal.Intrinsics;

/**
 * Result of the first no-verify step. A non-empty token moves on to PassportApi.requestLogin.
 * Failures close the activity; network errors do not.
 */
public final class NoVerifyFailureCallback implements ErrorCallback<String> {
    public final String phone;
    public final LiteNoValidateLoginFragment presenter;

    public NoVerifyFailureCallback(LiteNoValidateLoginFragment presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onException(Throwable error) {
        this.presenter.activity.dismissLoading();
        LoginStatistics.loginFail("NO_VERIFY");
        ToastUtils2.showToast(this.presenter.activity, PassportStrings.psdk_net_err);
    }

    @Override
    public void onFailed(String code, String message) {
        this.presenter.activity.dismissLoading();
        // P00950 is first offered to SecondVerifyHandler. If it reports the code handled, this
        // callback stops here with no toast, no statistics and the activity left open. Any other
        // outcome takes the common failure path below.
        if (Intrinsics.areEqual("P00950", code)) {
            LiteAccountActivity mActivity = this.presenter.activity;
            Intrinsics.checkNotNullExpressionValue(mActivity, "mActivity");
            if (new SecondVerifyHandler(mActivity).handleVerifyCodeWithCallback("P00950", message, null)) {
                return;
            }
        }
        ToastUtils2.showToast(this.presenter.activity, PassportStrings.psdk_no_validate_login_fail);
        // Logout info, and the phone if non-empty, are saved before the activity is finished.
        this.presenter.saveLogoutInfo();
        String phoneNumber = this.phone;
        if (!StringUtils.isEmpty(phoneNumber)) {
            UserSession.InstanceHolder.instance.setLoginPhone(phoneNumber);
        }
        LoginStatistics.loginFail("NO_VERIFY");
        this.presenter.finishActivity();
    }

    @Override
    public void onSuccess(String obj) {
        LiteNoValidateLoginFragment presenter = this.presenter;
        String phone = this.phone;
        if (StringUtils.isEmpty(obj)) {
            // No token was returned: hide the loading view and fall back to the lite login page.
            View loadingView = presenter.activity.loadingView;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            LiteAccountActivity activity = presenter.activity;
            if (activity != null) {
                PassportLoginHelper.InstanceHolder.instance.startLogin(activity, true, false, false);
            }
            LoginStatistics.loginFail("NO_VERIFY");
        } else {
            // LoginVerifyCallback reports the final outcome with the same presenter and phone.
            PassportApi.requestLogin(obj, new LoginVerifyCallback(presenter, phone));
        }
    }
}
