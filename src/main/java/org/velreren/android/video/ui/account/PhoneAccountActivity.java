/*
 * Hosts the account flow as a set of pages inside one activity: each page id is registered to a
 * fragment class, and onNewIntent turns intent extras into an action id and opens the page that
 * action calls for. The action id comes from the "actionid" extra and can be replaced by the
 * presenter's parse results, by a sub-id in the "reg_key" JSON, or by elder mode. A logged-in user
 * goes through one switch and a logged-out user through another; the logged-out path ends with a
 * fallback based on the last login way. Flow state is shared through the LoginState, UserSession
 * and RegisterManager singletons, and onDestroy resets it and settles any pending request.
 * onCreate must restore the saved page id before it calls onNewIntent, because the logged-in
 * default branch reads that id.
 */
package org.velreren.android.video.ui.account;

import app.passport.login2.UserSession;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.UserInfo;

import framework.passport.account.config.flag.AccountFlags;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.PhoneAccountClickListener;
import app.login.page.PrefetchPhoneCallback;
import app.login.page.ViewIds;
import app.login.ui.NavActivity;
import passport.login.helper.PassportHelper;
import app.jobs.JobManagerHolder;
import app.area.AreaConfig;
import app.helpers.Helpers;
import share.util.ShareUtils;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import account.login.flow.LoginState;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import account.flow.LoginRouteHandler;
import passport.session.CustomerServiceHandler;
import fingerprint.core.FingerPrintUtils;
import account.login.flow.TimedCallback;
import account.login.flow.TimedTask;
import account.callback.RegisterManager;
import account.social.SocialAccount;
import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.theme.ConfigHolder;
import account.common.ToastUtils2;
import passport.ui.account.AccountUiHelper;
import app.account.ui.AccountActions;
import app.account.ui.AccountDispatcher;
import app.account.ui.AccountPageBase;
import app.account.ui.PhoneAccountPresenter;
import account.verify3.PhoneSafetyInspectionFragment;
import account.login.ui.MobileLoginFragment;
import account.login.ui.PhoneLoginFragment;
import account.login.ui.QrLoginFragment;
import account.login.ui.ResnsLoginFragment;
import account.login.ui.SecondVerifyFragment;
import account.login.ui.SmsLoginFragment;
import account.login.ui.SmsLoginFragment2;
import account.login.fingerprint.FingerCacheClearTask;
import account.login.callback.MobileLoginHelper;
import account.modifypwd.ModifyPwdApplyUI;
import account.modifypwd.ModifyPwdEmailUI;
import account.modifypwd.ModifyPwdEntranceFragment;
import account.modifypwd.ModifyPwdPhoneFragment;
import account.modifypwd.ModifyPwdSentFragment;
import passport.xiaomi.XiaomiLoginHandler;
import lib.passport.ui.phone.BindPhoneH5Fragment;
import app.ui.phone.BindPhoneNumberUI;
import app.ui.phone.SetPasswordUI;
import passport.thirdparty.login.ThirdPartyLoginFragment;
import app.verify.callback.SetPasswordFragment;
import app.verify.callback.VerifyPhoneFragment;
import app.login.phone.EmailVerifyCodeFragment;
import app.login.phone.NewDeviceMailFragment;
import app.login.phone.PhoneVerifyCodeFragment;
import app.login.phone.PhoneVerifyDeviceFragment;
import app.login.phone.PhoneVerifyUpSmsUi;
import app.login.phone.QrVerifyFragment;
import com.gyf.immersionbar.ImmersionBar;
import app.display.OrientationCompat;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.annotation.RouterMap;

import psdk.view.OWV;
import psdk.view.PCheckBox;
import psdk.v.PRL;
import psdk.v.PSTB;

/**
 * Most registry keys end in a sub-id that onNewIntent's "biz_sub_id" switch maps to an action, for
 * example "103_101" matches case "101". "103_119" has no matching case, so for it pageType keeps
 * the value of the "actionid" extra.
 */
@RouterMap(registry = {"103_69", "103_100", "103_101", "103_115", "103_121", "103_126", "103_125", "103_129", "100_408",
        "100_409", "103_132", "103_133", "103_119", "103_145", "103_134", "103_158", "103_159", "103_160", "103_161",
        "103_87"}, value = "examplevideo://router/passport")
public class PhoneAccountActivity extends NavActivity {

    // Read from the "toastLoginFailed" extra on every intent. When true, onNewIntent shows a
    // failure toast and switches to a login page. The last-login-way routing is skipped in that
    // case.
    public boolean toastLoginFailed = false;

    // Holds the string found under "biz_params" inside the nested "biz_params" object of
    // "reg_key". startAuthorization and action 62 parse it as query parameters, so it must be set
    // before those run.
    public String regParams;
    // Defaults to -1. It is only used to choose the platform title in the toast shown when
    // toastLoginFailed is set.
    public int loginType = -1;
    // The action id that drives routing. It starts from the "actionid" extra (default 1) and can
    // then become 7 after the presenter parse calls, a mapped value from biz_sub_id, or 65 under
    // elder mode. It is copied to LoginState.actionId before any routing happens.
    public int pageType = 1;
    // A new instance is created on each onNewIntent after the previous one is released, and it is
    // released again in onDestroy. Actions 27, 28 and 39 start third-party logins through it.
    public OWV authHelper;
    // Taken from the "key_bundle" extra on every intent. It is passed unchanged to the pages for
    // actions 26, 36, 44, 50, 51 and 61, and to page 4 in switchToLoginPage.
    public Bundle intentBundle;
    // Always read this through getPresenter(), because the field stays null until the first call
    // creates it.
    public AccountPageBase presenter;
    // Restored from "current_page_id" in onCreate; -1 means there is no page to restore. It is
    // read by cases 2 and default of the logged-in switch.
    public int currentPageId = -1;
    // Non-null once the layout has been inflated. onNewIntent uses it as the "already built"
    // check, so views and colors are set up only on the first intent.
    public ViewGroup mainContainer;
    // May stay null if the layout lacks the view. setTitleRes checks for that, but setTitleText,
    // getLogoView, cases 46 and 47 of onPageChanged and cases 2 and default of the logged-in
    // switch call it directly.
    public PSTB titleBar;
    // Made visible before the mobile prefetch starts in handleThirdPartyButton.
    public PRL loadingView;
    // The title bar's right-hand text. onNewIntent gives it a color state list, and onPageChanged
    // hides it and makes it unclickable on every page change.
    public TextView rightTextView;

