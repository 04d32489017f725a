/*
 * Drives the SMS verification-code screen. handleAction maps a page action type to one request:
 * SMS login, a new-device or third-party check, a phone change, binding, a device-protection
 * dialog or a main-device close. Replies come back through callbacks that hold this presenter.
 * Those callbacks and the anonymous ones here call isViewAttached first, then dismiss loading,
 * signal the countdown handler and show a toast, dialog or next page. After a plain code check
 * succeeds, sendVerifyCode hands over to handleVerifyStep, which uses the view's login type to
 * pick inspection, navigation or requestBindPhone. release nulls the view so that late callbacks
 * stop at isViewAttached.
 */
package account.verify.sms;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.phone.MoreDeviceListener;
import app.login.phone.PhoneVerifyCodeFragment;
import app.login.sms.CountdownHandler;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import app.account.ui.AccountActions;
import app.account.ui.AccountDispatcher;
import app.helper.AppHelperKt;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.ui.page.PhoneBasePage;
import account.callback.ActionCallback;
import account.callback.LoginResponseCallback;
import account.callback.RegisterManager;
import account.callback.BindPhoneCallback;
import account.login.flow.LoginState;
import account.multi.MultiAccountManager;
import net.rentarex.proxy.HttpProxy;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import passport.runtime.PassportUtils;
import app.verify.callback.PhoneVerifyFlow;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Presenter for SMS verification.
 */
public class SmsVerifyPresenter {
    
    /**
     * The attached view; every getter reads from it, and release sets it to null. Most methods
     * dereference it without a null check, so code running after a reply must pass isViewAttached
     * first.
     */
    public PhoneLoginView presenter;

    public SmsVerifyPresenter(PhoneLoginView presenter) {
        this.presenter = presenter;
    }

    /**
     * When the host is a PhoneUpSmsDirectActivity and the session holds a NavActivity, the host is
     * finished and the session's activity is returned. Each call therefore has a side effect, and
     * the FingerLoginHelper branches of handleAction get the session's activity instead of the
     * direct page.
     */
    public final NavActivity getActiveActivity() {
        NavActivity hostActivity = getHostActivity();
        if (hostActivity instanceof PhoneUpSmsDirectActivity) {
            Activity activity = UserSession.InstanceHolder.instance.getActivity();
            if (activity instanceof NavActivity) {
                NavActivity hostActivity2 = (NavActivity) activity;
                hostActivity.finish();
                return hostActivity2;
            }
        }
        return hostActivity;
    }

    public final NavActivity getHostActivity() {
        return presenter.getPageInfo();
    }

