/*
 * Turns third-party login outcomes into actions on the lite account activity: loading state,
 * toasts, dialogs, pingbacks, and whether the activity finishes or hands off to another page. Most
 * callbacks return early when the activity is no longer alive. Flags in the UserSession singleton,
 * notably shouldFinish, decide whether failure paths close the activity. Success arrives through
 * onProgress, which records the login type and then lets the activity's retryOrFinish decide what
 * follows.
 */
package account.lite.ui2;

import android.content.DialogInterface;
import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.login.page.PassportStrings;
import kotlin.jvm.internal.Intrinsics;
import app.passport.bridge.login.LoginView;
import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;
import passport.login.outer.RegisterLoginHelper;
import app.passport.helper.PsdkUtils;
import app.passport.login2.LoginManager;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.ui.dialog3.ViewClickDelegate;
import passport.ui.account.AccountUiHelper;
import app.login.sms.SmsLoginFragment;
import account.verify2.SecondVerifyHandler;

/**
 * 登录回调类，负责处理第三方登录流程中的各个回调。
 */
public class LiteLoginCallback implements LoginView {
    public LiteAccountActivity activity;

    public LiteLoginCallback(LiteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.showLoading(null, true);
    }

    @Override
    public void onSuccess() {
        activity.dismissLoading();
    }

    public final boolean isActivityValid() {
        return StringUtils.isActivityAlive(activity);
    }

