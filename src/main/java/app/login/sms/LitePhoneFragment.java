/*
 * Phone number page of the lite account flow. createView builds a LiteVerifyPhonePage presenter,
 * binds the views onto it, reads the arguments, then either handles a prior check result or starts
 * the phone verify flow, and finally fills in the region and number. Submitting goes through the
 * presenter; login sends the SMS code through LoginManager, and sendSmsCallback turns the reply
 * into a slide check, a toast, an over-limit dialog or a move to SmsVerifyFragment.
 * onActivityResult handles the region picker (request 0), the slide check (1501, which resends
 * with its token) and any other OK result carrying data.
 */
package app.login.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.Region;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.CircleLoadingView;

import account.callback.ExtendedCallback;
import account.verify2.VerifyMarker;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.phone.AreaCodeClickListener;
import app.login.phone.ChangeFlowSendCallback;
import app.login.phone.ChangeFlowTimeoutCallback;
import app.login.phone.CloseClickListener;
import app.login.phone.LiteVerifyPhonePage;
import app.login.phone.PhoneInputWatcher;
import app.passport.helper.PassportHelper;
import app.passport.login.PassportLoginHelper;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import app.verify.callback.PhoneVerifyFlow;
import app.verify.callback.VerifyController;
import account.common.ToastUtils2;
import app.passport.bridge.theme.ConfigHolder;
import app.trace.TraceManager;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

/**
 * Lite phone number verification fragment.
 * Handles phone input, sending the verification code and the inspection flow.
 */
public class LitePhoneFragment extends BaseLiteFragment {

    // --- Core components ---
    public VerifyMarker presenter;

    // --- Views ---
    public TextView submitButton;
    /**
     * These views are assigned in createView through the presenter's pageHost, which that code
     * types as LitePhoneFragment; showLoading and hideLoading null-check all of them except
     * submitButton.
     */
    public TextView loadingText;
    public EditText phoneInput;
    public TextView secureText;
    public TextView regionText;
    public View submitLayout;
    public CircleLoadingView loadingView;
    public View rootView;

    // --- State ---
    public String verifyToken;
    /**
     * areaName, areaCode and phoneNumber may come from the arguments; after initPhoneInput,
     * areaCode is never empty.
     */
    public String areaName;
    public String areaCode;
    public String phoneNumber;
    /**
     * When true, createView skips starting the verify flow and calls handleCheckResult(false)
     * directly.
     */
    public boolean fromSecondInspect;