    /**
     * type selects the request; types not listed fall through to sendVerifyCode. authInfo is used
     * only by the FingerLoginHelper and openLoginPage branches, and loginTraceInfo only by the SMS
     * login branch for types 1, 4 and 5.
     */
    public void handleAction(int type, String authInfo, String loginTraceInfo) {
        switch (type) {
            case 1:
            case 4:
            case 5:
                // This loading goes through the view's showToast with the wait text.
                // loginTraceInfo goes both to the request and to SmsSendCallback.
                showLoading(PassportStrings.psdk_loading_wait);
                LoginManager.getInstance().loginBySmsCode(
                        FingerLoginHelper.mapLoginWayCode(getVcodeType()),
                        getAreaCode(), getPhoneNumber(), getAuthCode(), loginTraceInfo,
                        new SmsSendCallback(this, loginTraceInfo));
                break;
            case 3: {
                LoginStatistics.sendPassportPingback("xsb_sryzm_wcbd", "xsb_sryzm");
                RegisterManager registerManager = RegisterManager.getInstance();
                String areaCode = getAreaCode();
                String phoneNumber = getPhoneNumber();
                String authCode = getAuthCode();
                PhoneLoginCallback callback = new PhoneLoginCallback(this);
                LoginState loginState = LoginState.SingletonHolder.instance;
                // Third-party token login calls the login action directly; otherwise the new-device check is used.
                if (loginState.thirdpartyLogin) {
                    PassportRequest request = new PassportRequest<>();
                    // The query carries requestType 18, the area code, phone number and auth code,
                    // serviceId 1 and new_device_login 1. The URL-encoded session cookie is
                    // appended as token only when token use is enabled, and ToastUtils2.buildUrl
                    // produces the final URL.
                    StringBuilder builder = new StringBuilder("https://passport.example/apis/phone/mobile_thirdparty_token_login.action");
                    builder.append("?");
                    builder.append("requestType=");
                    builder.append(18);
                    builder.append("&");
                    builder.append("area_code=").append(areaCode).append("&").append("cellphoneNumber=");
                    builder.append(phoneNumber).append("&").append("authCode=").append(authCode);
                    builder.append("&");
                    builder.append("serviceId=");
                    builder.append(1);
                    builder.append("&");
                    builder.append("new_device_login=");
                    builder.append(1);
                    if (LoginState.SingletonHolder.instance.isTokenEnabled()) {
                        builder.append("&");
                        builder.append("token=");
                        builder.append(StringUtils.urlEncode(UserSession.InstanceHolder.instance.authCookie));
                    }
                    request.url = ToastUtils2.buildUrl(builder.toString());
                    // No parser: LoginResponseCallback reads the login reply from the JSON itself.
                    request.secure = true;
                    request.callback = new LoginResponseCallback(registerManager, callback);
                    ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
                    // This break ends the case, so the new-device request below runs only when the
                    // login is not a third-party token login.
                    break;
                }
                String token;
                // This is the same encoded cookie as in the third-party branch, or an empty string
                // when token use is off.
                if (loginState.isTokenEnabled()) {
                    token = StringUtils.urlEncode(UserSession.InstanceHolder.instance.authCookie);
                } else {
                    token = "";
                }
                // A null environment string from the fingerprint manager is sent as an empty
                // string, so verifyNewDevice never receives null for it.
                String envInfo = com.velreren.security.fingerprint.FingerPrintManager.getInstance().getEnvInfo(PassportApi.getAppContext(), false);
                PassportRequest request = PassportApi.getPassportApi()
                        .verifyNewDevice("18", areaCode, phoneNumber, authCode, "1", "1", token, "userinfo", envInfo == null ? "" : envInfo, "1");
                request.callback = new LoginResponseCallback(registerManager, callback);
                ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
                break;
            }
            case 6:
                // With the inspect flag set, types 6 and 7 only run sendVerifyCode. Otherwise they
                // call the account actions, and when AccountDispatcher.instance is null nothing is
                // sent and no callback ever runs.
                if (isInspectFlag()) {
                    sendVerifyCode();
                } else {
                    AccountDispatcher dispatcher = AccountDispatcher.DispatcherHolder.instance;
                    String authCode = getAuthCode();
                    String areaCode = getAreaCode();
                    String phoneNumber = getPhoneNumber();
                    ChangePhoneNetCallback callback = new ChangePhoneNetCallback(this);
                    AccountActions actions = AccountDispatcher.instance;
                    if (actions != null) {
                        actions.requestJson(authCode, areaCode, phoneNumber, callback);
                    }
                }
                break;
            case 7:
                if (isInspectFlag()) {
                    sendVerifyCode();
                } else {
                    AccountDispatcher dispatcher2 = AccountDispatcher.DispatcherHolder.instance;
                    // The view's isFirstLogin value is passed to handleRetry as the main-device
                    // flag.
                    boolean isMainDevice = presenter.isFirstLogin();
                    String authCode2 = getAuthCode();
                    String areaCode2 = getAreaCode();
                    String phoneNumber2 = getPhoneNumber();
                    ChangePhoneViewCallback callback2 = new ChangePhoneViewCallback(this);
                    AccountActions actions2 = AccountDispatcher.instance;
                    if (actions2 != null) {
                        actions2.handleRetry(isMainDevice, authCode2, areaCode2, phoneNumber2, callback2);
                    }
                }
                break;
            case 9:
                // When fingerStatus equals 4, the code is checked by verifyLogin2 with the stored
                // authResult token, and LoginTokenCallback then completes the login. authResult
                // must be non-null here, or this line throws.
                if (RegisterManager.getInstance().fingerStatus == 4) {
                    MultiAccountManager manager = new MultiAccountManager();
                    manager.verifyLogin2(LoginState.SingletonHolder.instance.authResult.token, getAuthCode(), getAreaCode(),
                            getPhoneNumber(), new LoginTokenCallback(this, manager));
                } else {
                    sendVerifyCode();
                }
                break;
            case 13:
                // newDeviceAreaCode picks the variant. The new-mobile variant casts the active
                // activity to BaseLoginActivity, and getActiveActivity may finish the direct host
                // first.
                if (LoginState.SingletonHolder.instance.newDeviceAreaCode) {
                    FingerLoginHelper.joinDeviceNewMobileYzm((BaseLoginActivity) getActiveActivity(), authInfo,
                            getAuthInfo(), getRequestParams());
                } else {
                    FingerLoginHelper.joinDeviceYzm(getActiveActivity(), authInfo, getAuthInfo(),
                            getRequestParams());
                }
                break;
            case 14:
                // The pending flag kept in RegisterManager is passed along with the code
                // submission.
                String pendingFlag = RegisterManager.getInstance().pendingFlag;
                FingerLoginHelper.submitSmsCode(getActiveActivity(), pendingFlag, authInfo,
                        getAuthInfo(), getRequestParams());
                break;
            case 18:
            case 19:
            case 20:
            case 21:
                // Types 18 to 21 show loading on the host activity directly, not through the
                // view's showToast as showLoading does.
                getHostActivity().showLoading("", true);
                AccountDispatcher dispatcher3 = AccountDispatcher.DispatcherHolder.instance;
                String authCode3 = getAuthCode();
                String areaCode3 = getAreaCode();
                String phoneNumber3 = getPhoneNumber();
                // The type is passed through so that sendCode and BindResultCallback
                // can tell actions 18 to 21 apart.
                BindResultCallback callback3 = new BindResultCallback(this, type);
                AccountActions actions3 = AccountDispatcher.instance;
                if (actions3 != null) {
                    actions3.sendCode(type, authCode3, areaCode3, phoneNumber3, callback3);
                }
                break;
            case 22:
                AccountDispatcher dispatcher4 = AccountDispatcher.DispatcherHolder.instance;
                NavActivity hostActivity = getHostActivity();
                // sMSCode comes from the view's own getAreaCode, while areaCode4 comes from this
                // class's getAreaCode, which reads the view's getSmsCode.
                String sMSCode = this.presenter.getAreaCode();
                String areaCode4 = getAreaCode();
                String phoneNumber4 = getPhoneNumber();
                AccountActions actions4 = AccountDispatcher.instance;
                if (actions4 != null) {
                    actions4.openLoginPage(hostActivity, sMSCode, authInfo, areaCode4, phoneNumber4);
                }
                break;
            case 23:
                AccountDispatcher dispatcher5 = AccountDispatcher.DispatcherHolder.instance;
                String authCode4 = getAuthCode();
                String areaCode5 = getAreaCode();
                String phoneNumber5 = getPhoneNumber();
                MainDeviceCloseCallback callback4 = new MainDeviceCloseCallback(this);
                AccountActions actions5 = AccountDispatcher.instance;
                if (actions5 != null) {
                    actions5.requestData(authCode4, areaCode5, phoneNumber5, callback4);
                }
                break;
            // Types 130, 131 and 141 only open FingerLoginHelper flows on the active activity; 141
            // also casts it to BaseLoginActivity.
            case 130:
                FingerLoginHelper.showLoginProtectDialog(getActiveActivity(), authInfo, getAuthInfo(),
                        getRequestParams());
                break;
            case 131:
                FingerLoginHelper.showSecondLoginProtectDialog(getActiveActivity(), authInfo, getAuthInfo(),
                        getRequestParams());
                break;
            case 141:
                FingerLoginHelper.confirmKeystoreLogin((BaseLoginActivity) getActiveActivity(), authInfo,
                        getAuthInfo(), getRequestParams());
                break;
            default:
                sendVerifyCode();
                break;
        }
    }