    public final void finishIfNeeded() {
        // The activity closes only when the session asks for it, so otherwise a failure leaves the
        // user on the current page.
        if (UserSession.InstanceHolder.instance.shouldFinish) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    // 登录失败的回调接口，提示注册新账号
    @Override
    public void onVerified(String code, String msg) {
        if (!isActivityValid())
            return;

        activity.dismissLoading();
        final LiteAccountActivity context = activity;
        // Only the confirm button starts registration; the left button's listener does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterLoginHelper.INSTANCE.confirmRegister(activity);
            }
        };
        String title = context.getString(PassportStrings.psdk_try_to_register_new_account);
        String msg1 = context.getString(PassportStrings.psdk_register_new_account_dialog_info);
        String btnLeftStr = context.getString(PassportStrings.psdk_receive_no);
        String btnRightStr = context.getString(PassportStrings.psdk_receive_ok);
        ViewClickDelegate viewClickDelegate1 = new ViewClickDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ViewClickDelegate viewClickDelegate2 = new ViewClickDelegate(clickListener);
        PassportHelper.createTwoButtonDialog(context, title, msg1, btnLeftStr, viewClickDelegate1, btnRightStr, viewClickDelegate2, "");
    }

    @Override
    public void onRetry() {
        if (!isActivityValid()) {
            return;
        }
        activity.dismissLoading();
        AccountUiHelper.startPhoneAccountAction(activity, 29);
        activity.finish();
    }

    @Override
    public void onFinish() {
        if (!isActivityValid()) {
            return;
        }
        activity.dismissLoading();
        // Marks the session finished and not retryable, opens the phone page with action 16, then
        // clears the showing-dialog flag and closes this activity.
        UserSession.InstanceHolder.instance.finished = true;
        UserSession.InstanceHolder.instance.canRetry = false;
        AccountUiHelper.startPhoneAccountAction(activity, 16);
        UserSession.InstanceHolder.instance.showingDialog = false;
        activity.finish();
    }

    @Override
    public void onProgress(int loginType) {
        // The login type is kept in three places: the login manager, the passport preferences
        // under SNS_LOGIN_TYPE, and the last-login-way record that LiteReSnsLoginUi later reads to
        // choose its button.
        LoginManager.getInstance().snsLoginType = loginType;
        PassportUtils.putIntValue("SNS_LOGIN_TYPE", loginType, "com.iqiyi.passportsdk.SharedPreferences");
        FingerLoginHelper.setLastLoginWay(String.valueOf(loginType));
        // Type 15 gets its own stage pingback. Other types send the second-login pingback only
        // when the stored re-login tag is one of the two tags LiteReSnsLoginUi passes to
        // setReSnsLoginType.
        if (loginType == 15) {
            LoginStatistics.sendLoginStagePingback("pssdkhf-ocscs");
        } else {
            String sp = PassportUtils.getStringValue("KEY_RE_SNS_LOGIN_TYPE", "", "com.iqiyi.passportsdk.SharedPreferences");
            if (!"TAG_RE_WEIXIN_LOGIN".equals(sp) && !"TAG_RE_QQ_LOGIN".equals(sp)) {
            } else {
                LoginStatistics.sendLoginStagePingback("pssdkhf-tp2scs");
            }
        }

        // Separately from the check above, types 29, 4 and 2 each add a platform-specific success
        // pingback; for example, type 4 sends the QQ one.
        if (loginType == 29) {
            LoginStatistics.sendLoginStagePingback("pssdkhf-wxscs");
        } else if (loginType == 4) {
            LoginStatistics.sendLoginStagePingback("pssdkhf-qqscs");
        } else if (loginType == 2) {
            LoginStatistics.sendLoginStagePingback("pssdkhf-sinascs");
        }
        ToastUtils2.showToast(activity, activity.getString(PassportStrings.psdk_login_success));
        activity.retryOrFinish();
    }

    @Override
    public void onSkip() {
        passport.login.helper.PassportHelper.showNewDeviceDialog(this.activity, "onLoginNewDevice");
    }

    @Override
    public void onCodeSent(String str) {
        passport.login.helper.PassportHelper.showLoginProtectDialog(activity, "onLoginProtect");
    }

    @Override
    public void onBound(final String code, String msg) {
        if (!isActivityValid()) {
            return;
        }
        activity.dismissLoading();
        // The failure message is shown in a dialog, and the finish decision waits until that
        // dialog is dismissed.
        PassportHelper.showFailedDialog(activity, msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishIfNeeded();
            }
        });
    }

    @Override
    public void onError(int loginType, String code, String msg) {
        activity.dismissLoading();
        TraceInfo traceInfo = TraceInfo.DEFAULT;
        // Type 4 with this exact code is traced and logged as a user cancellation; every other
        // case counts as a failure.
        if (loginType == 4 && "\u767b\u5f55\u53d6\u6d88".equals(code)) {
            traceInfo.recordAction("QQ0003",
                    "qq_auth_cancel",
                    "loginType_" + loginType);
            LoginStatistics.loginCancel("onThirdLoginFailed");
        } else {
            // An empty code is replaced by Z10000, so the trace, merge check and verify check
            // below always receive a non-empty code.
            if (StringUtils.isEmpty(code)) {
                code = "Z10000";
            }
            traceInfo.recordAction(code, msg, "loginType_" + loginType);
            LoginStatistics.loginFail("onThirdLoginFailed");
        }
        // Maps the login type to the type the merge-confirm check expects: 15 becomes 13, types 0,
        // 1 and 3 become 4, and any other type becomes 0 (for example, 29 gives 0).
        int errLoginType = 4;
        if (loginType == 15) {
            errLoginType = 13;
        } else if (loginType != 1 && loginType != 0 && loginType != 3) {
            errLoginType = 0;
        }
        if (PassportHelper.openMergeConfirm(activity, activity.sdkManager, code, errLoginType)) {
            return;
        }
        // Codes P00950 and P00951 go to the second-verification handler instead of the normal
        // failure toast.
        boolean v2Verified = Intrinsics.areEqual("P00950", code) || Intrinsics.areEqual("P00951", code);
        if (v2Verified) {
            new SecondVerifyHandler(activity).handleVerifyCode(code, msg);
            return;
        }
        String errorMsg = msg;
        // With no server message, a generic failure text is built that names the platform for this
        // login type.
        if (StringUtils.isEmpty(msg)) {
            errorMsg = activity.getString(PassportStrings.psdk_sns_login_fail, activity.getString(passport.login.helper.PassportHelper.getSnsTitleRes(loginType)));
        }
        ToastUtils2.showToast(activity, errorMsg);
        // A failed type 15 login falls back to the SMS page; other types finish only if the
        // session requests it.
        if (loginType == 15) {
            SmsLoginFragment.show(activity);
            LoginStatistics.logMessage("LiteThirdLoginContractView-->", "mobile login failed,so jump to sms page");
        } else {
            finishIfNeeded();
        }
    }
}
