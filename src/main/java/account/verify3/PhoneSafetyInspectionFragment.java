/*
 * Runs an account security check before a sensitive action chosen by pageAction, shows a spinning
 * "inspecting" view, then shows a result view by risk level and auth type, or routes to SMS,
 * e-mail, slider, main-device or uplink-SMS verification, or straight to the target page.
 * onViewCreated reads the arguments, clears the shared RegisterManager tokens and the UserSession
 * result, then calls checkNetworkAndStart. That method either hands off to the presenter or calls
 * resetCheckEnv, which stores the result and token and then calls verifyCenterInit or
 * applyCheckResult. When the page is shown again, onHiddenChanged re-reads the arguments and
 * uiAction decides between a full restart and resumeCheck, which works from the UserSession
 * result. retryCount, the RegisterManager singleton and UserSession are the state these steps
 * share.
 */
package account.verify3;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.Activity;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import app.helper.AppHelperKt;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;
import app.passport.bridge.ActionListener;
import app.passport.helper.AuthChecker;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.ui.page.PhoneBasePage;
import account.callback.ActionCallback;
import account.callback.RegisterManager;
import account.login.flow.LoginState;
import app.passport.login2.UserSession;
import app.verify.callback.PhoneVerifyFlow;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class PhoneSafetyInspectionFragment extends PhoneBasePage {
    /**
     * Created only on the normal path of onViewCreated, so it stays null when pageAction is -300.
     * checkNetworkAndStart, the authType 10 view and startOneKeyVerify use it.
     */
    public PhoneVerifyFlow presenter;
    /**
     * Read from "page_action_vcode". A value of 0 (the getInt default when the key is missing)
     * makes the page go back at once. -300 shows the high-risk view without running a check. The
     * other values pick the target action in every switch below.
     */
    public int pageAction;
    /**
     * Read from "UI_ACTION" with a default of 0. On re-show, 2051 restarts the check and 200 to
     * 204 resume it. When the level is 1, resumeCheck also maps these values to an action.
     */
    public int uiAction;
    public String phoneNumber;
    public String areaCode;
    /**
     * Passed to later pages under "psdk_hidden_phoneNum" or "securityphone" and shown in the
     * authType 10 view. Neither readArguments nor the saved state restores it.
     */
    public String maskedPhone;
    public String email;
    /**
     * goChangePhone forwards it as "is_bind_phoneNum_equals_mobile_num".
     */
    public boolean bindPhoneEqualsMobile = false;
    /**
     * Set to 0 by checkNetworkAndStart and incremented by shouldShowResult on each successful
     * check that returns no token.
     */
    public final AtomicInteger retryCount = new AtomicInteger();
    /**
     * Set to true by resumeCheck and forwarded to the verify pages. In onActivityResult its
     * negation decides whether a loading dialog is shown and what isSecond is passed.
     */
    public boolean fromSecondInspect = false;
    /**
     * While true, shouldShowResult holds back the result until the second counted attempt.
     */
    public boolean retryEnabled = true;
    /**
     * inspectingLayout, noNetworkLayout and inspectLayout are shown one at a time. Each state
     * change sets all three.
     */
    public RelativeLayout inspectingLayout;
    public RelativeLayout noNetworkLayout;
    public RelativeLayout inspectLayout;
    public ImageView inspectingIcon;
    /**
     * Stays null until bindViews runs. Callers test it for null to bind the result views only
     * once.
     */
    public ImageView levelIcon;
    public TextView levelText;
    public TextView actionButton;
    public TextView securePhoneText;
    public TextView protocolText;

    /**
     * Null whenever no spin is running, so cancelRotate can be called at any time.
     */
    public ValueAnimator rotateAnimator;

    /**
     * The last result from resetCheckEnv that has code "A00000". It is separate from the
     * UserSession result that resumeCheck reads, and onKey also reads it for back-key pingbacks.
     */
    public CheckEnvResult checkEnvResult;

    /**
     * Passing page action -300 makes onViewCreated show the high-risk view directly and skip the
     * environment check.
     */
    public static void openSafeInspect(final NavActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", -300);
        // INSPECT_SAFE_PAGE
        activity.navigateWithData(40, bundle);
    }

    /**
     * Handles the send-code result from verifyEmail. On success it opens the e-mail code page with
     * the inspect flag and the current account fields. Each handler first returns if the fragment
     * is detached, so a late reply touches no views or activity.
     */
    public ActionCallback emailCallback = new ActionCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_INSPECT_FLAG", true);
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putString("email", email);
            bundle.putInt("page_action_vcode", pageAction);
            bundle.putBoolean("from_second_inspect", fromSecondInspect);
            // VERIFY_EMAIL_CODE
            activity.navigateWithDataClearing(34, false, bundle);
        }

        @Override
        public void onCancel() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            // A timeout sends a "psprt_timeout" pingback and shows a generic network-failure
            // toast, and the user stays on this page.
            LoginStatistics.sendPassportPingback("psprt_timeout", "");
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onFailed(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            // The toast is formatted from the server code alone, and the message and code are then
            // passed to the failure reporter.
            ToastUtils2.showFormatToast("", code);
            FingerLoginHelper.reportFailure(activity, msg, code, "", null);
        }
    };

    /**
     * Handles the SMS send request from verifySms. Success opens the SMS code page, and a server
     * demand for uplink SMS opens the used-up dialog instead.
     */
    public final ActionListener smsCallback = new ActionListener() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            ToastUtils2.showToast(activity, PassportStrings.psdk_phone_email_register_vcodesuccess);
            // Clears the saved verify state before the SMS code page opens, so that page starts
            // without earlier state.
            StringUtils.clearVerifyState(activity);
            Bundle bundleData = new Bundle();
            bundleData.putString("phoneNumber", phoneNumber);
            bundleData.putString("areaCode", areaCode);
            bundleData.putBoolean("KEY_INSPECT_FLAG", true);
            bundleData.putBoolean("from_second_inspect", fromSecondInspect);
            bundleData.putInt("page_action_vcode", pageAction);
            bundleData.putString("psdk_hidden_phoneNum", maskedPhone);
            // VERIFY_SMS_CODE
            activity.navigateWithDataClearing(9, false, bundleData);
        }

        @Override
        public void onTimeout() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            LoginStatistics.sendPassportPingback("psprt_timeout", "");
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onUpSmsRequired(String token, String code) {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            LoginStatistics.sendPassportPingback("psprt_P00174", "");
            // Passes the current phone, area code, masked phone, action and server code on, so the
            // uplink path can continue with the same account.
            showSmsUseUpDialog(true, fromSecondInspect, false, maskedPhone, phoneNumber, areaCode, pageAction, code);
        }

        @Override
        public void onFailed(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            ToastUtils2.showFormatToast("", code);
            FingerLoginHelper.reportFailure(activity, msg, code, "", null);
        }
    };

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_safety_inspection;
    }

    @Override
    public String getPageTitle() {
        // A null title means this page supplies no title text.
        return null;
    }

    /**
     * Reads only when activity.pendingData is a Bundle. Otherwise every field keeps its earlier
     * value. maskedPhone is not read here.
     */
    public final void readArguments() {
        Object args = activity.pendingData;
        if (args instanceof Bundle) {
            Bundle bundle = (Bundle) args;
            pageAction = bundle.getInt("page_action_vcode");
            uiAction = bundle.getInt("UI_ACTION", 0);
            phoneNumber = bundle.getString("phoneNumber");
            areaCode = bundle.getString("areaCode");
            email = bundle.getString("email");
        }
    }

    @Override
    public void onViewCreated(View contentView, Bundle outState) {
        super.onViewCreated(contentView, outState);
        this.contentView = contentView;
        // A non-null saved state means the fragment is being recreated, so the fields come from
        // onSaveInstanceState rather than from the pending data.
        if (outState == null) {
            readArguments();
        } else {
            pageAction = outState.getInt("page_action_vcode");
            uiAction = outState.getInt("UI_ACTION");
            email = outState.getString("email");
            phoneNumber = outState.getString("phoneNumber");
            areaCode = outState.getString("areaCode");
        }
        // This runs before any view lookup, so a page with no action never touches the layouts.
        if (pageAction == 0) {
            activity.handleBack();
            return;
        }
        // 初始化
        inspectingLayout = (RelativeLayout) this.contentView.findViewById(ViewIds.rl_inspecting);
        noNetworkLayout = (RelativeLayout) this.contentView.findViewById(ViewIds.rl_no_network);
        inspectLayout = (RelativeLayout) this.contentView.findViewById(ViewIds.rl_inspect);
        inspectingIcon = (ImageView) this.contentView.findViewById(ViewIds.iv_inspecting_outer);
        // Returns before the presenter is created and the shared state is cleared. showHighRisk
        // binds the result views itself.
        if (pageAction == -300) {
            showHighRisk();
            return;
        }

        presenter = new PhoneVerifyFlow();
        // Clears tokens, the pending phone and the stored UserSession result from any earlier
        // check, so the new check cannot reuse them. While the UserSession result is null,
        // resumeCheck returns without doing anything.
        RegisterManager.getInstance().setAuthToken(null);
        RegisterManager.getInstance().setPendingPhone(null);
        RegisterManager.getInstance().setGlobalAuthToken(null);
        RegisterManager.getInstance().setSessionId(null);
        UserSession.InstanceHolder.instance.checkEnvResult = null;
        checkNetworkAndStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The slider token is stored before the request code is checked, so it is kept even for
        // codes not handled below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 保存滑块验证的token
            String token = data.getStringExtra("token");
            RegisterManager.getInstance().setGlobalAuthToken(token);
            // Request codes 100, 101 and 102 come from the slider verification started in
            // resumeCheck, applyCheckResult and onPhoneVerifyClick. 100 goes on to the target
            // action, 101 sends an SMS and 102 sends an e-mail code, and a loading dialog is shown
            // only on a first inspection.
            if (requestCode == 100) {
                switch (pageAction) {
                    case 8:
                    case 11:
                        goModifyPwd();
                        break;
                    case 2:
                        goBindPhone();
                        break;
                    case 7:
                    case 12:
                        // The current pageAction (7 or 12) is passed through, so the change-phone
                        // page receives the same action.
                        goChangePhone(pageAction);
                        break;
                    case 6:
                        verifyByMainDevice(!fromSecondInspect);
                        break;
                }
            } else if (requestCode == 101) {
                verifySms(!fromSecondInspect);
            } else if (requestCode == 102) {
                verifyEmail(!fromSecondInspect);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the infinite animator so its update listener no longer rotates an icon in a
        // destroyed view.
        cancelRotate();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 恢复arguments
            readArguments();
            if (uiAction == 2051) {
                // 2051 runs a full new check, and that resets retryCount.
                checkNetworkAndStart();
            } else if (uiAction == 200 || uiAction == 201
                    || uiAction == 202
                    || uiAction == 203
                    || uiAction == 204) {
                // The spinner is shown first. resumeCheck may then navigate away or show a result,
                // and if it finds no stored result the spinner keeps turning.
                startRotate();
                resumeCheck();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("page_action_vcode", pageAction);
        savedInstanceState.putInt("UI_ACTION", uiAction);
        savedInstanceState.putString("phoneNumber", phoneNumber);
        savedInstanceState.putString("areaCode", areaCode);
        savedInstanceState.putString("email", email);
    }

    /**
     * Marks the flow as a second inspection, then acts on the result stored in UserSession. Level
     * 1 maps uiAction to an action, level 2 maps authType to a verification step, and level 3
     * shows the high-risk view. Any other level, or a missing result, does nothing. Example: level
     * 2 with authType 9 and a pending phone starts the slider with code 102, and onActivityResult
     * then sends the e-mail code.
     */
    public final void resumeCheck() {
        fromSecondInspect = true;
        CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;
        if (checkEnvResult == null) {
            return;
        }
        int level = checkEnvResult.getLevel();
        if (level != 1) {
            if (level != 2) {
                if (level == 3) {
                    showHighRisk();
                }
            } else {
                int authType = checkEnvResult.getAuthType();
                // Auth types 2, 3 and 9 need the pending phone for the slider, with request codes
                // 101, 100 and 102. Without it they fall back to an SMS without a loading dialog.
                switch (authType) {
                    case 1:
                    case 6:
                    case 7:
                        verifySms(false);
                        break;
                    case 2: {
                        String pendingPhone = RegisterManager.getInstance().pendingPhone;
                        if (!TextUtils.isEmpty(pendingPhone)) {
                            AccountUiHelper.startSlideVerify(activity, this, 101, pendingPhone, FingerLoginHelper.mapLoginWayCode(pageAction));
                        } else {
                            verifySms(false);
                        }
                        break;
                    }
                    case 3: {
                        String pendingPhone = RegisterManager.getInstance().pendingPhone;
                        if (!TextUtils.isEmpty(pendingPhone)) {
                            AccountUiHelper.startSlideVerify(activity, this, 100, pendingPhone, FingerLoginHelper.mapLoginWayCode(pageAction));
                        } else {
                            verifySms(false);
                        }
                        break;
                    }
                    case 9: {
                        String pendingPhone = RegisterManager.getInstance().pendingPhone;
                        if (!TextUtils.isEmpty(pendingPhone)) {
                            AccountUiHelper.startSlideVerify(activity, this, 102, pendingPhone, FingerLoginHelper.mapLoginWayCode(pageAction));
                        } else {
                            verifySms(false);
                        }
                        break;
                    }
                    case 5:
                        verifyEmail(false);
                        break;
                    case 10:
                        // Auth type 10 does nothing here, and the spinner started by
                        // onHiddenChanged keeps running.
                        break;
                    case 4:
                        goVerifyUpSms();
                        break;
                    case 8:
                        showHighRisk();
                        break;
                    default:
                        LoginStatistics.logMessage("PhoneSafetyInspectionUI", "authType is Not in");
                        break;
                }
            }
        } else {
            int result = uiAction;
            switch (result) {
                case 200:
                case 201:
                    goModifyPwd();
                    break;
                case 202:
                    verifyByMainDevice(false);
                    break;
                case 203:
                    goBindPhone();
                    break;
                case 204:
                    // This passes action 7 whatever the current pageAction is.
                    goChangePhone(7);
                    break;
            }
        }
    }

    /**
     * 开始短信校验
     */
    public final void verifySms(boolean needLoading) {
        // The loading dialog is closed by each smsCallback handler. The resume path passes false
        // because the spinner is already showing.
        if (needLoading) {
            activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        }
        // Uses the token that resetCheckEnv stored in RegisterManager. The reply arrives in
        // smsCallback.
        AppHelperKt.verifyCenterSendSmsV2(phoneNumber, RegisterManager.getInstance().authToken,
                RegisterManager.getInstance().getAuthToken(), areaCode, smsCallback);
    }

    /**
     * 邮箱验证
     */
    public final void verifyEmail(boolean needLoading) {
        if (needLoading) {
            activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        }
        // Uses the RegisterManager token as verifySms does. The reply arrives in emailCallback.
        AppHelperKt.verifyCenterSendEmailCode(RegisterManager.getInstance().authToken, RegisterManager.getInstance().getAuthToken(), emailCallback);
    }

    public final void verifyByMainDevice(boolean isSecond) {
        VerifyTarget target = new VerifyTarget() {};
        // Forwards every account field this page holds, and passes isSecond through unchanged.
        FingerLoginHelper.startFingerVerify(activity, maskedPhone, pageAction, phoneNumber, areaCode, email, isSecond, "", target);
    }

    /**
     * Sets the level-2 icon and a message for the current action. For action 6, a RegisterManager
     * userId of "1" picks the change-main-device text and any other value picks the
     * set-main-device text. Actions not listed keep the existing text.
     */
    public final void setLevelText() {
        levelIcon.setImageResource(DrawableRes.psdk_icon_inspect_level2);
        switch (pageAction) {
            case 8:
            case 11:
                levelText.setText(PassportStrings.psdk_inspect_pwd_level12);
                break;
            case 2:
                levelText.setText(PassportStrings.psdk_inspect_bind_phone_level2);
                break;
            case 7:
            case 12:
                levelText.setText(PassportStrings.psdk_inspect_change_phone_level2);
                break;
            case 6:
                if ("1".equals(RegisterManager.getInstance().userId)) {
                    levelText.setText(PassportStrings.psdk_inspect_change_main_device_level2);
                } else {
                    levelText.setText(PassportStrings.psdk_inspect_set_main_device_level2);
                }
                break;
        }
    }

    public final void bindViews() {
        // The "problems" link opens customer service through the passport config, which must
        // implement CustomerServiceHandler for the cast to work.
        contentView.findViewById(ViewIds.tv_problems).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CustomerServiceHandler) PassportApi.getPassportConfig()).openCustomerService(activity);
            }
        });
        // Switches from the spinner to the result layout and looks up its views. After this,
        // levelIcon is non-null. The phone and protocol texts start hidden, and only authType 10
        // shows them again.
        inspectingLayout.setVisibility(View.GONE);
        contentView.findViewById(ViewIds.rl_inspect).setVisibility(View.VISIBLE);
        levelIcon = (ImageView) contentView.findViewById(ViewIds.iv_inspect);
        actionButton = (TextView) contentView.findViewById(ViewIds.tv_inspect_btn1);
        levelText = (TextView) contentView.findViewById(ViewIds.tv_inspect);
        securePhoneText = (TextView) contentView.findViewById(ViewIds.psdk_tv_secure_phonenum);
        protocolText = (TextView) contentView.findViewById(ViewIds.psdk_tv_protocol);
        securePhoneText.setVisibility(View.GONE);
        protocolText.setVisibility(View.GONE);
    }

    /**
     * Clears the shared session state and asks the server to check the environment for the
     * account. A success code of "A00000" stores the result. If a token comes back it is stored
     * and verifyCenterInit continues through CheckEnvCallback. Otherwise the result view is built
     * only when shouldShowResult allows it. Failures show a dialog that sends the user back.
     */
    public final void resetCheckEnv() {
        RegisterManager.getInstance().setAuthToken(null);
        RegisterManager.getInstance().setPendingPhone(null);
        RegisterManager.getInstance().setGlobalAuthToken(null);
        RegisterManager.getInstance().setSessionId(null);
        UserSession.InstanceHolder.instance.checkEnvResult = null;
        int code = FingerLoginHelper.mapLoginWayCode(pageAction);
        // The account checked is the phone's, else (a reset by e-mail) the address's.
        AppHelperKt.checkEnvironment(maskedPhone, TextUtils.isEmpty(phoneNumber) ? email : phoneNumber, areaCode, code, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                CheckEnvResult result = (CheckEnvResult) data;
                // Any code other than "A00000" is a failure. An invalid-cookie code logs the user
                // out before the same failure dialog is shown.
                if (!"A00000".equals(result.getCode())) {
                    if (AuthChecker.isCookieInvalidCode(result.getCode())) {
                        PassportApi.logout(true, 1);
                        onFailed(result.getMsg());
                        return;
                    }
                    onFailed(result.getMsg());
                    return;
                }

                checkEnvResult = result;
                // With a token, showing the result is left to CheckEnvCallback, so retryCount is
                // not advanced on this path.
                if (!StringUtils.isEmpty(result.getToken())) {
                    RegisterManager.getInstance().setAuthToken(result.getToken());
                    AppHelperKt.verifyCenterInit(phoneNumber, areaCode, new CheckEnvCallback(PhoneSafetyInspectionFragment.this, result));
                } else if (shouldShowResult()) {
                    PhoneSafetyInspectionFragment.this.applyCheckResult();
                }
            }

            @Override
            public void onFailed(Object data) {
                // Uses the failure data as the message when it is a String, and otherwise a
                // generic inspection-error string.
                String msg = null;
                if (data instanceof String) {
                    msg = (String) data;
                }
                if (msg == null) {
                    msg = activity.getString(PassportStrings.psdk_security_inspect_error);
                }
                // Stops the spinner before the dialog. Dismissing the dialog leaves the page.
                cancelRotate();
                PassportHelper.showSignInFailedDialog(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.handleBack();
                    }
                });
            }
        });
    }

    /**
     * Resets retryCount so each new start counts its attempts from zero. Without a network it
     * shows the no-network layout, and tapping that layout is handled by ShowVerifyClickListener.
     * With a network, actions 6, 11 and 12 go through presenter.startPhoneVerify and all other
     * actions run resetCheckEnv. The latter case also schedules TokenRefreshRunnable 3000 ms
     * later.
     */
    public final void checkNetworkAndStart() {
        retryCount.set(0);
        if (!share.util.ShareUtils.isNetworkAvailable(activity)) {
            inspectingLayout.setVisibility(View.GONE);
            inspectLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setOnClickListener(new ShowVerifyClickListener(this));
        } else {
            startRotate();
            if (pageAction == 6 || pageAction == 11 || pageAction == 12) {
                presenter.startPhoneVerify(activity, new TokenSuccessCallback(this));
            } else {
                resetCheckEnv();
                // A Handler built with no arguments posts to the looper of the calling thread, so
                // this must run on a thread that has one, such as the main thread.
                new Handler().postDelayed(new TokenRefreshRunnable(this), 3000L);
            }
        }
    }

    /**
     * Repeats the check without resetting retryCount, so this second success can pass
     * shouldShowResult.
     */
    public void retryCheckEnv() {
        resetCheckEnv();
        new Handler().postDelayed(new TokenRefreshRunnable(this), 3000L);
    }

    // Shows the result right away unless retrying is enabled; then only on the second attempt.
    public boolean shouldShowResult() {
        // Example: checkNetworkAndStart sets the count to 0. The first tokenless success raises it
        // to 1 and returns false. A success after retryCheckEnv raises it to 2 and returns true,
        // and applyCheckResult runs. With retryEnabled false, every call returns true without
        // touching the count.
        return !retryEnabled || retryCount.incrementAndGet() >= 2;
    }

    /**
     * Acts only for actions 2, 6, 7, 8, 11 and 12. Any other action just stops the spinner. A
     * missing or failed result goes on to the default page. Level 1 shows a go-ahead button, level
     * 2 picks a view by authType and level 3 shows the high-risk view.
     */
    public void applyCheckResult() {
        cancelRotate();
        switch (pageAction) {
            case 2:
            case 11:
            case 8:
            case 7:
            case 12:
            case 6:
                if (checkEnvResult != null && "A00000".equals(checkEnvResult.getCode())) {
                    // Views are bound before any branch reads levelIcon, levelText or
                    // actionButton, so those fields are non-null below.
                    bindViews();
                    int level = checkEnvResult.getLevel();
                    if (level != 1) {
                        if (level != 2) {
                            // An unknown level is logged. The break leaves the outer switch with
                            // the result layout that bindViews made visible.
                            if (level != 3) {
                                // unexpected!!!
                                LoginStatistics.logMessage("PhoneSafetyInspectionUI", checkEnvResult.toString());
                                break;
                            } else if (pageAction == 6 || pageAction == 2
                                    || pageAction == 7) {
                                showHighRisk();
                            } else if (pageAction == 11 || pageAction == 8) {
                                showHighRisk();
                                LoginStatistics.sendTracePingback("modpsd_hiskblock");
                            } else if (pageAction == 12) {
                                showHighRisk();
                            }
                        } else {
                            int authType = checkEnvResult.getAuthType();
                            switch (authType) {
                                // Auth types 1, 2 and 4 offer phone verification. The button shows
                                // the masked number and hands authType to SmsVerifyClickListener.
                                case 1:
                                case 2:
                                case 4:
                                    if (levelIcon == null) {
                                        bindViews();
                                    }
                                    inspectLayout.setVisibility(View.VISIBLE);
                                    inspectingLayout.setVisibility(View.GONE);
                                    noNetworkLayout.setVisibility(View.GONE);
                                    protocolText.setVisibility(View.GONE);
                                    securePhoneText.setVisibility(View.GONE);
                                    setLevelText();
                                    // The button text and listener are set only when both the
                                    // phone and the area code are present. Otherwise the button
                                    // keeps its layout defaults.
                                    if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
                                        String hidePhone = AccountUiHelper.maskSecret(areaCode, phoneNumber);
                                        // Stops before activity.getString when the fragment is
                                        // detached.
                                        if (!isAdded()) {
                                            break;
                                        }
                                        actionButton.setText(String.format(activity.getString(PassportStrings.psdk_modify_pwd_entrance_phone_full), hidePhone));
                                        actionButton.setOnClickListener(new SmsVerifyClickListener(this, authType));
                                    }
                                    break;
                                // Auth types 5 and 9 offer e-mail verification with a masked
                                // address. The button text and listener are set only when an
                                // e-mail is known.
                                case 5:
                                case 9:
                                    if (levelIcon == null) {
                                        bindViews();
                                    }
                                    inspectLayout.setVisibility(View.VISIBLE);
                                    inspectingLayout.setVisibility(View.GONE);
                                    noNetworkLayout.setVisibility(View.GONE);
                                    securePhoneText.setVisibility(View.GONE);
                                    protocolText.setVisibility(View.GONE);
                                    setLevelText();
                                    if (!TextUtils.isEmpty(this.email)) {
                                        String hideEmail = ToastUtils2.maskEmail(this.email);
                                        actionButton.setVisibility(View.VISIBLE);
                                        actionButton.setText(String.format(activity.getString(PassportStrings.psdk_modify_pwd_entrance_email_full), hideEmail));
                                        actionButton.setOnClickListener(new EmailVerifyClickListener(this, authType));
                                    }
                                    break;
                                // Auth type 3 goes straight to the slider with code 100, so
                                // onActivityResult continues to the target action. With no pending
                                // phone it skips verification and goes to the default page.
                                case 3:
                                    String pendingPhone = RegisterManager.getInstance().pendingPhone;
                                    if (!TextUtils.isEmpty(pendingPhone)) {
                                        int code = FingerLoginHelper.mapLoginWayCode(pageAction);
                                        AccountUiHelper.startSlideVerify(activity, this, 100, pendingPhone, code);
                                    } else {
                                        jumpToDefault();
                                        LoginStatistics.logMessage("PhoneSafetyInspectionUI", "no slide token ,so jumpTo default page");
                                    }
                                    break;
                                // Auth type 10 offers one-tap verification of the current number.
                                // It shows that number with a "+86 " prefix, the presenter's
                                // protocol text, and a button handled by SmsNoVerifyClickListener.
                                case 10:
                                    if (levelIcon == null) {
                                        bindViews();
                                    }
                                    inspectLayout.setVisibility(View.VISIBLE);
                                    inspectingLayout.setVisibility(View.GONE);
                                    noNetworkLayout.setVisibility(View.GONE);
                                    protocolText.setVisibility(View.VISIBLE);
                                    securePhoneText.setVisibility(View.VISIBLE);
                                    setLevelText();
                                    securePhoneText.setText("+86 " + maskedPhone);
                                    presenter.setProtocolText(activity, protocolText);
                                    actionButton.setText(PassportStrings.psdk_one_key_verify_phone);
                                    actionButton.setOnClickListener(new SmsNoVerifyClickListener(this));
                                    break;
                                case 8:
                                    showHighRisk();
                                    break;
                                default:
                                    LoginStatistics.logFormat("PhoneSafetyInspectionUI", "not in switch case : ", authType);
                                    break;
                            }
                        }
                    } else {
                        // Level 1 needs no extra verification. The icon, message and button label
                        // depend on the action, and the button goes through NoVerifyClickListener.
                        inspectLayout.setVisibility(View.VISIBLE);
                        inspectingLayout.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.GONE);
                        levelIcon.setImageResource(DrawableRes.psdk_icon_inspect_level1);
                        switch (pageAction) {
                            case 8:
                            case 11:
                                levelText.setText(PassportStrings.psdk_inspect_pwd_level0);
                                actionButton.setText(PassportStrings.psdk_modify_pwd_title);
                                LoginStatistics.sendTracePingback("modpsd_noverify");
                                break;
                            case 7:
                            case 12:
                                levelText.setText(PassportStrings.psdk_inspect_change_phone_level1);
                                actionButton.setText(PassportStrings.psdk_inspect_change_phone);
                                break;
                            case 6:
                                if ("1".equals(RegisterManager.getInstance().userId)) {
                                    levelText.setText(PassportStrings.psdk_inspect_change_main_device_level1);
                                    actionButton.setText(PassportStrings.psdk_inspect_change_main_device);
                                } else {
                                    levelText.setText(PassportStrings.psdk_inspect_set_main_device_level1);
                                    actionButton.setText(PassportStrings.psdk_inspect_set_main_device);
                                }
                                break;
                            case 2:
                                levelText.setText(PassportStrings.psdk_inspect_bind_phone_level1);
                                actionButton.setText(PassportStrings.psdk_inspect_bind_phone);
                                break;
                        }
                        actionButton.setOnClickListener(new NoVerifyClickListener(this));
                    }

                } else {
                    // With no usable result, the page moves on without showing an inspection view.
                    jumpToDefault();
                }
                break;
        }
    }

    /**
     * Goes to the page for the action without any verification. Action 8 opens the password
     * entrance page, while action 11 opens the apply page through goModifyPwd. Other actions do
     * nothing.
     */
    public final void jumpToDefault() {
        switch (pageAction) {
            case 2:
                goBindPhone();
                break;
            case 7:
            case 12:
                goChangePhone(pageAction);
                break;
            case 11:
                goModifyPwd();
                break;
            case 8:
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putInt("page_action_vcode", pageAction);
                // MODIFY_PWD_ENTRANCE
                activity.navigateWithData(30, bundle);
                break;
            case 6:
                verifyByMainDevice(false);
                break;
        }
    }

    /**
     * Binds the views first when needed, for example on the -300 path where no check ran. The only
     * button leads back, so the user cannot continue.
     */
    public final void showHighRisk() {
        if (levelIcon == null) {
            bindViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        levelIcon.setImageResource(DrawableRes.psdk_icon_inspect_level3);
        levelText.setText(PassportStrings.psdk_inspect_pwd_level3);
        actionButton.setText(PassportStrings.psdk_iknown);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the click pingback before leaving, so it is recorded even though the page
                // closes.
                LoginStatistics.sendPassportPingback("modpsd_hiskblock_button", "modpsd_noverify");
                activity.handleBack();
            }
        });
    }

    /**
     * Does nothing when the fragment is detached. Any earlier animator is cancelled first, so only
     * one runs. 0 to 360 degrees over 600 ms with a linear interpolator and infinite repeats gives
     * one full turn every 0.6 s.
     */
    public final void startRotate() {
        if (!isAdded()) {
            return;
        }
        inspectingLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);
        cancelRotate();
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.setDuration(600);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float rotate = (Float) animation.getAnimatedValue();
                inspectingIcon.setRotation(rotate);
            }
        });
        rotateAnimator.start();
    }

    public final void cancelRotate() {
        if (rotateAnimator != null) {
            // Listeners are removed before cancel, so no further update sets the icon rotation.
            // Setting the field to null makes a repeated call do nothing.
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Always passes action 2, whatever the current pageAction is.
     */
    public final void goBindPhone() {
        Bundle data = new Bundle();
        data.putInt("page_action_vcode", 2);
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putString("psdk_hidden_phoneNum", maskedPhone);
        // BIND_PHONE_NUMBER
        activity.navigateWithData(19, data);
    }

    /**
     * The parameter hides the field, so callers decide the action sent. resumeCheck passes 7, and
     * the other callers pass the current pageAction.
     */
    public final void goChangePhone(int pageAction) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", pageAction);
        bundle.putBoolean("is_bind_phoneNum_equals_mobile_num", bindPhoneEqualsMobile);
        // CHANGE_PHONE
        activity.navigateWithDataClearing(26, false, bundle);
    }

    public final void goVerifyUpSms() {
        Bundle bundleData = new Bundle();
        bundleData.putString("phoneNumber", phoneNumber);
        bundleData.putString("areaCode", areaCode);
        bundleData.putBoolean("KEY_INSPECT_FLAG", true);
        bundleData.putBoolean("from_second_inspect", fromSecondInspect);
        bundleData.putInt("page_action_vcode", pageAction);
        bundleData.putString("securityphone", maskedPhone);
        // Resets the uplink-SMS flag in LoginState before the uplink page opens.
        LoginState.SingletonHolder.instance.setIsUpSms(false);
        // VERIFY_UP_SMS
        activity.navigateWithDataClearing(11, false, bundleData);
    }

    public final void goModifyPwd() {
        Bundle data = new Bundle();
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putInt("page_action_vcode", pageAction);
        data.putString("email", email);
        data.putString("phoneNumber", phoneNumber);
        data.putString("areaCode", areaCode);
        data.putString("psdk_hidden_phoneNum", maskedPhone);
        // MODIFY_PWD_APPLY
        activity.navigateWithDataClearing(35, false, data);
    }

    /**
     * Dismisses the loading dialog before leaving for actions 2, 7, 8, 11 and 12. Action 6 starts
     * main-device verification with isSecond set to true and does not dismiss the dialog here.
     */
    public void handleNoVerifyClick() {
        switch (pageAction) {
            case 2:
                activity.dismissLoading();
                goBindPhone();
                break;
            case 6:
                verifyByMainDevice(true);
                break;
            case 7:
            case 12:
                activity.dismissLoading();
                goChangePhone(pageAction);
                break;
            case 8:
            case 11:
                activity.dismissLoading();
                goModifyPwd();
                break;
        }
    }

    /**
     * Shows a loading dialog and asks the presenter to refresh the environment token for this
     * action. FlowFailureCallback receives the outcome.
     */
    public void startOneKeyVerify() {
        activity.showLoading(null, true);
        int code = FingerLoginHelper.mapLoginWayCode(pageAction);
        presenter.refreshEnvToken(activity, code, new FlowFailureCallback(this));
    }

    /**
     * Auth type 1 sends an SMS with a loading dialog. Type 2 uses the slider with code 101 when a
     * pending phone exists, and otherwise an SMS. Type 4 opens the uplink page, and any other type
     * does nothing.
     */
    public void onPhoneVerifyClick(int authType) {
        if (authType == 1) {
            verifySms(true);
        } else if (authType == 2) {
            String pendingPhone = RegisterManager.getInstance().pendingPhone;
            if (!TextUtils.isEmpty(pendingPhone)) {
                int code = FingerLoginHelper.mapLoginWayCode(pageAction);
                AccountUiHelper.startSlideVerify(activity, this, 101, pendingPhone, code);
            } else {
                verifySms(true);
            }
        } else if (authType == 4) {
            goVerifyUpSms();
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Sends a back-key pingback by level only after a successful check, and no pingback for
        // other levels. Returning false after the base handler leaves the event unconsumed by this
        // method.
        if (keyCode == KeyEvent.KEYCODE_BACK && checkEnvResult != null) {
            int level = checkEnvResult.getLevel();
            if (level != 1) {
                if (level != 2) {
                    if (level == 3) {
                        LoginStatistics.sendPassportPingback("modpsd_hiskblock_back", "modpsd_noverify");
                    }
                } else {
                    LoginStatistics.sendPassportPingback("modpsd_smsverify_back", "modpsd_noverify");
                }
            } else {
                LoginStatistics.sendPassportPingback("modpsd_noverify_back", "modpsd_noverify");
            }
        }
        super.onKey(keyCode, event);
        return false;
    }

    @Override
    public String getPageCode() {
        return "";
    }
}