    // Writes the agreement state into the LoginState singleton, so every page sees the same value.
    // syncCheckBox copies it back into a checkbox, and onDestroy resets it to false.
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LoginState.SingletonHolder.instance.isAgreementChecked = isChecked;
        }
    };

    @Override
    public int getStateMode() {
        return 2;
    }

    @Override
    public void setupNavigator() {
        // Several ids share one fragment class: 0, 2 and 3 map to PhoneLoginFragment, 1 and 18 map
        // to SmsLoginFragment2, and 9 and 10 map to PhoneVerifyCodeFragment.
        registerPage(0 /* LOGIN_PHONE */, PhoneLoginFragment.class);
        registerPage(2 /* LOGIN_MAIL */, PhoneLoginFragment.class);
        registerPage(1 /* LOGIN_SMS */, SmsLoginFragment2.class);
        registerPage(3 /* LOGIN_REPWD */, PhoneLoginFragment.class);
        registerPage(4 /* LOGIN_RESMS */, SmsLoginFragment.class);
        registerPage(5 /* LOGIN_RESNS */, ResnsLoginFragment.class);
        registerPage(6 /* LOGIN_QR_CODE */, QrLoginFragment.class);
        registerPage(7 /* LOGIN_MOBILE */, MobileLoginFragment.class);
        registerPage(8 /* VERIFY_QR_CODE */, QrVerifyFragment.class);
        registerPage(16 /* SNSLOGIN */, ThirdPartyLoginFragment.class);
        registerPage(18 /* REGISTER */, SmsLoginFragment2.class);
        registerPage(19 /* BIND_PHONE_NUMBER */, BindPhoneNumberUI.class);
        registerPage(12 /* VERIFY_DEVICE */, PhoneVerifyDeviceFragment.class);
        registerPage(9 /* VERIFY_SMS_CODE */, PhoneVerifyCodeFragment.class);
        registerPage(10 /* VERIFY_SMS_CODE2 */, PhoneVerifyCodeFragment.class);
        registerPage(13 /* VERIFY_DEVICE_H5 */, NewDeviceMailFragment.class);
        registerPage(25 /* BIND_PHONE_H5 */, BindPhoneH5Fragment.class);
        registerPage(36 /* VERIFICATION_PHONE_ENTRANCE */, VerifyPhoneFragment.class);
        registerPage(40 /* INSPECT_SAFE_PAGE */, PhoneSafetyInspectionFragment.class);
        registerPage(34 /* VERIFY_EMAIL_CODE */, EmailVerifyCodeFragment.class);
        registerPage(23 /* SETTING_PWD */, SetPasswordUI.class);
        registerPage(30 /* MODIFY_PWD_ENTRANCE */, ModifyPwdEntranceFragment.class);
        registerPage(35 /* MODIFY_PWD_APPLY */, ModifyPwdApplyUI.class);
        registerPage(32 /* MODIFY_PWD_EMAIL */, ModifyPwdEmailUI.class);
        registerPage(31 /* MODIFY_PWD_PHONE */, ModifyPwdPhoneFragment.class);
        registerPage(33 /* MODIFY_PWD_SENT */, ModifyPwdSentFragment.class);
        registerPage(37 /* VERIFICATION_PHONE_SETPWD */, SetPasswordFragment.class);
        registerPage(11 /* VERIFY_UP_SMS */, PhoneVerifyUpSmsUi.class);
        registerPage(46 /* LOGIN_SECOND_VERIFY */, SecondVerifyFragment.class);
        // Runs only after every page is registered. Because getPresenter creates the presenter
        // lazily, this call may be the one that builds it.
        getPresenter().onResume();
    }

    // The presenter type is chosen once, on the first call: PhoneAccountPresenter when
    // AccountPageBase.callback is null, and LoginRouteHandler otherwise. Setting callback later
    // does not replace an existing presenter.
    public final AccountPageBase getPresenter() {
        if (presenter == null) {
            AccountPageBase.PageCallback factory = AccountPageBase.callback;
            if (factory == null) {
                presenter = new PhoneAccountPresenter(this);
            } else {
                presenter = new LoginRouteHandler(this);
            }
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class, so the presenter sees every result, including those the
        // base handled.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Runs on every finish call, including those made by onNewIntent's routing cases,
        // startAuthorization and ActivityCallback.onCancel.
        getPresenter().onStart();
        super.finish();
    }

    /**
     * Sets the title of the title bar. Passing 0 clears the title and hides the title bar.
     *
     * @param sres string resource id of the title
     */
    public void setTitleRes(int sres) {
        // A missing title bar makes this a no-op, so it can be called for pages whose layout has
        // no bar.
        if (titleBar == null) {
            return;
        }
        if (sres == 0) {
            titleBar.setTitle(null);
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setTitle(sres);
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    // Unlike setTitleRes, this makes the bar visible even for a null or empty value. It requires
    // titleBar to be non-null.
    public void setTitleText(String value) {
        titleBar.setTitle(value);
        titleBar.setVisibility(View.VISIBLE);
    }

    public ImageView getLogoView() {
        return titleBar.getLogoView();
    }

    // An exact string comparison, so a tag such as "zh_HK" counts as not traditional. The result
    // picks the lang parameter of the web pages opened for actions 37 and 38.
    public final boolean isTraditionalChinese() {
        return "zh_TW".equals(AreaConfig.getLanguageTag());
    }

    // The choice goes like this. If both the phone and area code are non-empty and the last login
    // way was SMS or fingerprint, it opens page 4 with intentBundle. If both are non-empty but the
    // last way was anything else, it opens page 1. Without a stored phone it opens page 1 when the
    // default-login switch is on, and page 0 otherwise.
    public final void switchToLoginPage() {
        UserInfo userInfo = PassportApi.getCurrentUser();
        // Reads the user object without a null check, so PassportApi.getCurrentUser() must return
        // a user here.
        if (!StringUtils.isEmpty(userInfo.getUserPhoneNum())
                && !StringUtils.isEmpty(userInfo.getAreaCode())) {
            String loginWay = FingerLoginHelper.getLastLoginWay();
            if ("LoginBySMSUI".equals(loginWay) || "login_last_by_finger".equals(loginWay)) {
                navigateWithData(4 /* LOGIN_RESMS */, intentBundle);
            } else {
                navigateTo(1 /* LOGIN_SMS */);
            }
        } else if (PassportHelper.isDefaultLoginSwitchOn()) {
            navigateTo(1 /* LOGIN_SMS */);
        } else {
            navigateTo(0 /* LOGIN_PHONE */);
        }
    }

    // Each open*Page helper passes a fixed page id to dispatchPage, along with its own clear,
    // stopPre and bundle arguments.
    public void openDeviceListPage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(20 /* PRIMARYDEVICE */, clear, stopPre, bundle);
    }

    public void openInspectSafePage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(40 /* INSPECT_SAFE_PAGE */, clear, stopPre, bundle);
    }

    public void openQrLoginPage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(6 /* LOGIN_QR_CODE */, clear, stopPre, bundle);
    }

    public void openSettingPwdPage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(23 /* SETTING_PWD */, clear, stopPre, bundle);
    }

    public final void openWebPage(String url) {
        // The title is null, so only the action and the URL set below reach the handler.
        Bundle b = Helpers.bundleOfPairs("action", "webview", "title", null);
        b.putString("url", url);
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).handleAction(b);
    }

    @Override
    public void finishAfterError(int ecode, boolean clear, boolean stopPre, Bundle bundle) {
        // Ignores ecode and always routes to page 36 with the caller's flags and bundle.
        dispatchPage(36 /* VERIFICATION_PHONE_ENTRANCE */, clear, stopPre, bundle);
    }

    public void toSmsVerifyPage(Context context, int requestCode, boolean clear, Bundle bundle) {
        // context and requestCode are not used. clear is passed as navigateWithDataClearing's
        // second argument, the position where dispatchPage passes stopPre.
        navigateWithDataClearing(9 /* VERIFY_SMS_CODE */, clear, bundle);
    }

    @Override
    public void dispatchResultPage(int resultCode, boolean clear, boolean stopPre, Bundle bundle) {
        // For 6001 the caller's bundle, clear and stopPre are discarded. Page 12 opens with a
        // fresh bundle whose "isSetPrimaryDevice" is false. Every other code goes to the base
        // class.
        if (resultCode == 6001) {
            bundle = Helpers.bundleOfFlag("isSetPrimaryDevice", false);
            navigateWithData(12 /* VERIFY_DEVICE */, bundle);
        } else {
            super.dispatchResultPage(resultCode, clear, stopPre, bundle);
        }
    }

    @Override
    public void openPrimaryDevicePage(boolean clear, boolean stopPre, boolean param, Bundle bundle) {
        // The page is 12, or 13 when clear is true. stopPre then fills dispatchPage's clear slot
        // and param fills its stopPre slot. Example: (true, false, true, b) gives dispatchPage(13,
        // false, true, b), which navigates without clearing.
        int page = 12; // VERIFY_DEVICE
        if (clear) {
            page = 13; // VERIFY_DEVICE_H5
        }
        dispatchPage(page, stopPre, param, bundle);
    }

    public void openEditPersonalInfoPage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(22 /* EDIT_PERSONAL_INFO */, clear, stopPre, bundle);
    }

    public void openVerifySmsCodePage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(9 /* VERIFY_SMS_CODE */, clear, stopPre, bundle);
    }

    public void openVerifyUpSmsPage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(11 /* VERIFY_UP_SMS */, clear, stopPre, bundle);

    }

    public void openVerifyQrCodePage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(8 /* VERIFY_QR_CODE */, clear, stopPre, bundle);
    }

    public void openSecondVerifyPage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(46 /* LOGIN_SECOND_VERIFY */, clear, stopPre, bundle);

    }

    public void openUnderLoginPage(boolean clear, boolean stopPre, Bundle bundle) {
        dispatchPage(14 /* UNDERLOGIN */, clear, stopPre, bundle);
    }

    public final void dispatchPage(int page, boolean clear, boolean stopPre, Bundle bundle) {
        // With clear set, the page opens through navigateWithDataClearing with stopPre. Without
        // it, the bundle goes to pendingData and the navigator is used directly. If navigator is
        // null, nothing opens and the bundle is dropped.
        if (clear) {
            navigateWithDataClearing(page, stopPre, bundle);
        } else {
            if (navigator != null) {
                // Stored before navigateTo so the data is already in place when navigation runs.
                this.pendingData = bundle;
                navigator.navigateTo(page);
            }
        }
    }

    // There are three callers. Action 4 passes (true, false), action 56 passes (false, false), and
    // the last-login fallback passes (false, true). currentPage only matters later, inside
    // handleMobileLogin.
    public void handleThirdPartyButton(boolean stopPre, boolean currentPage) {
        LoginStatistics.sendTracePingback("psprt_thirdbtn");
        if (MobileLoginHelper.isMobileSdkEnable(this)) {
            if (MobileLoginHelper.isPrefetchAvailable()) {
                handleMobileLogin(stopPre, currentPage);
            } else {
                // Shown before the prefetch starts. s1 records when it started, and 3000 ms is
                // passed as the prefetch time limit. The callback receives both flags so it can
                // continue with the same arguments.
                loadingView.setVisibility(View.VISIBLE);
                long s1 = System.currentTimeMillis();
                MobileLoginHelper.startPrefetch(this, 3000L,
                        new PrefetchPhoneCallback(this, s1, stopPre, currentPage));
            }
        } else {
            // Without the mobile SDK, stopPre chooses between the register page 18 and
            // switchToLoginPage.
            if (stopPre) {
                navigateTo(18 /* REGISTER */);
            } else {
                switchToLoginPage();
            }
        }
    }

    public final void handleMobileLogin(boolean stopPre, boolean currentPage) {
        String phoneNum = PassportApi.getCurrentUser().getUserPhoneNum();
        // The masked-phone check runs only when stopPre is false, currentPage is true and the
        // stored phone is valid; otherwise page 7 opens directly. Example: from the fallback call
        // (false, true), a mask that matches securityPhoneCode opens page 7. A mask that does not
        // match sends a fail pingback and opens a login page.
        if (!stopPre && currentPage && !StringUtils.isNotValidPhone(phoneNum)) {
            // Called with an empty first argument. The masked result is compared with the code
            // held in LoginState.
            String secretedPhone = AccountUiHelper.maskSecret("", phoneNum);
            if (!secretedPhone.equals(LoginState.SingletonHolder.instance.securityPhoneCode)
                    && (TextUtils.isEmpty(phoneNum) || !phoneNum.contains("@"))) {
                LoginStatistics.sendMobileLoginFailPingback(LoginState.SingletonHolder.instance.loginErrorCode, 2, 7, "");
                switchToLoginPage();
                return;
            }
            navigateWithData(7 /* LOGIN_MOBILE */, null);
            return;
        }
        navigateWithData(7 /* LOGIN_MOBILE */, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as currentPageId, which lets the logged-in default branch reopen
        // the same page after recreation.
        outState.putInt("current_page_id", getCurrentId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before any views exist.
        OrientationCompat.setOrientationCompat(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ToastUtils2.init(this);
        UserSession.InstanceHolder.instance.setNewUser(false);
        StringUtils.init();
        if (savedInstanceState != null) {
            // Must happen before onNewIntent below, because the logged-in routing reads
            // currentPageId.
            currentPageId = savedInstanceState.getInt("current_page_id", -1);
        }
        passport.finger.FingerLoginHelper.setFingerAutoShowDialog(true);
        Helpers.setWindowColor(Color.WHITE, getWindow());
        // The system-bar-background flag is only added on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        app.login.finger.PassportUtils.requestFingerPrint();
        // The launch intent goes through the same parsing and routing as any later intent.
        onNewIntent(getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Outside the expected package, the check only logs. Inside it, any Throwable from the
        // module lookup or the permission check is caught and logged, so onStart continues.
        if (!StringUtils.isVideoPackage(this)) {
            LoginStatistics.logMessage("AccountBaseActivity", "not examplevideo package ,so not check");
        } else {
            try {
                ModuleManager.getModule("qiyi_client", IClientApi.class).onVerifyPrivatePermission(this);
            } catch (Throwable e) {
                FingerPrintUtils.logThrowable(e);
            }
        }
    }

    public final void startAuthorization(boolean grant) {
        // Without a grant, the activity stays open and parks an ActivityCallback as UserSession's
        // pending request. Its onExecute calls back here with true, and its onCancel finishes the
        // activity.
        if (!grant) {
            // The authorization continues once the pending request is called back.
            UserSession.InstanceHolder.instance.pendingRequest = new ActivityCallback(this);
            return;
        }
        // The token comes from the "token" query parameter of regParams. If it is empty, the
        // activity finishes without starting authorization.
        String token = (String) ((androidx.collection.SimpleArrayMap) app.passport.helper.PassportHelper.parseQueryParams(regParams)).getOrDefault("token", null);

        if (StringUtils.isEmpty(token)) {
            LoginStatistics.logMessage("AccountBaseActivity", "token for auth is empty, so finish");
            finish();
            return;
        }

        AuthorizationCall call = new AuthorizationCall();
        // The call carries code 6 and the token as its cookie. It is stored in LoginState and also
        // sent as the "INTENT_LOGINCALL" extra.
        call.code = 6;
        call.authCookie = token;
        LoginState.SingletonHolder.instance.authorizationCall = call;
        Intent toAuthIntent = new Intent();
        // The target activity is named by a string, so renaming that class is not caught at
        // compile time.
        toAuthIntent.setClassName(getPackageName(), "org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity");
        toAuthIntent.putExtra("INTENT_LOGINCALL", call);
        startActivity(toAuthIntent);
        // Finishes right after starting the target, so this activity does not stay on the back
        // stack.
        finish();

    }

    public static void continueAuthorization(PhoneAccountActivity activity, boolean grant) {
        // Static bridge that lets ActivityCallback, which only holds a weak reference, resume the
        // flow with a grant.
        activity.startAuthorization(grant);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
        if (null == mainContainer) {
            setContentView(LayoutRes.psdk_main_phone_user_root);
            titleBar = findViewById(ViewIds.skin_title_bar);
            if (titleBar != null) {
                rightTextView = titleBar.getRightTv();
                titleBar.setOnLogoClickListener(new PhoneAccountClickListener(this));
            }
            loadingView = findViewById(ViewIds.pr_on_loading);
            CircleLoadingView circleLoadingView = findViewById(ViewIds.loading_view);
            ThemeColors themeColors = ConfigHolder.DeviceColors.current;
            if (circleLoadingView != null) {
                circleLoadingView.setLoadingColor(StringUtils.getColor(themeColors.loadingColor));
            }
            mainContainer = findViewById(ViewIds.mainContainer);
            if (navigator != null) {
                // The navigator gets the container here, the first time the layout exists.
                navigator.container = mainContainer;
            }
            // The first chain binds the status bar mask view. The second sets dark icons whenever
            // the theme reports a status bar that is not light.
            ImmersionBar.with(this)
                    .statusBarView(ViewIds.status_bar_mask)
                    .init();
            ImmersionBar.with(this).statusBarDarkFont(!StringUtils.isLightStatusBar()).init();
            ThemeColors colors = ConfigHolder.DeviceColors.current;
            int enColor = StringUtils.getColor(colors.enabledTextColor);
            int disColor = StringUtils.getColor(colors.disabledTextColor);

            // Each color lines up by index with the state set below it, and the first matching set
            // wins. Pressed gives the pressed color, enabled gives the enabled color, disabled
            // gives the disabled color, and the empty set falls back to the enabled color.
            int[] colorArray = {StringUtils.getColor(colors.pressedTextColor), enColor, disColor, enColor};
            int[][] states = {
                    new int[]{
                            android.R.attr.state_pressed
                    },
                    new int[]{
                            android.R.attr.state_enabled
                    },
                    new int[]{
                            -android.R.attr.state_enabled
                    },
                    new int[0]
            };
            ColorStateList list = new ColorStateList(states, colorArray);
            if (rightTextView != null) {
                rightTextView.setTextColor(list);
            }
        }
        // Reset on every intent. Only actions 27, 28 and 39 set it back to true.
        LoginState.SingletonHolder.instance.autoFinish = false;
        pageType = StringUtils.getIntExtraSafe(intent, "actionid", 1);
        loginType = StringUtils.getIntExtraSafe(intent, "loginType", -1);
        toastLoginFailed = StringUtils.getBooleanExtraSafe(intent, "toastLoginFailed", false);
        // Defaults to true. A fingerprint cache clear is then scheduled 1000 ms later on the
        // "Passport" queue.
        boolean supportFinger = StringUtils.getBooleanExtraSafe(intent, "key_check_finger", true);
        LoginStatistics.logMessage("AccountBaseActivity", "user check Support finger result is : " + supportFinger);
        if (supportFinger) {
            JobManagerHolder.postDelayed(new FingerCacheClearTask(), 1000L, "Passport");
        }
        intentBundle = StringUtils.getBundleExtraSafe(intent, "key_bundle");

        // 1 stops handling here, 2 switches to the mobile login.
        int type = getPresenter().parseResult(intent);
        if (type == 1) {
            return;
        }
        if (type == 2) {
            pageType = 7;
        }
        // The second parse uses the same convention as the first. A 2 from either forces pageType
        // to 7, but a biz_sub_id mapping below can still overwrite it.
        type = getPresenter().parseRequest(intent);
        if (type == 1) {
            return;
        }
        if (type == 2) {
            pageType = 7;
        }

        String rpage = StringUtils.getStringExtraSafe(intent, "rpage");
        // srcRpage is only replaced when a non-empty value arrives, so an earlier value survives.
        // The block, rseat, plug and requestCode values below are overwritten on every intent.
        if (!StringUtils.isEmpty(rpage)) {
            LoginState.SingletonHolder.instance.srcRpage = StringUtils.getStringExtraSafe(intent, "rpage");
        }
        LoginState.SingletonHolder.instance.srcBlock = StringUtils.getStringExtraSafe(intent, "block");
        UserSession.InstanceHolder.instance.rseat = StringUtils.getStringExtraSafe(intent, "rseat");
        LoginState.SingletonHolder.instance.setLoginFrom(StringUtils.getStringExtraSafe(intent, "plug"));
        LoginState.SingletonHolder.instance.requestCode = StringUtils.getIntExtraSafe(intent, "requestCode", 0);
        String regKey = StringUtils.getStringExtraSafe(intent, "reg_key");
        // Malformed JSON is logged and ignored, and pageType keeps its current value.
        if (!TextUtils.isEmpty(regKey)) {
            LoginStatistics.logMessage("AccountBaseActivity", "regKey received");
            JSONObject regData;
            try {
                regData = new JSONObject(regKey);
            } catch (JSONException e) {
                LoginStatistics.logFormat("AccountBaseActivity", "new JSONObject(reg_key):%s", new Object[]{e.getMessage()});
                regData = null;
            }
            if (regData != null) {
                JSONObject params = regData.optJSONObject("biz_params");
                if (params != null) {
                    String bizSubId = params.optString("biz_sub_id");
                    regParams = app.passport.helper.PassportHelper.getJsonString(params, "biz_params");
                    // An empty sub-id, or one with no matching case, leaves pageType unchanged.
                    // Example: "101" gives 24, and under elder mode 24 is later remapped to 65.
                    if (!TextUtils.isEmpty(bizSubId)) {
                        int action = pageType;
                        switch (bizSubId) {
                            case "100":
                                action = 1;
                                break;
                            case "101":
                                action = 24;
                                break;
                            case "115":
                                action = 3;
                                break;
                            case "121": {
                                AccountActions delegate = AccountDispatcher.instance;
                                // "121" gives 19 when the dispatcher exists and is enabled, and 20
                                // otherwise.
                                action = (delegate != null && delegate.isEnabled()) ? 19 : 20;
                                break;
                            }
                            case "126":
                                action = AccountDispatcher.DispatcherHolder.instance.isBusy() ? 22 : 15;
                                break;
                            case "125":
                                action = 16;
                                break;
                            case "408":
                                action = -2;
                                break;
                            case "409":
                            case "129": {
                                String extendParams = app.passport.helper.PassportHelper.getJsonString(params, "biz_extend_params");
                                if (!StringUtils.isEmpty(extendParams)) {
                                    // Takes the text after the first "=". For "from_where=abc"
                                    // that is "abc". Without an "=", indexOf returns -1 and the
                                    // whole string is used.
                                    String fromWhere = extendParams.substring(extendParams.indexOf("=") + 1);
                                    if (!StringUtils.isEmpty(fromWhere)) {
                                        UserSession.InstanceHolder.instance.rseat = fromWhere;
                                        Helpers.logPair("from_where value is : ", fromWhere, "BizSubIdHandler---->");
                                    }
                                }
                                action = 2;
                                break;
                            }
                            case "132":
                                action = 43;
                                break;
                            case "133":
                            case "145":
                                action = 14;
                                break;
                            case "134":
                                action = 31;
                                break;
                            case "158":
                                action = 37;
                                break;
                            case "159":
                                action = 38;
                                break;
                            case "160":
                                action = 56;
                                break;
                            case "161":
                                action = 10;
                                break;
                            case "69":
                                action = 57;
                                break;
                            case "87":
                                action = 62;
                                break;
                            default:
                                break;
                        }
                        pageType = action;
                    }
                }
            }
        }
        // Published before any branch below opens a page. onDestroy resets it to -1.
        LoginState.SingletonHolder.instance.actionId = pageType;
        if (authHelper != null) {
            // The previous helper is released before it is replaced, so each intent works with a
            // fresh instance.
            authHelper.release();
        }
        authHelper = new OWV(this);

        // Logged-in users go through this switch unless switch-login is enabled. Every case
        // returns, so they never reach the logged-out switch or the last-login fallback.
        if (PassportApi.isLoggedIn() && !SwitchLoginHelper.enabled) {
            switch (pageType) {
                case -2:
                    navigateTo(14 /* UNDERLOGIN */);
                    return;
                case 6: {
                    SocialAccount account = new SocialAccount();
                    // Platform id 1 is passed to the SNS page. Action 52 uses 38 and action 58
                    // uses 29.
                    account.platformId = 1;
                    navigateWithData(16 /* SNSLOGIN */, account);
                    return;
                }
                case 8:
                    navigateTo(25 /* BIND_PHONE_H5 */);
                    return;
                case 15:
                case 22: {
                    // Both actions use ModifyPwdCall.create(0) and then open the inspection page
                    // 40 with code 11, carrying phone, email and area code.
                    RegisterManager.getInstance().modifyPwdCall = ModifyPwdCall.create(0);
                    // Account security verification before modifying the password.
                    Bundle verifyInfo = new Bundle();
                    verifyInfo.putString("phoneNumber", PassportUtils.getPhone());
                    verifyInfo.putString("email", PassportUtils.getEmail());
                    verifyInfo.putString("areaCode", PassportUtils.getAreaCode());
                    verifyInfo.putInt("page_action_vcode", 11);
                    navigateWithData(40 /* INSPECT_SAFE_PAGE */, verifyInfo);
                    return;
                }
                case 26:
                    openVerifyUpSmsPage(false, false, intentBundle);
                    return;
                case 14:
                case 31: {
                    Bundle dataRe = Helpers.bundleOfFlag("isNeedRefreshData", true);
                    navigateWithData(20 /* PRIMARYDEVICE */, dataRe);
                    return;
                }
                case 41:
                    navigateWithDataClearing(0 /* LOGIN_PHONE */, false, null);
                    return;
                case 43:
                    getPresenter().onPause();
                    return;
                case 57:
                    startAuthorization(true);
                    return;
                case 62: {
                    Bundle ctlBundle = new Bundle();
                    // Value 1 opens page 41 with edit type 1. Any other parsed value opens page 42
                    // with edit type 2.
                    int flag = ShareUtils.parseIntSafe((String) ((androidx.collection.SimpleArrayMap) app.passport.helper.PassportHelper.parseQueryParams(regParams))
                            .getOrDefault("QYSeparateEditInfoType", null));
                    if (flag == 1) {
                        ctlBundle.putInt("KEY_EDIT_REAL_INFO_TYPE", 1);
                        navigateWithData(41 /* EDIT_NICKNAME_INFO_PAGE */, ctlBundle);
                        return;
                    }
                    ctlBundle.putInt("KEY_EDIT_REAL_INFO_TYPE", 2);
                    navigateWithData(42 /* EDIT_SELFINTRO_PAGE */, ctlBundle);
                    return;
                }
                case 1:
                    // A logged-in user asking for action 1 only sees a toast, and the activity
                    // then finishes.
                    ToastUtils2.showToast(this, getString(PassportStrings.psdk_phone_my_account_has_login));
                    finish();
                    return;
                case 2:
                    // The title bar is hidden only when a page id was restored. pageType, which is
                    // 2 here, is passed as the page data.
                    if (currentPageId != -1) {
                        titleBar.setVisibility(View.GONE);
                    }
                    navigateWithData(22 /* EDIT_PERSONAL_INFO */, pageType);
                    return;
                case 3: {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("email", PassportUtils.getEmail());
                    bundle1.putInt("page_action_vcode", 2);
                    // Set for actions 3 and 18, both of which open the inspection page 40. Action
                    // 3 passes code 2 and action 18 passes code 12.
                    LoginState.SingletonHolder.instance.inspectRequested = true;
                    navigateWithData(40 /* INSPECT_SAFE_PAGE */, bundle1);
                    return;
                }
                case 50:
                    navigateWithData(43 /* YOUTH_APPEAL_PAGE */, intentBundle);
                    return;
                case 51:
                    navigateWithData(44 /* YOUTH_VERIFY_PAGE */, intentBundle);
                    return;
                case 16:
                    // Both verification flags are cleared. Unlike the logged-out case 16, the
                    // intent cannot re-enable needPhoneVerify here.
                    LoginState.SingletonHolder.instance.needPhoneVerify = false;
                    LoginState.SingletonHolder.instance.needEntranceVerify = false;
                    navigateTo(36 /* VERIFICATION_PHONE_ENTRANCE */);
                    return;
                case 18: {
                    // Account has login, and handle account security verification.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("phoneNumber", PassportUtils.getPhone());
                    bundle2.putString("areaCode", PassportUtils.getAreaCode());
                    bundle2.putString("email", PassportUtils.getEmail());
                    bundle2.putInt("page_action_vcode", 12);
                    LoginState.SingletonHolder.instance.inspectRequested = true;
                    navigateWithData(40 /* INSPECT_SAFE_PAGE */, bundle2);
                    return;
                }
                case 19: {
                    Bundle changePhoneInfo = Helpers.bundleOfFlag("isMdeviceChangePhone", true);
                    navigateWithData(26 /* CHANGE_PHONE */, changePhoneInfo);
                    return;
                }
                case 20:
                    getPresenter().onStop();
                    return;
                case 36:
                    navigateWithData(9 /* VERIFY_SMS_CODE */, intentBundle);
                    return;
                case 37:
                    openWebPage(isTraditionalChinese()
                            ? "https://m.passport.example/m/security/deleteAccount?redirect=&lang=tw&fc=baselineandroid&isHideNav=1"
                            : "https://m.passport.example/m/security/deleteAccount?redirect=&lang=cn&fc=baselineandroid&isHideNav=1");
                    // The web page opens first and the activity then finishes, so the user goes
                    // back to the caller rather than to this screen.
                    finish();
                    return;
                case 38:
                    openWebPage(isTraditionalChinese()
                            ? "https://m.passport.example/m/security/queryAndCancel?lang=tw&fc=baselineandroid&isHideNav=1"
                            : "https://m.passport.example/m/security/queryAndCancel?lang=cn&fc=baselineandroid&isHideNav=1");
                    finish();
                    return;
                default:
                    // Reopens the restored page, hiding the title bar if it was the edit page 22.
                    // Without a restored page it opens page 14.
                    if (currentPageId != -1) {
                        navigateTo(currentPageId);
                        if (currentPageId == 22 /* EDIT_PERSONAL_INFO */) {
                            titleBar.setVisibility(View.GONE);
                        }
                        return;
                    }
                    navigateTo(14 /* UNDERLOGIN */);
                    return;
            }
        }

        int action = pageType;
        // Elder mode always logs in by SMS.
        if (PassportUtils.isElderMode() && (action == 10 || action == 6 || action == 23 || action == 33
                || action == 24 || action == 1 || action == 25)) {
            action = 65;
        }
        pageType = action;
        // Logged-out routing. Actions with no case here, including the default 1, fall through to
        // the toast or last-login logic below.
        switch (action) {
            case -2: {
                Bundle bundle1 = new Bundle();
                // An empty or missing source rpage is sent as "", so the lite activity always
                // receives the key.
                if (StringUtils.isEmpty(LoginState.SingletonHolder.instance.srcRpage)) {
                    bundle1.putString("rpage", "");
                } else {
                    bundle1.putString("rpage", LoginState.SingletonHolder.instance.srcRpage);
                }
                LiteAccountActivity.startWithParams(this, 1, bundle1);
                finish();
                return;
            }
            case 6: {
                SocialAccount account = new SocialAccount();
                account.platformId = 1;
                navigateWithData(16 /* SNSLOGIN */, account);
                return;
            }
            case 33:
                LoginStatistics.logMessage("AccountBaseActivity", "LOGIN_MOBILE");
                navigateTo(7 /* LOGIN_MOBILE */);
                return;
            case 36:
                navigateWithData(9 /* VERIFY_SMS_CODE */, intentBundle);
                return;
            case 23:
            case 24:
            case 30:
            case 41:
                navigateWithDataClearing(0 /* LOGIN_PHONE */, false, null);
                return;
            case 44:
                dispatchPage(8 /* VERIFY_QR_CODE */, false, false, intentBundle);
                return;
            case 61:
                dispatchPage(46 /* LOGIN_SECOND_VERIFY */, false, false, intentBundle);
                return;
            case 65:
                LoginStatistics.logMessage("AccountBaseActivity", "ELDER_LOGIN");
                navigateTo(1 /* LOGIN_SMS */);
                return;
            case 3:
                navigateWithDataClearing(19 /* BIND_PHONE_NUMBER */, true, null);
                return;
            case 4:
                LoginState.SingletonHolder.instance.entranceType = 3;
                // entranceType is set before the call. The (true, false) arguments send users
                // without the mobile SDK to the register page 18.
                handleThirdPartyButton(true, false);
                return;
            case 15:
                RegisterManager.getInstance().modifyPwdCall = ModifyPwdCall.create(0);
                navigateTo(30 /* MODIFY_PWD_ENTRANCE */);
                return;
            case 16:
                LoginState.SingletonHolder.instance.needPhoneVerify = false;
                LoginState.SingletonHolder.instance.needEntranceVerify = false;
                // The boolean extra named "AccountBaseActivity" is the only thing that turns
                // needPhoneVerify back on.
                if (intent.getBooleanExtra("AccountBaseActivity", false)) {
                    LoginState.SingletonHolder.instance.needPhoneVerify = true;
                }
                navigateTo(36 /* VERIFICATION_PHONE_ENTRANCE */);
                return;
            case 38:
                openWebPage(isTraditionalChinese()
                        ? "https://m.passport.example/m/security/queryAndCancel?lang=tw&fc=baselineandroid&isHideNav=1"
                        : "https://m.passport.example/m/security/queryAndCancel?lang=cn&fc=baselineandroid&isHideNav=1");
                finish();
                return;
            case 39:
                // autoFinish is set before each of the third-party logins in cases 27, 28 and 39.
                LoginState.SingletonHolder.instance.autoFinish = true;
                authHelper.loginWithWbSdk(this);
                return;
            case 48:
                // Code 6 matters in onDestroy. With it, a pending request is not cancelled by the
                // first not-logged-in branch.
                RegisterManager.getInstance().modifyPwdCall = ModifyPwdCall.create(6);
                navigateTo(30 /* MODIFY_PWD_ENTRANCE */);
                return;
            case 49: {
                Bundle bundle3 = new Bundle();
                bundle3.putString("phoneNumber", LoginState.SingletonHolder.instance.phoneNumber);
                // The phone number and its encrypted flag come from the shared state, not from
                // this intent.
                bundle3.putBoolean("phoneEncrypt", UserSession.InstanceHolder.instance.phoneEncrypted);
                navigateWithData(8 /* VERIFY_QR_CODE */, bundle3);
                return;
            }
            case 52: {
                SocialAccount account = new SocialAccount();
                account.platformId = 38;
                navigateWithData(16 /* SNSLOGIN */, account);
                return;
            }
            case 53:
                new XiaomiLoginHandler(this).startXiaomiLogin();
                return;
            case 9:
                navigateTo(12 /* VERIFY_DEVICE */);
                return;
            case 10:
                LoginStatistics.logMessage("AccountBaseActivity", "SMS_LOGIN");
                navigateTo(1 /* LOGIN_SMS */);
                return;
            case 11:
                // Cases 11, 12 and 13 open the same QR page 6 but record different sources.
                LoginState.SingletonHolder.instance.qrLoginSource = "qr_login";
                navigateTo(6 /* LOGIN_QR_CODE */);
                return;
            case 12:
                LoginState.SingletonHolder.instance.qrLoginSource = "accguard_unprodevlogin_QR";
                navigateTo(6 /* LOGIN_QR_CODE */);
                return;
            case 13:
                LoginState.SingletonHolder.instance.qrLoginSource = "accguard_loggedout_QR";
                navigateTo(6 /* LOGIN_QR_CODE */);
                return;
            case 26:
                openVerifyUpSmsPage(false, false, intentBundle);
                return;
            case 27:
                LoginState.SingletonHolder.instance.autoFinish = true;
                authHelper.presenter.startLogin(this);
                return;
            case 28:
                LoginState.SingletonHolder.instance.autoFinish = true;
                authHelper.loginWithQQ(this);
                return;
            case 29:
                navigateTo(13 /* VERIFY_DEVICE_H5 */);
                return;
            case 56:
                handleThirdPartyButton(false, false);
                return;
            case 57:
                // A logged-out user is not sent to authorization directly; the request is parked
                // until it is executed or cancelled.
                startAuthorization(false);
                return;
            case 58: {
                SocialAccount account = new SocialAccount();
                account.platformId = 29;
                account.enabled = true;
                navigateWithData(16 /* SNSLOGIN */, account);
                return;
            }
            default:
                break;
        }

        // This branch has no return. The next block is guarded by !toastLoginFailed, so the two
        // branches never both run.
        if (toastLoginFailed) {
            ToastUtils2.showToast(this, getString(PassportStrings.psdk_sns_login_fail,
                    getString(PassportHelper.getSnsTitleRes(loginType))));
            switchToLoginPage();
        }

        // Last login way
        if (!toastLoginFailed) {
            // The last-login fallback goes in this order: QR if the last way was QR, then page 5
            // on a mobile carrier, then handleThirdPartyButton(false, true). That call's
            // currentPage = true turns on the masked-phone check.
            if ("LoginByQRCodeUI".equals(FingerLoginHelper.getLastLoginWay())) {
                navigateTo(6 /* LOGIN_QR_CODE */);
                return;
            }
            if (app.passport.helper.PassportHelper.isMobileCarrier()) {
                navigateTo(5 /* LOGIN_RESNS */);
                return;
            }
            handleThirdPartyButton(false, true);
        }
    }

    @Override
    public void onPageChanged(int pageId) {
        // Reset on every change, so a page that needs the right-hand text must show it again after
        // this runs.
        if (rightTextView != null) {
            rightTextView.setVisibility(View.GONE);
            rightTextView.setClickable(false);
        }
        switch (pageId) {
            case 0: // LOGIN_PHONE
            case 2: // LOGIN_MAIL
                setTitleRes(PassportStrings.psdk_phonelogintitle);
                return;
            case 1: // LOGIN_SMS
            case 18: // REGISTER
                // In elder mode, SMS login, register and SMS verify pages all share the
                // phone-login title.
                if (PassportUtils.isElderMode()) {
                    setTitleRes(PassportStrings.psdk_phonelogintitle);
                    return;
                }
                setTitleRes(PassportStrings.psdk_login_or_register);
                return;
            case 4: // LOGIN_RESMS
                setTitleRes(PassportStrings.psdk_phone_my_account_login_sms);
                return;
            case 5: // LOGIN_RESNS
                setTitleRes(PassportStrings.psdk_title_my_account_relogin);
                return;
            case 6: // LOGIN_QR_CODE
                setTitleRes(PassportStrings.psdk_title_my_account_scan_login);
                return;
            case 7: // LOGIN_MOBILE
            case 3: // LOGIN_REPWD
                setTitleRes(PassportStrings.psdk_title_my_account_mobile_login);
                return;
            case 8: // VERIFY_QR_CODE
                setTitleRes(PassportStrings.psdk_title_my_account_authorization);
                return;
            case 14: // UNDERLOGIN
                setTitleRes(PassportStrings.psdk_phone_my_setting_account_management);
                return;
            case 16: // SNSLOGIN
            case 24: // BAIDU_LOGIN
            case 13: // VERIFY_DEVICE_H5
            case 25: // BIND_PHONE_H5
                // A zero resource hides the title bar for these full-page pages.
                setTitleRes(0);
                return;
            case 19: // BIND_PHONE_NUMBER
                setTitleRes(PassportStrings.psdk_title_bind_phone_number);
                return;
            case 12: // VERIFY_DEVICE
                setTitleRes(PassportStrings.psdk_title_my_account_device_grant);
                return;
            case 20: // PRIMARYDEVICE
                setTitleRes(PassportStrings.psdk_phone_my_account_user_device);
                return;
            case 28: // ONLINE_DEVICE
                setTitleRes(PassportStrings.psdk_onlie_device);
                return;
            case 21: // PHONENUMBER
                setTitleRes(PassportStrings.psdk_phone_my_account_primarydevice_phone);
                return;
            case 22: // EDIT_PERSONAL_INFO
                setTitleRes(PassportStrings.psdk_personal_edit_info);
                return;
            case 41: // EDIT_NICKNAME_INFO_PAGE
                setTitleRes(PassportStrings.psdk_editinfo_set_nickname);
                return;
            case 42: // EDIT_SELFINTRO_PAGE
                setTitleRes(PassportStrings.psdk_editinfo_set_intro);
                return;
            case 9: // VERIFY_SMS_CODE
            case 10: // VERIFY_SMS_CODE2
                if (PassportUtils.isElderMode()) {
                    setTitleRes(PassportStrings.psdk_phonelogintitle);
                    return;
                }
                setTitleRes(PassportStrings.psdk_title_verify_phone);
                return;
            case 23: // SETTING_PWD
                setTitleRes(PassportStrings.psdk_title_setting_pwd);
                return;
            case 26: // CHANGE_PHONE
                setTitleRes(PassportStrings.psdk_title_change_phone);
                return;
            case 30: // MODIFY_PWD_ENTRANCE
            case 35: // MODIFY_PWD_APPLY
            case 32: // MODIFY_PWD_EMAIL
            case 31: // MODIFY_PWD_PHONE
            case 33: // MODIFY_PWD_SENT
                setTitleRes(PassportStrings.psdk_modify_pwd_title);
                return;
            case 36: // VERIFICATION_PHONE_ENTRANCE
                setTitleRes(PassportStrings.psdk_verification_phone_entrance_title);
                return;
            case 37: // VERIFICATION_PHONE_SETPWD
                setTitleRes(PassportStrings.psdk_login_success);
                return;
            case 39: // VERIFY_PHONE_NUM
                setTitleRes(PassportStrings.psdk_modify_phone_num_title);
                return;
            case 40: // INSPECT_SAFE_PAGE
                setTitleRes(PassportStrings.psdk_title_my_account_safety_inspection);
                return;
            case 34: // VERIFY_EMAIL_CODE
                setTitleRes(PassportStrings.psdk_inspect_enter_email_code);
                return;
            case 43: // YOUTH_APPEAL_PAGE
                setTitleRes(PassportStrings.psdk_youth_appeal_title);
                return;
            case 44: // YOUTH_VERIFY_PAGE
                setTitleRes(PassportStrings.psdk_youth_identity_verify_title);
                return;
            case 11: // VERIFY_UP_SMS
                setTitleRes(PassportStrings.psdk_sms_btn_use_up);
                return;
            case 45: // SECURITY_CENTER
                setTitleRes(PassportStrings.psdk_security_center);
                return;
            case 46: // LOGIN_SECOND_VERIFY
                // These two set literal titles directly, bypassing setTitleRes and its null check.
                // Ids with no case leave the title bar as it was.
                titleBar.setTitle("\u5b89\u5168\u6821\u9a8c");
                titleBar.setVisibility(View.VISIBLE);
                return;
            case 47: // CHANGE_BIND_PHONE_PAGE
                titleBar.setTitle("\u4fee\u6539\u624b\u673a\u53f7");
                titleBar.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    public void syncCheckBox(PCheckBox checkBox) {
        if (checkBox == null) {
            return;
        }
        // Copies the shared agreement flag in. A null checkbox is ignored.
        checkBox.setChecked(LoginState.SingletonHolder.instance.isAgreementChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3 lets go of the activity's bar itself when the activity is destroyed.
        // Mirrors the action id set for every intent, so no stale action survives this activity.
        LoginState.SingletonHolder.instance.actionId = -1;
        LoginState state = LoginState.SingletonHolder.instance;
        // The agreement is reset for the next session. The temporary login flag is only cleared
        // when the account flag asks for it.
        state.isAgreementChecked = false;
        if (AccountFlags.resetOnDestroy) {
            state.tempLoginFlag = false;
        }
        // A parked TimedTask is dropped and RESULT_OK is set, but only when the user is logged in.
        if (UserSession.InstanceHolder.instance.pendingRequest instanceof TimedTask && PassportApi.isLoggedIn()) {
            UserSession.InstanceHolder.instance.pendingRequest = null;
            setResult(RESULT_OK);
        }
        if (state.waitingCallback) {
            Callback<String> callback = state.resultCallback;
            if (callback != null) {
                // The state is cleared before onFail runs, so the callback fires once even if it
                // re-enters this state.
                state.waitingCallback = false;
                state.resultCallback = null;
                callback.onFail("cancel");
            }
        }
        // skipFlowCleanUp is a one-shot flag: it skips the pending-request handling once and
        // resets itself.
        if (state.skipFlowCleanUp) {
            state.skipFlowCleanUp = false;
        } else {
            TimedCallback pendingRequest = UserSession.InstanceHolder.instance.pendingRequest;
            ModifyPwdCall modifyPwdCall = RegisterManager.getInstance().getModifyPwdCall();
            // The first branch cancels a pending request when logged out, unless the
            // modify-password code is 6. The second executes it when logged in and keepRequest is
            // false. The final branch cancels it when logged out with keepRequest false, which
            // only happens with code 6, and then sets keepRequest to true.
            if (pendingRequest != null && !PassportApi.isLoggedIn() && 6 != modifyPwdCall.value) {
                pendingRequest.onCancel();
                UserSession.InstanceHolder.instance.pendingRequest = null;
            } else if (pendingRequest != null
                    && PassportApi.isLoggedIn()
                    && !state.keepRequest) {
                pendingRequest.execute();
                UserSession.InstanceHolder.instance.pendingRequest = null;
            } else {
                if (pendingRequest != null
                        && !PassportApi.isLoggedIn()
                        && !state.keepRequest) {
                    pendingRequest.onCancel();
                    UserSession.InstanceHolder.instance.pendingRequest = null;
                }
                state.keepRequest = true;
            }
        }
        // Instances from earlier intents were released when the next intent replaced them.
        if (authHelper != null) {
            authHelper.release();
        }
        // The fingerprint status is reset so the next activity starts from 0.
        RegisterManager.getInstance().fingerStatus = 0;
    }

    // Parked in UserSession's pending request by startAuthorization(false). Because it holds the
    // activity weakly, the parked request does not keep a destroyed activity from being collected.
    public static class ActivityCallback extends TimedCallback {
        public WeakReference<PhoneAccountActivity> activityRef;

        public ActivityCallback(PhoneAccountActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCancel() {
            // Does nothing once the activity has been collected; otherwise it finishes the
            // activity.
            if (activityRef.get() != null) {
                activityRef.get().finish();
            }
        }

        @Override
        public void onExecute() {
            // Resumes authorization with a grant, which reads the token and starts the
            // authorization activity.
            if (activityRef.get() != null) {
                continueAuthorization(activityRef.get(), true);
            }
        }
    }
}
