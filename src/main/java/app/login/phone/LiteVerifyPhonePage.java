/*
 * Drives the lite phone-verification view. It switches among an input layout, a success layout and
 * an inspecting layout, and runs verification through verifyService and smsSender.
 * requestVerifyCode loads the typed number, and a "G00000" failure passes the environment check to
 * handleCheckResult. That method, by level and auth type, starts one-key verification, logs in,
 * shows a layout or starts an SMS verify. startVerifyFlow refreshes the environment token and then
 * checks the phone in a posted job, and PhoneVerifyCallback and showFailure report the outcome.
 */
package app.login.phone;

import app.passport.login2.UserSession;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.login.callback.MobileLoginHelper;
import account.login.flow.LoginState;
import account.verify2.VerifyMarker;
import app.jobs.JobManagerHolder;
import app.login.finger.StringUtils;
import app.login.page.DrawableRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.sms.LitePhoneFragment;
import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;
import app.verify.callback.VerifyController;
import app.verify.callback.PhoneVerifyFlow;
import app.verify.callback.ResultCallback;

public class LiteVerifyPhonePage implements VerifyMarker, View.OnClickListener {
    public LiteAccountActivity activity;
    public LitePhoneFragment pageHost;
    public PhoneVerifyFlow verifyService;
    public VerifyController smsSender;
    /**
     * Read by startVerifyFlow and the auth-type-10 branch; the SMS paths read pageHost's own
     * areaCode and phoneNumber instead.
     */
    public String phoneNumber;

    /**
     * changeAccount, showInspecting and the auth-type-10 branch each leave exactly one of these
     * three layouts visible.
     */
    public ViewGroup inputLayout;
    public ViewGroup successLayout;
    public ViewGroup inspectLayout;
    public TextView submitButton;
    public TextView phoneText;

    public LiteVerifyPhonePage(LiteAccountActivity activity, LitePhoneFragment pageHost) {
        this.activity = activity;
        this.pageHost = pageHost;
    }

    /**
     * Reads the check result held in the shared UserSession; levels other than 1, 2 and 3 do
     * nothing. isLogin matters only at level 1, where true starts the one-key flow and false asks
     * the host to log in.
     */
    public final void handleCheckResult(boolean isLogin) {
        CheckEnvResult result = UserSession.InstanceHolder.instance.checkEnvResult;
        switch (result.getLevel()) {
            case 1:
                if (isLogin) {
                    startVerifyFlow();
                } else {
                    pageHost.login(true, false);
                }
                break;
            case 2:
                switch (result.getAuthType()) {
                    case 10:
                        String phone = phoneNumber;
                        MobileLoginHelper.reportSimOperator();
                        StringUtils.hideKeyboardForActivity(activity);
                        inputLayout.setVisibility(View.GONE);
                        inspectLayout.setVisibility(View.GONE);
                        successLayout.setVisibility(View.VISIBLE);
                        // The number is shown with a fixed "+86 " prefix, so "12345" becomes "+86
                        // 12345".
                        phoneText.setText("+86 " + phone);
                        verifyService.setProtocolText(activity, submitButton);
                        break;
                    case 8:
                        showInspecting();
                        break;
                    default:
                        // Any other auth type, for example 5, falls back to an SMS verify on the
                        // host's area code and number with action 9 and an empty third argument; a
                        // failure goes to ChangeFlowFailCallback.
                        smsSender.startVerify(pageHost.areaCode, pageHost.phoneNumber, "", 9, new ChangeFlowFailCallback(this));
                }
                break;
            case 3:
                // Level 3 dismisses the loading before inspecting, while the auth-type-8 branch of
                // level 2 does not.
                activity.dismissLoading();
                showInspecting();
                break;
        }
    }

    public final void startVerifyFlow() {
        // Loading shows at once. The failure branch dismisses it, and the success branch shows it
        // again inside the posted job before the background check.
        activity.showLoading(null, true);

        verifyService.refreshEnvToken(activity, 26, new ResultCallback() {
            @Override
            public void onFailed(String code, String reason) {
                activity.dismissLoading();
                showFailure(LiteVerifyPhonePage.this, reason);
            }

            @Override
            public void onSuccess(String data) {
                // The phone check runs as a job posted under the "Passport" tag, not inside the
                // token callback itself.
                JobManagerHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.showLoading(null, true);
                        verifyService.verifyPhoneInBackground(phoneNumber, new PhoneVerifyCallback(LiteVerifyPhonePage.this));
                    }
                }, "Passport");
            }
        });
    }

    public final void showInspecting() {
        inputLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.VISIBLE);
        ImageView inspecting = inspectLayout.findViewById(ViewIds.iv_inspecting_inner);
        inspecting.setImageResource(DrawableRes.psdk_icon_inspect_level3);
    }

    public final void changeAccount() {
        // The host's phone input gets focus before the input layout is shown again.
        StringUtils.focusAndShowKeyboard(pageHost.phoneInput, activity);
        inputLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.psdk_tv_change_accout) {
            changeAccount();
        } else if (id == ViewIds.psdk_on_key_verify) {
            startVerifyFlow();
        }
    }

    public void requestVerifyCode() {
        activity.showLoading(null, true);
        // The typed number is copied into the host first, because the later calls read
        // pageHost.phoneNumber.
        pageHost.phoneNumber = pageHost.getPhoneInput();
        verifyService.loadUserPhoneInBackground(pageHost.areaCode, pageHost.phoneNumber, new ResultCallback() {
            @Override
            public void onFailed(String code, String reason) {
                // "G00000" goes on to handleCheckResult(false) with loading still shown. Any other
                // non-empty code shows the server's reason in a dialog, and an empty code is
                // handled as a network failure.
                if ("G00000".equals(code)) {
                    handleCheckResult(false);
                } else if (!TextUtils.isEmpty(code)) {
                    activity.dismissLoading();
                    PassportHelper.showSignInFailedDialog(activity, reason, null);
                } else {
                    activity.dismissLoading();
                    ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
                }
            }

            @Override
            public void onSuccess(String data) {
                verifyService.verifyPhoneWithCode(activity, pageHost.areaCode, pageHost.phoneNumber);
            }
        });
    }

    /**
     * Static so that callbacks holding only the page can use it. An empty reason is replaced by
     * the psdk_mobile_verify_failed_and_enter_change_phone string, and closing the dialog goes to
     * ChangeFlowDismissListener.
     */
    public static void showFailure(LiteVerifyPhonePage view, String reason) {
        if (StringUtils.isEmpty(reason)) {
            reason = view.activity.getString(PassportStrings.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        PassportHelper.showSignInFailedDialog(view.activity, reason, new ChangeFlowDismissListener(view));
    }
}
