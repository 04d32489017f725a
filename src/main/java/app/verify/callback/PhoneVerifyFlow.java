/*
 * Drives phone verification around sign-in: it gates and runs the mobile token prefetch, verifies
 * the user's phone or refreshes the environment token on background jobs, and continues after
 * verification. That continuation branches on the session's VerifyPhoneResult flags to bind the
 * phone, verify the account, offer a choice dialog or bind-login. State is read from singletons,
 * which must be filled before these calls: UserSession, LoginState, RegisterManager and
 * LoginManager. Requests are built by PassportApi and run through the task runner or
 * RegisterManager.sendFingerRequest. Outcomes reach the caller through ResultCallback or through
 * listener classes that act on the activity.
 */
package app.verify.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import org.velreren.video.module.icommunication.Callback;

import app.helper.AppHelperKt;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.passport.bridge.http.request.PassportRequest;
import account.core.common.ToastUtils;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.helper.PassportHelper;
import account.login.flow.LoginManager;
import account.login.flow.LoginState;
import account.callback.ActionCallback;
import account.callback.DirectBindPhoneCallback;
import account.callback.RegisterManager;
import account.callback.VerifyPhoneCallback;
import passport.dialog.BindAccountClickListener;
import passport.dialog.DialogDismissClickListener;
import passport.dialog.LoginAccountClickListener;
import passport.dialog.RegisterAccountClickListener;
import account.login.callback.MobileLoginHelper;
import app.jobs.JobManagerHolder;
import shared.lib.passport.views.base.res.R;
import app.login.ui.BaseLoginActivity;

public class PhoneVerifyFlow {
    public static String defaultString(PhoneVerifyFlow phoneverifyflow) {
        return "";
    }