    /**
     * These accessors only forward to the view, and the view methods they call differ from their
     * names: getAreaCode returns getSmsCode, getAuthCode returns getToken and getPhoneNumber
     * returns getAccountName.
     */
    public final CountdownHandler getRequestParams() {
        return presenter.getUserInfo();
    }

    public final PhoneBasePage getAuthInfo() {
        return presenter.getPageHandler();
    }

    /**
     * After release this returns 0, which makes handleVerifyStep take its default branch.
     */
    public final int getVcodeType() {
        PhoneLoginView presenter = this.presenter;
        if (presenter == null) {
            return 0;
        }
        return presenter.getLoginType();
    }

    public final String getAreaCode() {
        return presenter.getSmsCode();
    }

    public final String getAuthCode() {
        return presenter.getToken();
    }

    public final String getPhoneNumber() {
        return presenter.getAccountName();
    }

    public final String getPageTag() {
        return presenter.getPassword();
    }

    public final boolean isInspectFlag() {
        return presenter.isSmsEnabled();
    }

    /**
     * Shows loading on the host, then checks the code. With the inspect flag set, only the auth
     * code goes to the verify center; otherwise verifySmsCode2 receives the area code, auth code,
     * phone number and mapped login way. The shared callback's success toasts and continues to
     * handleVerifyStep with the current login type. Failure reports message as an error code and
     * shows a dialog, and cancel logs a timeout pingback and goes through showError.
     */
    public final void sendVerifyCode() {
        RegisterManager registerManager;
        String areaCode;
        String authCode;
        String phoneNumber;
        int loginWay;
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onSuccess() {

                if (!isViewAttached(SmsVerifyPresenter.this)) {
                    return;
                }
                presenter.dismissLoading();
                sendHandlerMessage(SmsVerifyPresenter.this, 2);
                ToastUtils2.showToast(PassportApi.getAppContext(), PassportStrings.psdk_phone_my_account_vcode_success);
                handleVerifyStep(getVcodeType());
            }

            @Override
            public void onFailed(String message, String code) {
                if (!isViewAttached(SmsVerifyPresenter.this)) {
                    return;
                }
                presenter.dismissLoading();
                ToastUtils2.reportErrorCodes(getPageTag(), new String[]{message});
                sendHandlerMessage(SmsVerifyPresenter.this, 2);
                showDialogMessage(code, message);
            }

            @Override
            public void onCancel() {
                if (!isViewAttached(SmsVerifyPresenter.this)) {
                    return;
                }
                presenter.dismissLoading();
                LoginStatistics.sendPassportPingback("psprt_timeout", getPageTag());
                sendHandlerMessage(SmsVerifyPresenter.this, 2);
                showError(getHostActivity().getString(PassportStrings.psdk_tips_network_fail_and_try), null);
            }
        };
        // Loading is shown before either request is sent, and each callback branch dismisses it
        // once the view is still attached.
        getHostActivity().showLoading(null, true);
        if (isInspectFlag()) {
            AppHelperKt.verifyCenterVerify(getAuthCode(), callback);
        } else {
            registerManager = RegisterManager.getInstance();
            areaCode = getAreaCode();
            authCode = getAuthCode();
            phoneNumber = getPhoneNumber();
            loginWay = FingerLoginHelper.mapLoginWayCode(getVcodeType());
            LoginManager.getInstance().verifySmsCode2(areaCode, authCode, phoneNumber, loginWay, callback);
        }
    }

    /**
     * A null host skips both steps, since instanceof is false for null. A direct-SMS host also
     * finishes a BaseLoginActivity held by the session, so the user does not return to that login
     * page.
     */
    public final void closeVerifyPage() {
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
        if (getHostActivity() instanceof PhoneUpSmsDirectActivity
                && UserSession.InstanceHolder.instance.getActivity() instanceof BaseLoginActivity) {
            ((BaseLoginActivity) UserSession.InstanceHolder.instance.getActivity()).finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. RESULT_OK triggers the phone replacement. Any other
        // result for request 1 returns to page 14 and shows the set-fail toast.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
            if (requestCode == 1) {
                NavActivity hostActivity = getHostActivity();
                LoginPageType pageType = LoginPageType.UNDERLOGIN;
                hostActivity.navigateTo(14);
                int setFailMessage = PassportStrings.psdk_account_changephone_setfail;
                Context context = getHostActivity();
                ToastUtils2.showToast(context == null ? PassportApi.getAppContext() : context,
                        setFailMessage);
            }
        } else {
            // A missing Intent gives a null token, which is still passed to replacePhoneByCaptcha.
            String authCode = data != null ? data.getStringExtra("token") : null;
            showLoading(PassportStrings.psdk_loading_wait);
            RegisterManager registerManager = RegisterManager.getInstance();
            String areaCode = getAreaCode();
            String phoneNumber = getPhoneNumber();
            ChangePhoneResultCallback callback = new ChangePhoneResultCallback(this);
            // The cookie is sent only when logged in, otherwise an empty string. The service token
            // comes from RegisterManager.authToken.
            String authCookie = PassportApi.isLoggedIn() ? PassportUtils.getCookieQencry() : "";
            String serviceToken = RegisterManager.getInstance().authToken;
            PassportRequest request = PassportApi.getPassportApi().replacePhoneByCaptcha(authCookie, areaCode, phoneNumber, authCode, serviceToken);
            // BindPhoneCallback wraps ChangePhoneResultCallback together with the phone number
            // being set.
            request.callback = new BindPhoneCallback(registerManager, phoneNumber, callback);
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
        }
    }

    /**
     * After this, isViewAttached returns false, so pending replies return early; direct calls to
     * most other methods would then throw NullPointerException.
     */
    public void release() {
        if (presenter != null) {
            presenter = null;
        }
    }

    /**
     * The keyboard is hidden first. The switch uses the argument, but inner branches read
     * getVcodeType again; sendVerifyCode passes that same value, so the two agree on that path.
     */
    public void handleVerifyStep(int vcodeType) {
        StringUtils.hideKeyboardForActivity(getHostActivity());
        switch (vcodeType) {
            case 2:
            case 7:
                // With the inspect flag set, the view's isLoading decides between starting the
                // inspection and navigating: type 7 goes to page 26 with data clearing, and type 2
                // goes to page 19. Both bundles carry KEY_INSPECT_FLAG and the type. Without the
                // flag, a bind request is sent.
                if (isInspectFlag()) {
                    if (this.presenter.isLoading()) {
                        FingerLoginHelper.startInspect(getHostActivity(), getHiddenPhoneNum(), getPhoneNumber(),
                                getAreaCode(), getVcodeType(), false, getPageTag());
                    } else {
                        presenter.dismissLoading();
                        if (getVcodeType() == 7) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("KEY_INSPECT_FLAG", true);
                            bundle.putInt("page_action_vcode", 7);
                            NavActivity hostActivity = getHostActivity();
                            LoginPageType pageType = LoginPageType.CHANGE_PHONE;
                            hostActivity.navigateWithDataClearing(26, false, bundle);
                        } else if (getVcodeType() == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("page_action_vcode", 2);
                            bundle.putBoolean("KEY_INSPECT_FLAG", true);
                            NavActivity hostActivity = getHostActivity();
                            LoginPageType pageType = LoginPageType.BIND_PHONE_NUMBER;
                            hostActivity.navigateWithData(19, bundle);
                        }
                    }
                } else {
                    requestBindPhone(false);
                }
                break;
            case 6:
                // Type 6 with the inspect flag starts an inspection that also passes the account's
                // email; otherwise it binds the phone like the default branch.
                if (isInspectFlag()) {
                    FingerLoginHelper.startInspectWithEmail(getHostActivity(), getHiddenPhoneNum(), getVcodeType(),
                            getPhoneNumber(), getAreaCode(), PassportUtils.getEmail(), false, getPageTag());
                } else {
                    requestBindPhone(false);
                }
                break;
            case 9:
                // Without the inspect flag, the flow handles the result straight away with an
                // empty string as its fourth argument. With the flag, the user's phone is loaded
                // in the background and SecondInspectCallback continues.
                PhoneVerifyFlow phoneVerifyFlow = new PhoneVerifyFlow();
                if (!isInspectFlag()) {
                    phoneVerifyFlow.handleVerifyPhoneResult(getHostActivity(), getAreaCode(), getPhoneNumber(),
                            "", getAuthCode());
                } else {
                    SecondInspectCallback callback1 = new SecondInspectCallback(this, phoneVerifyFlow);
                    phoneVerifyFlow.loadUserPhoneInBackground(getAreaCode(), getPhoneNumber(), callback1);
                }
                break;
            // Types 8 and 11 open page 35 with the type, phone number and area code. The inspect
            // flag goes into the bundle when set; otherwise LoginState.isCancelled is reset to
            // false.
            case 8:
            case 11:
                presenter.dismissLoading();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("page_action_vcode", getVcodeType());
                bundle2.putString("phoneNumber", getPhoneNumber());
                bundle2.putString("areaCode", getAreaCode());
                if (isInspectFlag()) {
                    bundle2.putBoolean("KEY_INSPECT_FLAG", true);
                } else {
                    LoginState.SingletonHolder.instance.isCancelled = false;
                }
                NavActivity hostActivity2 = getHostActivity();
                LoginPageType pageType2 = LoginPageType.MODIFY_PWD_APPLY;
                hostActivity2.navigateWithDataClearing(35, true, bundle2);
                break;
            // Type 12 opens page 26 carrying the hidden phone number, with isMdeviceChangePhone
            // false and the current inspect flag.
            case 12:
                presenter.dismissLoading();
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("KEY_INSPECT_FLAG", isInspectFlag());
                bundle3.putBoolean("isMdeviceChangePhone", false);
                bundle3.putString("psdk_hidden_phoneNum", getHiddenPhoneNum());
                NavActivity hostActivity3 = getHostActivity();
                LoginPageType pageType3 = LoginPageType.CHANGE_PHONE;
                hostActivity3.navigateWithDataClearing(26, false, bundle3);
                break;
            // The default branch also covers 0, which getVcodeType returns once the view is
            // released.
            default:
                requestBindPhone(false);
                break;
        }
    }

    /**
     * z is passed through as the first argument of bindPhoneNumber4, with an empty string as the
     * fifth. Success shows the bind tip and runs handleBackPressed. On failure "P00183" opens a
     * failure dialog whose dismissal uses dismissListener. Any other failure calls
     * showDialogMessage with errorCode as the dialog text and message as the code reported on OK.
     */
    public final void requestBindPhone(boolean z) {
        RegisterManager.getInstance().bindPhoneNumber4(z,
                getAreaCode(),
                getPhoneNumber(),
                getAuthCode(),
                "",
                new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        if (!isViewAttached(SmsVerifyPresenter.this)) {
                            return;
                        }
                        presenter.dismissLoading();
                        StringUtils.hideKeyboardForActivity(getHostActivity());
                        showTipResource(SmsVerifyPresenter.this, PassportStrings.psdk_phone_my_account_bind_success);
                        handleBackPressed(SmsVerifyPresenter.this);
                    }

                    @Override
                    public void onFailed(String message, String errorCode) {
                        if (!isViewAttached(SmsVerifyPresenter.this)) {
                            return;
                        }
                        presenter.dismissLoading();
                        ToastUtils2.reportErrorCodes(getPageTag(), new String[]{message});
                        StringUtils.hideKeyboardForActivity(getHostActivity());
                        sendHandlerMessage(SmsVerifyPresenter.this, 2);
                        if ("P00183".equals(message)) {
                            PassportHelper.showFailedDialog(getHostActivity(), errorCode, dismissListener);
                        } else {
                            showDialogMessage(errorCode, message);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!isViewAttached(SmsVerifyPresenter.this)) {
                            return;
                        }
                        presenter.dismissLoading();
                        StringUtils.hideKeyboardForActivity(getHostActivity());
                        sendHandlerMessage(SmsVerifyPresenter.this, 2);
                        LoginStatistics.sendPassportPingback("psprt_timeout", getPageTag());
                        showDialogMessage(getHostActivity().getString(PassportStrings.psdk_tips_network_fail_and_try), null);
                    }
                });
    }

    /**
     * The handler may be null and is then skipped, but view.presenter must still be set, because
     * getRequestParams dereferences it.
     */
    public static void sendHandlerMessage(SmsVerifyPresenter view, int what) {
        if (view.getRequestParams() != null) {
            view.getRequestParams().sendEmptyMessage(what);
        }
    }

    /**
     * Used by the "P00183" dialog in requestBindPhone; it finishes the host only for a
     * PhoneUpSmsDirectActivity and otherwise leaves the page open.
     */
    public final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (getHostActivity() instanceof PhoneUpSmsDirectActivity) {
                getHostActivity().finish();
            }
        }
    };

    /**
     * This reads the view's getPhoneNumber, while this class's getPhoneNumber reads
     * getAccountName.
     */
    public final String getHiddenPhoneNum() {
        return presenter.getPhoneNumber();
    }

    public void showError(String msg, String ecode) {
        // A non-empty ecode is reported together with "1/1" before any display choice is made.
        if (!StringUtils.isEmpty(ecode)) {
            ToastUtils2.reportErrorCodes(getPageTag(), new String[]{ecode, "1/1"});
        }
        // For a PhoneVerifyCodeFragment view in elder mode, the page is finished first.
        // Then "P00950" on a PhoneAccountActivity shows the device-limit dialog and returns. Any
        // other code makes the fragment's error view visible.
        if (PassportUtils.isElderMode() && this.presenter instanceof PhoneVerifyCodeFragment && !StringUtils.isEmpty(ecode)) {
            this.presenter.finishPage();
            PhoneVerifyCodeFragment fragment = (PhoneVerifyCodeFragment) this.presenter;
            if (PassportUtils.isElderMode()) {
                if ("P00950".equals(ecode)) {
                    Activity activity = fragment.activity;
                    if (activity instanceof PhoneAccountActivity) {
                        String string = activity.getString(PassportStrings.psdk_login_more_device_count);
                        FingerLoginHelper.showDeviceLimitDialog(fragment.activity, string, "P00950",
                                fragment.getPageCode(), new MoreDeviceListener(fragment));
                        return;
                    }
                }
                View errorView = fragment.elderToastInfoView;
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Outside elder mode, for a non-fragment view or with no ecode, a non-empty msg is
            // toasted on the app context and the view's page is finished either way.
            if (!StringUtils.isEmpty(msg)) {
                Context context = PassportApi.getAppContext();
                ToastUtils2.showToast(context, msg);
            }
            this.presenter.finishPage();
        }
    }

    /**
     * Shows the message text through the view's showToast; it does nothing when there is no host
     * activity.
     */
    public final void showLoading(int messageId) {
        if (getHostActivity() == null) {
            return;
        }
        presenter.showToast(getHostActivity().getString(messageId));
    }

    /**
     * msg is the dialog text. Pressing OK reports code with "1/1" when it is non-null, then
     * finishes the view's page.
     */
    public void showDialogMessage(String msg, final String code) {
        FingerLoginHelper.showConfirmDialog(getHostActivity(), msg,
                getHostActivity().getString(PassportStrings.psdk_btn_OK), view -> {
                    if (code != null) {
                        ToastUtils2.reportErrorCodes(getPageTag(), new String[]{code, "1/1"});
                    }
                    presenter.finishPage();
                });
    }

    /**
     * Returns false after release; otherwise the view's isRegistered decides.
     */
    public static boolean isViewAttached(SmsVerifyPresenter view) {
        PhoneLoginView pv = view.presenter;
        return pv == null ? false : pv.isRegistered();
    }

    /**
     * Falls back to the application context when there is no host activity, so the tip still
     * shows.
     */
    public static void showTipResource(SmsVerifyPresenter p, int resId) {
        Context context = p.getHostActivity();
        ToastUtils2.showToast(context == null ? PassportApi.getAppContext() : context, resId);
    }

    /**
     * verifyPhase decides first. For example, 5 is odd and 5 >> 1 is 2, so the user goes to page
     * 22, while 4 gives -1 and moves on. Next, retryCount -2 clears back to page 14. A direct-SMS
     * host goes through closeVerifyPage, and any other host is simply finished.
     */
    public static void handleBackPressed(SmsVerifyPresenter v) {
        NavActivity hostActivity = v.getHostActivity();
        StringUtils.hideKeyboardForActivity(hostActivity);
        int i = LoginState.SingletonHolder.instance.verifyPhase;
        // An even value means no phase is set.
        if (((i & 1) == 0 ? -1 : i >> 1) == 2) {
            LoginPageType pageType = LoginPageType.EDIT_PERSONAL_INFO;
            hostActivity.navigateTo(22);
        } else if (LoginState.SingletonHolder.instance.retryCount == -2) {
            LoginPageType pageType = LoginPageType.UNDERLOGIN;
            hostActivity.navigateWithDataClearing(14, true, null);
        } else if (hostActivity instanceof PhoneUpSmsDirectActivity) {
            v.closeVerifyPage();
        } else {
            hostActivity.finish();
        }
    }

    /**
     * Nothing happens when AccountDispatcher.instance is null; otherwise the host, area code and
     * phone number go to navigateWithParams.
     */
    public static void handleAccountCallback(SmsVerifyPresenter p) {
        AccountDispatcher dispatcher = AccountDispatcher.DispatcherHolder.instance;
        NavActivity hostActivity = p.getHostActivity();
        String areaCode = p.getAreaCode();
        String phoneNumber = p.getPhoneNumber();
        AccountActions actions = AccountDispatcher.instance;
        if (actions != null) {
            actions.navigateWithParams(hostActivity, areaCode, phoneNumber);
        }
    }
}