    // --- Callbacks ---
    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSubmit();
        }
    };

    /**
     * The presenter decides how the code request proceeds; the cast is needed because the field is
     * declared as VerifyMarker.
     */
    public void onSubmit() {
        ((LiteVerifyPhonePage) presenter).requestVerifyCode();
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------
    public void updatePhoneLengthFilter() {
        // Area "86" caps input at 11 characters and every other code at 50; neither branch touches
        // a null input.
        if ("86".equals(areaCode) && phoneInput != null) {
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            EditText currentInput = phoneInput;
            if (currentInput != null) {
                currentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
        }
    }

    public View createContentView() {
        return View.inflate(activity, LayoutRes.psdk_lite_verify_phone, null);
    }

    /** Returns the typed number, or the stored security phone when the masked form is shown. */
    public String getPhoneInput() {
        // If the text contains '*' and equals the stored security phone after maskSecret, the real
        // stored number is returned, so a masked, prefilled number can be submitted unchanged; any
        // other text, even with '*', is returned as typed.
        String typed = phoneInput.getText().toString();
        String rawPhone = ((UserSession.InstanceHolder) null).instance.securityPhone;
        if (!StringUtils.isEmpty(typed) && typed.contains("*")
                && AccountUiHelper.maskSecret("", rawPhone).equals(typed)) {
            return rawPhone;
        }
        return typed;
    }

    public void initPhoneInput() {
        // Region precedence: the areaCode already set, then the last saved region code, then "86".
        String lastRegionCode = FingerLoginHelper.getLastRegionCode();
        String lastRegionName = FingerLoginHelper.getLastRegionName();

        if (!TextUtils.isEmpty(areaCode)) {
            regionText.setText("+" + areaCode);
            updatePhoneLengthFilter();
        } else if (!TextUtils.isEmpty(lastRegionCode)) {
            areaCode = lastRegionCode;
            regionText.setText("+" + areaCode);
            updatePhoneLengthFilter();
        } else {
            // Falls back to the mainland region
            areaCode = "86";
            activity.getString(PassportStrings.psdk_phone_my_setting_region_mainland);
            regionText.setText("+" + areaCode);
            updatePhoneLengthFilter();
        }

        // A non-empty number is put in the input with the cursor at its end; an empty or null
        // number is normalised to "".
        if (!StringUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
            phoneInput.setSelection(phoneInput.getText().length());
        } else {
            phoneNumber = "";
        }
    }

    public boolean isPhoneValid() {
        // Exact lengths apply only to "86" (11) and "886" (10); any other code accepts any
        // non-empty input, e.g. area "1" with "5" passes.
        if ("86".equals(areaCode)) {
            return phoneInput.length() == 11;
        }
        if ("886".equals(areaCode)) {
            return phoneInput.length() == 10;
        }
        return phoneInput.length() != 0;
    }

    @Override
    public void handleBack() {
        finishActivity();
    }

    @Override
    public int getPageAction() {
        // Throws a NullPointerException before createView has created the presenter; afterwards it
        // always returns 9, which getLoginType and the bundles pass on.
        if ((LiteVerifyPhonePage) presenter == null) {
            throw null;
        }
        return 9;
    }

    // =========================================================================
    // View Creation
    // =========================================================================

    @Override
    public View createView(Bundle savedInstanceState) {
        rootView = createContentView();

        // Obtains the login helper instance
        PassportLoginHelper loginHelper = PassportLoginHelper.InstanceHolder.instance;
        LiteAccountActivity host = activity;
        // The presenter is created before any view lookup so the bindings below can be stored on
        // it.
        presenter = new LiteVerifyPhonePage(host, this);
        LoginStatistics.sendErrorPingback(getPageName());

        // The presenter binds the page views and listeners
        LiteVerifyPhonePage page = (LiteVerifyPhonePage) presenter;
        page.inputLayout = (ViewGroup) rootView.findViewById(ViewIds.phone_my_account_edit_phone_layout);
        page.successLayout = (ViewGroup) rootView.findViewById(ViewIds.psdk_inspect_verify_layout);
        page.inspectLayout = (ViewGroup) rootView.findViewById(ViewIds.psdk_rl_forbidden);
        rootView.findViewById(ViewIds.psdk_on_key_verify).setOnClickListener(page);
        rootView.findViewById(ViewIds.psdk_tv_change_accout).setOnClickListener(page);
        page.phoneText = (TextView) rootView.findViewById(ViewIds.psdk_tv_secure_phonenum);
        page.submitButton = (TextView) rootView.findViewById(ViewIds.psdk_tv_protocol);
        // Views are stored on the presenter's pageHost fields, which showLoading, hideLoading and
        // the callbacks later read.
        page.pageHost.loadingView = (CircleLoadingView) rootView.findViewById(ViewIds.loading_view);
        CircleLoadingView pageLoadingView = page.pageHost.loadingView;
        String loadingColor = ConfigHolder.DeviceColors.current.loadingColor;
        // The loading colour is applied only when the device colour config holds a non-empty
        // value.
        if (!TextUtils.isEmpty(loadingColor)) {
            pageLoadingView.setLoadingColor(StringUtils.getColor(loadingColor));
        }
        page.pageHost.submitLayout = rootView.findViewById(ViewIds.rl_btl);
        page.pageHost.loadingText = (TextView) rootView.findViewById(ViewIds.tv_submit2);
        page.pageHost.submitButton = (TextView) rootView.findViewById(ViewIds.tv_submit);
        page.pageHost.regionText = (TextView) rootView.findViewById(ViewIds.phone_my_account_region_choice);
        rootView.findViewById(ViewIds.phone_my_account_region_choice).setOnClickListener(new AreaCodeClickListener(page));
        page.pageHost.phoneInput = (EditText) rootView.findViewById(ViewIds.et_phone);
        page.pageHost.phoneInput.addTextChangedListener(new PhoneInputWatcher(page));
        LitePhoneFragment pageFragment = page.pageHost;
        pageFragment.submitLayout.setOnClickListener(pageFragment.submitClickListener);
        // Submit starts disabled; onActivityResult and the send callbacks enable it later.
        page.pageHost.submitButton.setEnabled(false);
        page.pageHost.submitLayout.setEnabled(false);
        rootView.findViewById(ViewIds.iv_close).setOnClickListener(new CloseClickListener(page));
        Bundle arguments = page.pageHost.getArguments();
        // Arguments must be read before initPhoneInput, which uses areaCode and phoneNumber.
        if (arguments != null) {
            page.pageHost.fromSecondInspect = arguments.getBoolean("from_second_inspect");
            page.pageHost.phoneNumber = arguments.getString("phoneNumber");
            page.pageHost.areaCode = arguments.getString("areaCode");
            page.pageHost.areaName = arguments.getString("areaName");
        }
        (page.smsSender = new VerifyController(page.activity, page.pageHost)).clearUserInfo();
        page.verifyService = new PhoneVerifyFlow();
        if (page.pageHost.fromSecondInspect) {
            page.handleCheckResult(false);
        } else {
            // Otherwise the activity's loading indicator is shown and phone verification starts
            // with ChangeFlowSendCallback.
            page.activity.showLoading(null, true);
            page.verifyService.startPhoneVerify(page.activity, new ChangeFlowSendCallback(page));
        }
        // Runs last so that values from the arguments take precedence over the saved region.
        page.pageHost.initPhoneInput();

        return rootView;
    }

    // =========================================================================
    // Loading State Management
    // =========================================================================

    public void showLoading() {
        // submitButton is dereferenced without a check, so it must already be bound.
        if (submitLayout != null) {
            submitLayout.setClickable(false);
        }
        if (loadingText != null) {
            loadingText.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        submitButton.setVisibility(View.GONE);
    }

    public void hideLoading() {
        if (submitLayout != null) {
            // Click handling is restored by re-setting the listener, which also makes the view
            // clickable again after showLoading disabled it.
            submitLayout.setOnClickListener(submitClickListener);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingText != null) {
            loadingText.setVisibility(View.GONE);
        }
        submitButton.setVisibility(View.VISIBLE);
    }

    // =========================================================================
    // Activity Result Handling
    // =========================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the region picker; only an OK result with a non-null region changes
        // anything.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Region selection result
            Region region = data.getParcelableExtra("region");
            if (region != null) {
                areaCode = region.regionCode;
                regionText.setText("+" + areaCode);
                updatePhoneLengthFilter();

                // Enablement is recomputed because the new region changes the required length;
                // e.g. leaving "86" for another code lets a 5-digit entry pass.
                submitButton.setEnabled(isPhoneValid());
                AccountUiHelper.refreshLiteAccount(activity);
                if (submitLayout != null) {
                    submitLayout.setEnabled(isPhoneValid());
                }

                // The saved region becomes the default for the next initPhoneInput.
                FingerLoginHelper.setLastRegionCode(areaCode);
                FingerLoginHelper.setLastRegionName(region.regionName);
                StringUtils.focusAndShowKeyboard(phoneInput, activity);
            }
        } else if (requestCode == 1501 && resultCode == Activity.RESULT_OK) {
            // Slide verification result
            verifyToken = data != null ? data.getStringExtra("token") : null;
            login(true, true);
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            ((LiteVerifyPhonePage) presenter).smsSender
                    .onInspectResult(data, requestCode, new ChangeFlowTimeoutCallback((LiteVerifyPhonePage) presenter));
        }
    }

    // =========================================================================
    // Flow Navigation
    // =========================================================================

    public static void startVerifyFlow(LitePhoneFragment fragment) {
        Bundle args = new Bundle();
        args.putString("phoneNumber", fragment.phoneNumber);
        args.putString("areaCode", fragment.areaCode);
        args.putInt("page_action_vcode", fragment.getPageAction());
        // Opens the next page with the phone, area code and page action, passing false for both
        // flags.
        fragment.activity.openPage26(false, false, args);
    }

    public void login(boolean isVerify, boolean skipSlideTicket) {
        if (isVerify) {
            // The loading state is shown only for verify calls; callers passing false keep the
            // button visible.
            showLoading();
        }

        String loginWay = FingerLoginHelper.getLastLoginWay();
        // Relogin is reported only when the last login way was SMS and the page name is
        // "sms_login_embed"; this class's page name is "ol_verification_phone", so it reports
        // "sl_login" unless getPageName is overridden.
        if ("LoginBySMSUI".equals(loginWay) && getPageName().equals("sms_login_embed")) {
            LoginStatistics.sendPassportPingbackOnly("sl_relogin", getPageName());
        } else {
            LoginStatistics.sendPassportPingbackOnly("sl_login", getPageName());
        }

        // getPhoneInput swaps a masked display back to the stored number before sending.
        phoneNumber = getPhoneInput();
        // The slide token is sent only when skipSlideTicket is true; otherwise null is passed.
        if (skipSlideTicket) {
            LoginManager.getInstance().sendSmsCode(getLoginType(), phoneNumber, areaCode, verifyToken, sendSmsCallback);
        } else {
            LoginManager.getInstance().sendSmsCode(getLoginType(), phoneNumber, areaCode, null, sendSmsCallback);
        }
    }

    // -------------------------------------------------------------------------
    // Callback handlers
    // -------------------------------------------------------------------------

    public ExtendedCallback sendSmsCallback = new ExtendedCallback() {

        @Override
        public void onFailed(String code, String msg) {
            LoginStatistics.sendPsprtPingback(getPageName(), code);
            hideLoading();
            submitButton.setEnabled(true);
            AccountUiHelper.refreshLiteAccount(activity);
            StringUtils.hideKeyboardForActivity(activity);

            CheckEnvResult capture = ((UserSession.InstanceHolder) null).instance.checkEnvResult;
            // Code "P00223" with an environment check level other than 3 opens slide verification
            // on request 1501, whose result triggers a resend; any other code, or level 3, shows
            // the server message and records a login failure.
            if ("P00223".equals(code) && capture.getLevel() != 3) {
                AccountUiHelper.startSlideVerify(
                        activity, getFragment(), 1501,
                        capture.getToken(), PassportHelper.getSportMergeType(getPageAction()));
            } else {
                ToastUtils2.showTextToast(activity, msg);
                LoginStatistics.loginFail(getPageName());
            }
        }

        @Override
        public void onData(Object data) {
            // Handled as a timeout: loading is cleared, submit re-enabled and a network error
            // toast shown.
            hideLoading();
            submitButton.setEnabled(true);
            AccountUiHelper.refreshLiteAccount(activity);
            LoginStatistics.sendPassportPingbackOnly("psprt_timeout", getPageName());
            ToastUtils2.showToast(activity, PassportStrings.psdk_net_err);
        }

        @Override
        public void onError(String code, String msg) {
            hideLoading();
            submitButton.setEnabled(true);
            AccountUiHelper.refreshLiteAccount(activity);
            StringUtils.hideKeyboardForActivity(activity);
            LoginStatistics.sendPassportPingbackOnly("psprt_P00174", getPageName());

            // An empty message falls back to the over-limit tip text; despite its name, the
            // variable holds that message.
            String pageAction = StringUtils.isEmpty(msg) ? activity.getString(PassportStrings.psdk_sms_over_limit_tips) : msg;

            // Three outcomes: a page action the activity rejects gets the message as a toast, an
            // unchecked protocol box gets the protocol toast, and otherwise the over-limit dialog
            // appears.
            if (!activity.isPermissionCodeValid(getPageAction())) {
                ToastUtils2.showTextToast(activity, pageAction);
            } else if (getProtocolCheckBox() != null && !getProtocolCheckBox().isChecked()) {
                ToastUtils2.showToast(activity, getProtocolCheckBox(), PassportStrings.psdk_not_select_protocol_info);
            } else {
                // Show SMS limit exceeded dialog
                TraceManager.getInstance().logLoginTrace(
                        getPageName(), "plogin",
                        "psms", TraceInfo.DEFAULT, "goToUpSms");
                LoginStatistics.startPlogin("sl_upsms", "upsms");
                // The phone number is stored on the shared default trace info before the tracking
                // calls.
                TraceInfo.DEFAULT.ext = phoneNumber;
                ((CustomerServiceHandler) PassportApi.getPassportConfig())
                        .eventTracker.trackEvent("PHA-ADR_PHA-APL_1_dxsx");
                String dialogTitle = activity.getString(PassportStrings.psdk_title_tip);
                String negativeBtn = activity.getString(PassportStrings.psdk_btn_cancel);
                String primaryBtn = activity.getString(PassportStrings.psdk_sms_btn_use_up);
                String secondaryBtn = activity.getString(PassportStrings.psdk_sms_btn_other_phone_up);

                //验证码短信超过限制
                LoginStatistics.sendTracePingback("duanxin_sx");
                // The listeners map to the primary button (send through the direct up-SMS page),
                // the secondary button (go to the other-phone flow) and the cancel button
                // (statistics only); the first two also clear smsFlowFlag and smsRequestPending.
                PassportHelper.showStyledAlertDialog(
                        activity, getPageName(), dialogTitle, pageAction,
                        primaryBtn, secondaryBtn, negativeBtn,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((UserSession.InstanceHolder) null).instance.smsFlowFlag = false;
                                ((UserSession.InstanceHolder) null).instance.setActivity(activity);
                                // setActivity on the session happens before the up-SMS page is
                                // started.
                                startSmsFlow(LitePhoneFragment.this);
                                LoginStatistics.sendPassportPingbackOnly("duanxin_sx_ljfs", "duanxin_sx");
                                ((UserSession.InstanceHolder) null).instance.smsRequestPending = false;

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((UserSession.InstanceHolder) null).instance.smsFlowFlag = false;
                                ((UserSession.InstanceHolder) null).instance.switchToOtherLogin = true;
                                // switchToOtherLogin is set before the verify flow opens.
                                startVerifyFlow(LitePhoneFragment.this);
                                ((UserSession.InstanceHolder) null).instance.smsRequestPending = false;
                                LoginStatistics.sendPassportPingbackOnly("duanxin_sx_qt", "duanxin_sx");
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginStatistics.sendPassportPingbackOnly("sxdx_dxsx_qx", "duanxin_sx");
                                LoginStatistics.loginCancel("sl_upsms");
                            }
                        });            }
        }

        @Override
        public void onSuccess() {
            hideLoading();
            ToastUtils2.showToast(activity, PassportStrings.psdk_phone_email_register_vcodesuccess);
            submitButton.setEnabled(true);
            AccountUiHelper.refreshLiteAccount(activity);
            LoginStatistics.sendSmsQualityPingback("sms_send", "0");

            // The bundle carries the phone, area code and page action to the SMS page.
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", getPageAction());

            ((UserSession.InstanceHolder) null).instance.smsFlowFlag = false;

            // shouldSkipSms returns false here, so this class always opens SmsVerifyFragment
            // tagged "LiteSmsVerifyUI"; subclasses can override it and onNextStep to skip that
            // page.
            if (shouldSkipSms()) {
                onNextStep();
            } else {
                LiteAccountActivity host = activity;
                SmsVerifyFragment smsFragment = new SmsVerifyFragment();
                smsFragment.setArguments(bundle);
                smsFragment.showInActivity(host, "LiteSmsVerifyUI");
            }
        }
    };

    /**
     * Used as the target fragment for the slide verification result.
     */
    public Fragment getFragment() {
        return this;
    }

    public String getPageName() {
        return "ol_verification_phone";
    }

    public static void startSmsFlow(LitePhoneFragment fragment) {
        if (fragment == null) {
            // A null fragment throws a NullPointerException before any bundle is built.
            throw null;
        }
        Bundle args = new Bundle();
        args.putString("phoneNumber", fragment.phoneNumber);
        args.putString("areaCode", fragment.areaCode);
        args.putInt("page_action_vcode", fragment.getPageAction());
        // Same bundle keys as startVerifyFlow, but opened as the direct up-SMS page.
        AccountUiHelper.startPhoneUpSmsDirect(fragment.activity, args);
    }

    public boolean shouldSkipSms() {
        return false;
    }
    public void onNextStep() {
    }
}