    /**
     * True only for a non-null activity that is not finishing. The bind-login callbacks check it
     * first so no UI work runs on a closed screen.
     */
    public static boolean isActivityAlive(PhoneVerifyFlow phoneverifyflow, Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Forwards the failure code and message; a null callback makes this a no-op, so callers may
     * pass null freely.
     */
    public static void notifyFailed(PhoneVerifyFlow phoneverifyflow, String s, String s1,
                                    ResultCallback resultcallback) {
        if (resultcallback != null) {
            resultcallback.onFailed(s, s1);
        }
    }

    /**
     * s is the success payload: the prefetched token in startPhoneVerify, or "" from the listener
     * classes.
     */
    public static void notifySuccess(PhoneVerifyFlow phoneverifyflow, String s,
                                     ResultCallback resultcallback) {
        if (resultcallback != null) {
            resultcallback.onSuccess(s);
        }
    }

    /**
     * Sends the verify-user-phone request. s is sent as given, s1 is RSA-encrypted by
     * LoginStatistics first, and s2 is passed in plain form. The auth token, session user id,
     * login token and cookie are added from the singletons. The result travels through
     * VerifyPhoneCallback into a VerifyPhoneListener and on to resultcallback. Both background
     * entry points below call this from a posted job.
     */
    public static void verifyUserPhone2(PhoneVerifyFlow phoneverifyflow, String s, String s1,
                                        String s2, ResultCallback resultcallback) {
        String authToken = RegisterManager.getInstance().authToken;
        // An unset or empty auth token is sent as "".
        String s3 = StringUtils.isEmpty(authToken) ? "" : authToken;
        RegisterManager regManager = RegisterManager.getInstance();
        VerifyPhoneListener verifyphonelistener = new VerifyPhoneListener(
                phoneverifyflow, resultcallback);
        String s4 = UserSession.InstanceHolder.instance.userId;
        String s5 = LoginManager.getInstance().getLoginToken();
        String s6 = PassportUtils.getCookieQencry();
        SwitchLoginHelper.Companion companion = SwitchLoginHelper.Companion;
        // With switch login enabled and a user id in the session, the cookie is sent empty,
        // leaving s4 as the account field.
        if (SwitchLoginHelper.enabled) {
            if (!StringUtils.isEmpty(UserSession.InstanceHolder.instance.userId)) {
                s6 = "";
            }
        }
        // Encrypted even when empty, since verifyPhoneInBackground passes "" here.
        String s7 = LoginStatistics.rsaEncrypt(s1);
        PassportRequest request = PassportApi.getPassportApi().verifyUserPhone(
                s4,
                s3,
                s,
                s2,
                s7,
                26,
                1,
                s5,
                s6
        );
        // The callback is set before executeWithIp so the response is routed to
        // verifyphonelistener.
        request.callback = new VerifyPhoneCallback(regManager, verifyphonelistener);
        PassportApi.getTaskRunner().executeWithIp(request, null);
    }

    /**
     * Closes the verification screen according to LoginState. A decoded verify phase of 2
     * dispatches result page 6006, and a retry count of -2 dispatches result page 6007. Otherwise
     * the activity finishes, together with the session's stored login activity when this is the
     * direct SMS screen. The keyboard is hidden first in every case.
     */
    public static void finishVerifyActivity(PhoneVerifyFlow phoneverifyflow,
                                            BaseLoginActivity baseloginactivity) {
        StringUtils.hideKeyboardForActivity(baseloginactivity);
        // Worked example: pageState 5 (binary 101) has bit 0 set, and 5 >> 1 gives 2, so page 6006
        // is dispatched. pageState 4 has bit 0 clear and decodes to -1, so control falls to the
        // retry count check.
        int pageState = LoginState.SingletonHolder.instance.verifyPhase;
        // bit 0 marks that a value is stored in the upper bits
        if (((pageState & 1) == 0 ? -1 : pageState >> 1) == 2) {
            baseloginactivity.dispatchResultPage(6006, false, false, null);
        } else if (LoginState.SingletonHolder.instance.retryCount == -2) {
            baseloginactivity.dispatchResultPage(6007, true, true, null);
        } else {
            // Closes the BaseLoginActivity held by UserSession as well, so both screens close when
            // the direct SMS screen sits on top of it.
            if (baseloginactivity instanceof PhoneUpSmsDirectActivity
                    && UserSession.InstanceHolder.instance.getActivity() instanceof BaseLoginActivity) {
                ((BaseLoginActivity) UserSession.InstanceHolder.instance.getActivity()).finish();
            }
            baseloginactivity.finish();
        }
    }

    /**
     * Passes s in the s2 slot with empty s, s1 and s3. Because s3 is empty,
     * handleVerifyPhoneResult uses RegisterManager's auth token and the request variants that also
     * send s2.
     */
    public void verifyPhone(BaseLoginActivity baseloginactivity, String s) {
        handleVerifyPhoneResult(baseloginactivity, "", "", s, "");
    }

    /**
     * Passes s and s1 through with empty s2 and s3. As in verifyPhone, the empty s3 selects the
     * stored auth token and the New request variants.
     */
    public void verifyPhoneWithCode(
        BaseLoginActivity baseloginactivity, String s, String s1) {
        handleVerifyPhoneResult(baseloginactivity, s, s1, "", "");
    }

    /**
     * Posts verifyUserPhone2 to the "Passport" job queue with an empty first field, pwd as the
     * encrypted field and phone as the plain field.
     */
    public void loadUserPhoneInBackground(final String phone, final String pwd,
                                          final ResultCallback resultcallback) {
        JobManagerHolder.post(new Runnable() {
            @Override
            public void run() {
                verifyUserPhone2(PhoneVerifyFlow.this, "", pwd,
                        phone, resultcallback);
            }
        }, "Passport");
    }

    /**
     * Posts verifyUserPhone2 with s as the first field and empty encrypted and plain fields.
     */
    public void verifyPhoneInBackground(final String s,
                                        final ResultCallback resultcallback) {
        JobManagerHolder.post(new Runnable() {
            @Override
            public void run() {
                verifyUserPhone2(PhoneVerifyFlow.this, s,
                        "", "", resultcallback);
            }
        }, "Passport");
    }

    /**
     * Fails at once through resultcallback if the mobile SDK is disabled, or if the stored switch
     * for operator type 1, 2 or 3 is off; an unset switch counts as off. Other operator types skip
     * the switch checks. Otherwise it starts the prefetch and reports a non-empty token as
     * success. An empty token or a prefetch failure is reported as a failure with empty code and
     * message.
     */
    public void startPhoneVerify(BaseLoginActivity baseloginactivity,
                                 final ResultCallback resultcallback) {
        if (!MobileLoginHelper.isMobileSdkEnable(baseloginactivity)) {
            if (resultcallback != null) {
                resultcallback.onFailed("", "");
            }
            return;
        }
        // Example: operatorType 2 with its preference key never written reads the default false
        // and fails immediately without prefetching.
        int i = LoginState.SingletonHolder.instance.operatorType;
        if (i == 1 && !PassportUtils.getBooleanValue(
                "PASSPORT_OPEN_CMCC_MOBILE_VERIFY", false,
                "com.iqiyi.passportsdk.SharedPreferences")) {
            if (resultcallback != null) {
                resultcallback.onFailed("", "");
            }
            return;
        }
        if (i == 2 && !PassportUtils.getBooleanValue(
                "PASSPORT_OPEN_CUCC_MOBILE_VERIFY", false,
                "com.iqiyi.passportsdk.SharedPreferences")) {
            if (resultcallback != null) {
                resultcallback.onFailed("", "");
            }
            return;
        }
        if (i == 3 && !PassportUtils.getBooleanValue(
                "PASSPORT_OPEN_CTCC_MOBILE_VERIFY", false,
                "com.iqiyi.passportsdk.SharedPreferences")) {
            if (resultcallback != null) {
                resultcallback.onFailed("", "");
            }
            return;
        }
        MobileLoginHelper.startPrefetch(
                baseloginactivity,
                3000L,
                new Callback() {
                    @Override
                    public void onFail(Object obj) {
                        notifyFailed(PhoneVerifyFlow.this, "", "",
                                resultcallback);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // The payload is cast to String. An empty or null token counts as a
                        // failure, not a success.
                        String s = (String) obj;
                        if (!StringUtils.isEmpty(s)) {
                            notifySuccess(PhoneVerifyFlow.this, s,
                                    resultcallback);
                        } else {
                            notifyFailed(PhoneVerifyFlow.this, "", "",
                                    resultcallback);
                        }
                    }
                });
    }

    /**
     * The environment check of the password change (ModifyPwdEntranceFragment, action 8) for the
     * carrier's phone token: the parsed CheckEnvResult (level, token, auth type) goes to callback,
     * as the sign-in's environment check hands it on (app.passport.bridge.CheckEnvCallback).
     */
    public void checkEnv(Activity activity, String token,
                         app.passport.bridge.http.request.ResultCallback callback) {
        com.iqiyi.passportsdk.iface.IPassportApi api = PassportApi.getService(com.iqiyi.passportsdk.iface.IPassportApi.class);
        // The timestamp is in whole seconds, and the environment info is read from the fingerprint
        // manager for the application context.
        PassportRequest<com.iqiyi.passportsdk.bean.CheckEnvResult> request = api.checkEnvironmentRetry(
                PassportUtils.getCookieQencry(), "1.1", "", token, 1, "",
                System.currentTimeMillis() / 1000, app.login.finger.FingerLoginHelper.mapLoginWayCode(8), "454",
                com.velreren.security.fingerprint.FingerPrintManager.getInstance().getEnvInfo(PassportApi.getAppContext(), false));
        request.parser = new app.passport.parser.CheckEnvParser();
        // The caller's callback is attached directly, so the parsed result reaches it without
        // passing through PhoneVerifyFlow.
        request.callback = callback;
        PassportApi.getTaskRunner().executeWithIp(request, null);
    }

    /**
     * Prefetches the mobile token. Only when it is non-empty, an EnvRefreshRunnable carrying i as
     * its request type is posted to the "Passport" job queue. A prefetch failure or an empty token
     * is reported straight to resultcallback, and the activity is used only for the prefetch.
     */
    public void refreshEnvToken(
        final BaseLoginActivity baseloginactivity, final int i,
        final ResultCallback resultcallback) {
        Object obj = new Callback() {
            @Override
            public void onFail(Object obj) {
                notifyFailed(PhoneVerifyFlow.this, "", "", resultcallback);
            }

            @Override
            public void onSuccess(Object obj) {
                String s = (String) obj;
                if (StringUtils.isEmpty(s)) {
                    notifyFailed(PhoneVerifyFlow.this, "", "", resultcallback);
                } else {
                    JobManagerHolder.post(new EnvRefreshRunnable(PhoneVerifyFlow.this, i, resultcallback, s), "Passport");
                }
            }
        };
        MobileLoginHelper.prefetchMobile(baseloginactivity,
                ((Callback) (obj)));
    }

    /**
     * Routes by the newUser and toBind flags of the session's VerifyPhoneResult: (0,1) binds the
     * phone, (0,0) verifies the account, (1,0) shows a choice dialog and (1,1) calls
     * bindLoginAccount. Any other pair does nothing. A non-empty s3 becomes the auth token and
     * selects the variants without s2. An empty s3 takes RegisterManager's token and the New
     * variants that also send s2.
     */
    public final void handleVerifyPhoneResult(final BaseLoginActivity baseloginactivity, String s, String s1, String s2, String s3) {
        // Dereferenced without a null check, so a verify result must already be stored in
        // UserSession before this runs.
        VerifyPhoneResult verifyphoneresult = UserSession.InstanceHolder.instance.verifyPhoneResult;
        String authToken;
        boolean isUseVerifyPhoneV2;
        if (StringUtils.isEmpty(s3)) {
            authToken = RegisterManager.getInstance().authToken;
            isUseVerifyPhoneV2 = false;
        } else {
            authToken = s3;
            isUseVerifyPhoneV2 = true;
        }
        if (verifyphoneresult.newUser == 0 && verifyphoneresult.toBind == 1) {
            // The loading indicator stays up until PhoneBindCallback handles the bind response.
            baseloginactivity.showLoading(null, true);
            RegisterManager regManager = RegisterManager.getInstance();
            PhoneBindCallback phoneBindCallback = new PhoneBindCallback(this, baseloginactivity);
            String cookie;
            String acceptNotice;
            String account;
            // When logged in, the cookie and the current user's accept_notice are sent with an
            // empty account. When logged out, the session user id is the account, and the cookie
            // and notice are empty.
            if (PassportApi.isLoggedIn()) {
                cookie = PassportUtils.getCookieQencry();
                acceptNotice = PassportApi.getCurrentUser().getLoginResponse().accept_notice;
                account = "";
            } else {
                account = UserSession.InstanceHolder.instance.userId;
                cookie = "";
                acceptNotice = "";
            }
            // The account is still empty when the user is logged in or has no session user id.
            // Email logins then fall back to the session email, and all others send "".
            if (TextUtils.isEmpty(account)) {
                if (LoginState.SingletonHolder.instance.isEmailLogin) {
                    account = UserSession.InstanceHolder.instance.userEmail;
                } else {
                    account = "";
                }
            }
            String trackPage = LoginState.SingletonHolder.instance.trackPage;
            PassportRequest request;
            if (isUseVerifyPhoneV2) {
                // The encrypted field carries rsaEncrypt of an empty string. The flow number is
                // converted to a string for these bind calls, unlike the int passed in the verify
                // calls.
                request = PassportApi.getPassportApi().bindPhoneNumber(s, s1, cookie, authToken, "1",
                        LoginStatistics.rsaEncrypt(""), "", acceptNotice, String.valueOf(26), account);
            } else {
                request = PassportApi.getPassportApi().bindPhoneNumberNew(s, s1, s2, cookie, authToken, "1",
                        LoginStatistics.rsaEncrypt(""), "", acceptNotice, String.valueOf(26), account);
            }
            // DirectBindPhoneCallback also receives s1 and the track page, and hands its outcome
            // to phoneBindCallback.
            request.callback = new DirectBindPhoneCallback(regManager, s1, phoneBindCallback, trackPage);
            PassportApi.getTaskRunner().executeWithIp(request, null);
        } else if (verifyphoneresult.newUser == 0 && verifyphoneresult.toBind == 0) {
            baseloginactivity.showLoading(null, true);
            RegisterManager regManager = RegisterManager.getInstance();
            PhoneSmsCallback phoneSmsCallback = new PhoneSmsCallback(this, baseloginactivity);
            String userId;
            String cookie;
            // With switch login on and a session user id, the user id is sent with an empty
            // cookie. Otherwise a logged-in user sends the cookie with an empty user id, and a
            // logged-out user sends the session user id with an empty cookie.
            if (PassportApi.isLoggedIn()) {
                SwitchLoginHelper.Companion companion = SwitchLoginHelper.Companion;
                if (SwitchLoginHelper.enabled) {
                    if (!StringUtils.isEmpty(UserSession.InstanceHolder.instance.userId)) {
                        userId = UserSession.InstanceHolder.instance.userId;
                        cookie = "";
                    } else {
                        cookie = PassportUtils.getCookieQencry();
                        userId = "";
                    }
                } else {
                    cookie = PassportUtils.getCookieQencry();
                    userId = "";
                }
            } else {
                userId = UserSession.InstanceHolder.instance.userId;
                cookie = "";
            }
            String trackPage = LoginState.SingletonHolder.instance.trackPage;
            // The statistics session starts with the same action name given to sendFingerRequest
            // below, before the request is sent.
            LoginStatistics.startPlogin(trackPage, "verify_account.action");
            LoginStatistics.verifyBegin("");
            // s1 is URL-encoded before it goes into the verify request.
            String encoded = StringUtils.urlEncode(s1);
            regManager.sendFingerRequest(isUseVerifyPhoneV2
                    ? PassportApi.getPassportApi().verifyAccount(userId, 1, s, encoded, authToken,
                            LoginManager.getInstance().getLoginToken(), 26, cookie)
                    : PassportApi.getPassportApi().verifyAccountNew(userId, 1, s, encoded, s2, authToken,
                            LoginManager.getInstance().getLoginToken(), 26, cookie),
                    "verify_account.action", false, phoneSmsCallback);
        } else if (verifyphoneresult.newUser == 1 && verifyphoneresult.toBind == 0) {
            // No request starts on this path, so the loading indicator is dismissed before the
            // dialog waits for the user.
            baseloginactivity.dismissLoading();
            VerifyPhoneResult verifyphoneresult1 = UserSession.InstanceHolder.instance.verifyPhoneResult;
            String accountType = verifyphoneresult1.accountType;
            // Any value other than exactly 1 is treated as 0, which keeps the second button
            // visible.
            int notAllowBindOld = verifyphoneresult1.notAllowBindOld == 1 ? 1 : 0;
            String name = UserSession.InstanceHolder.instance.verifyPhoneResult.name;
            // The prompt and the first button format in the account name; the second button
            // formats accountType first, then the name.
            String choiceText = String.format(baseloginactivity.getString(
                R.string.psdk_verification_phone_choice_text), name);
            String firstButtonText = String.format(baseloginactivity.getString(
                R.string.psdk_verification_phone_choice_btn2), name);
            String secondButtonText = String.format(baseloginactivity.getString(
                R.string.psdk_verification_phone_choice_btn1), accountType, name);
            String thirdButtonText = baseloginactivity.getString(
                R.string.psdk_verification_phone_choice_btn3);
            // All three action listeners carry the same verification arguments and auth token, so
            // each button can send its own request.
            SwitchLoginClickListener switchListener = new SwitchLoginClickListener(this, baseloginactivity,
                    s, s1, s2, authToken, isUseVerifyPhoneV2);
            VerifyClickListener verifyListener = new VerifyClickListener(this, baseloginactivity,
                    s, s1, s2, authToken, isUseVerifyPhoneV2);
            ThirdPartyRegClickListener regListener = new ThirdPartyRegClickListener(this, baseloginactivity,
                    s, s1, s2, authToken, isUseVerifyPhoneV2);
            String loginFrom = LoginState.SingletonHolder.instance.getLoginFrom();
            // The third button is shown only for login sources "208" and "218". For example, "208"
            // gives 1, while any other value gives 0, including null, because equals is called on
            // the literal.
            int showThirdButton = !"208".equals(loginFrom) && !"218".equals(loginFrom) ? 0 : 1;
            String cancelText = baseloginactivity.getString(R.string.psdk_btn_cancel);
            CloseClickListener closeListener = new CloseClickListener(this, baseloginactivity);
            Dialog dialog = new Dialog(baseloginactivity, R.style.psdk_Theme_dialog);
            View contentView = LayoutInflater.from(baseloginactivity).inflate(
                R.layout.psdk_confirm_dialog_verification, null);
            TextView textView = (TextView) contentView.findViewById(R.id.tv_text);
            TextView firstButton = (TextView) contentView.findViewById(R.id.tv_btn1);
            TextView secondButton = (TextView) contentView.findViewById(R.id.tv_btn2);
            TextView thirdButton = (TextView) contentView.findViewById(R.id.tv_btn3);
            TextView cancelButton = (TextView) contentView.findViewById(R.id.tv_btn4);
            View thirdDivider = contentView.findViewById(R.id.v_divider3);
            View secondDivider = contentView.findViewById(R.id.v_divider2);
            // An empty formatted prompt falls back to the sign-in failed message.
            textView.setText(StringUtils.isEmpty(choiceText) ? baseloginactivity.getString(
                R.string.psdk_member_sign_in_failed) : choiceText);
            firstButton.setText(firstButtonText);
            secondButton.setText(secondButtonText);
            thirdButton.setText(thirdButtonText);
            cancelButton.setText(cancelText);

            // Each click wrapper receives the dialog along with the action listener it runs.
            firstButton.setOnClickListener(new BindAccountClickListener(dialog, switchListener));
            secondButton.setOnClickListener(new LoginAccountClickListener(dialog, verifyListener));
            thirdButton.setOnClickListener(new RegisterAccountClickListener(dialog, regListener));

            // The divider is hidden together with its button so no empty row
            // remains.
            if (notAllowBindOld != 0) {
                secondButton.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
            }

            if (showThirdButton == 0) {
                thirdDivider.setVisibility(View.GONE);
                thirdButton.setVisibility(View.GONE);
            }
            cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, closeListener));
            dialog.setTitle(null);
            // Touches outside the dialog do not close it; the cancel button goes through
            // CloseClickListener instead.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
            dialog.show();
            // The trace pingback is sent after the dialog is shown, once per dialog.
            LoginStatistics.sendTracePingback("new_account");
        } else if (verifyphoneresult.newUser == 1 && verifyphoneresult.toBind == 1) {
            // The (1,1) case skips the dialog and binds the login directly with the same arguments
            // and auth token.
            bindLoginAccount(baseloginactivity, s, s1, s2, authToken, isUseVerifyPhoneV2);
        }
    }

    /**
     * Sends the bind-login request for the session user id. bindLogin (without areaCode) is chosen
     * when isUseVerifyPhoneV2 is true, and bindLoginNew otherwise; the cookie is sent only when
     * logged in. The callback returns early if the activity is gone, and otherwise hides the
     * keyboard and loading first. Cancel shows a network error toast and finishes only the direct
     * SMS screen. Failure shows the sign-in failed dialog and finishes on dismiss. Success shows a
     * toast and finishes the screen, plus the session's login activity when on the direct SMS
     * screen.
     */
    public final void bindLoginAccount(final BaseLoginActivity baseloginactivity,
                                       String oldUserAuthCode, String phone,
                                       String areaCode,
                                       String newToken, boolean isUseVerifyPhoneV2) {
        baseloginactivity.showLoading(null, true);
        RegisterManager regManager = RegisterManager.getInstance();
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onCancel() {
                if (!isActivityAlive(PhoneVerifyFlow.this, baseloginactivity)) {
                    return;
                }
                StringUtils.hideKeyboardForActivity(baseloginactivity);
                baseloginactivity.dismissLoading();
                ToastUtils.show(baseloginactivity, R.string.psdk_net_err);
                if (baseloginactivity instanceof PhoneUpSmsDirectActivity) {
                    baseloginactivity.finish();
                }
            }

            @Override
            public void onFailed(String signCode, String signErrMsg) {
                if (!isActivityAlive(PhoneVerifyFlow.this, baseloginactivity)) {
                    return;
                }
                StringUtils.hideKeyboardForActivity(baseloginactivity);
                baseloginactivity.dismissLoading();
                PassportHelper.showSignInFailedDialog(baseloginactivity, signErrMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        baseloginactivity.finish();
                    }
                });
            }

            @Override
            public void onSuccess() {
                if (!isActivityAlive(PhoneVerifyFlow.this, baseloginactivity)) {
                    return;
                }
                StringUtils.hideKeyboardForActivity(baseloginactivity);
                baseloginactivity.dismissLoading();
                ToastUtils.show(baseloginactivity, R.string.psdk_phone_my_account_bind_success);
                if (baseloginactivity instanceof PhoneUpSmsDirectActivity
                        && UserSession.InstanceHolder.instance.getActivity() instanceof BaseLoginActivity) {
                    ((BaseLoginActivity) UserSession.InstanceHolder.instance.getActivity()).finish();
                }
                baseloginactivity.finish();
            }
        };
        String cookie;
        if (PassportApi.isLoggedIn()) {
            cookie = PassportUtils.getCookieQencry();
        } else {
            cookie = "";
        }
        String trackPage = LoginState.SingletonHolder.instance.trackPage;
        // The statistics session is tagged with "bind_login.action", matching the action name
        // passed to sendFingerRequest.
        LoginStatistics.startPlogin(trackPage, "bind_login.action");
        LoginStatistics.verifyBegin("");
        String userId = UserSession.InstanceHolder.instance.userId;
        regManager.sendFingerRequest(isUseVerifyPhoneV2
                ? PassportApi.getPassportApi().bindLogin(userId, 1, oldUserAuthCode, phone, newToken,
                        LoginManager.getInstance().getLoginToken(), 26, cookie)
                : PassportApi.getPassportApi().bindLoginNew(userId, 1, oldUserAuthCode, phone, areaCode, newToken,
                        LoginManager.getInstance().getLoginToken(), 26, cookie),
                "bind_login.action", true, callback);
    }

    /**
     * Picks the protocol text string for operator type 1, 2 or 3 and renders it as HTML with the
     * theme's protocol link colour. Any other operator type leaves s null, and the TextView is not
     * touched.
     */
    public void setProtocolText(BaseLoginActivity baseloginactivity,
                                TextView textview) {
        String color = null;
        String s;
        switch (LoginState.SingletonHolder.instance.operatorType) {
        case 2:
            s = baseloginactivity.getString(R.string.psdk_protocol_witi_cucc);
            break;

        case 1:
            s = baseloginactivity.getString(R.string.psdk_protocol_witi_cmcc);
            break;

        case 3:
            s = baseloginactivity.getString(R.string.psdk_protocol_witi_ctcc);
            break;

        default:
            s = null;
            break;
        }
        if (!TextUtils.isEmpty(s)) {
            // The colour string is parsed with Color.parseColor, so the theme value must be a
            // colour string that parseColor accepts.
            String defaultColor = ConfigHolder.DeviceColors.current.protocolLinkColor;
            PassportApi.getPassportSettings();
            if (!TextUtils.isEmpty(null)) {
                PassportApi.getPassportSettings();
            } else {
                color = defaultColor;
            }
            StringUtils.setHtmlText(textview, s, Color.parseColor(color));
        }
    }
}
