/*
 * Runs a single-sign-on login screen that signs the user in with an account held by another
 * installed app, reached through a bound service. onCreate copies page labels and flags from the
 * launching intent into the shared UserSession. It then either builds the authorization page or,
 * with showAuthPage false, binds the service at once; LoginInfoCallback passes the reply to
 * updateLoginView, which chooses between a direct token request and starting an external login
 * activity. That external login answers through onNewIntent, matched by iqiyiLoginKey, and several
 * failure routes fall back to LiteAccountActivity. The static starters at the end build the
 * launching intent and store the caller's callback.
 */
package org.velreren.android.video.ui.account.zalvofen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

import app.helpers.Helpers;
import app.image.ImageLoaderFacade;
import app.login.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.StyleRes;
import app.login.page.ViewIds;
import app.zalvofen.auth.ZalvofenCancelClickListener;
import app.zalvofen.auth.ZalvofenChangeAccountClickListener;
import app.zalvofen.auth.ZalvofenCheckedChangeListener;
import app.zalvofen.auth.ZalvofenImageCallback;
import app.zalvofen.auth.ZalvofenLoginCallback;
import app.zalvofen.auth.ZalvofenLoginResultListener;
import app.login.ui.BaseLoginActivity;
import app.display.OrientationCompat;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.passport.login2.UserSession;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.login.finger.TraceInfo;
import account.login.flow.TimedCallback;
import app.passport.helper.PassportHelper;
import zalvofen.ZalvofenSdk;
import zalvofen.ZalvofenServiceConnection;
import passport.login.callback.BundleListener;
import passport.login.callback.OptKeyListener;
import zalvofen.sign.SignChecker;
import account.common.ToastUtils2;
import passport.ui.account.AccountUiHelper;
import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.view.PLL;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

public class ZalvofenActivity extends BaseLoginActivity {
    public PCheckBox protocolCheckBox;
    public PLL protocolLayout;
    public TextView zalvofenNameView;
    public PDV logoView;
    public TextView loginButton;
    /**
     * True only until the end of the first onResume, so later resumes can tell a return from
     * another screen apart from the initial start.
     */
    public boolean firstLaunch = true;
    /**
     * Gates service rebinding in onResume; cleared once a signed-in account is shown or a token
     * request starts, and set again when that request fails.
     */
    public boolean iqiyiAuthReady = true;
    /**
     * Read from KEY_SHOW_AUTH_PAGE with a default of true; false skips the layout and binds the
     * service straight away.
     */
    public boolean showAuthPage = true;
    public boolean landscape;
    /**
     * Set when the external login activity is started and cleared only when onNewIntent gets a
     * non-empty token; with no page shown, a later resume while it is still set counts as an
     * abandoned login.
     */
    public boolean waitingIqiyiAuth = false;
    /**
     * Cleared by startLiteAccount so that onDestroy keeps the shared protocol-checked flag for the
     * lite screen.
     */
    public boolean shouldResetProtocol = true;

    /**
     * Set in onNewIntent and reset in every onResume; Android delivers onNewIntent before the
     * onResume that follows it, so during that resume this flag tells whether a reply arrived.
     */
    public boolean newIntentReceived = false;

    /**
     * Key handed to the external login activity and needed again to turn its returned token into a
     * user token; 0 means no key was generated, which onNewIntent logs as an error key.
     */
    public long iqiyiLoginKey;

    /**
     * Records success only while the current trace trail equals "appAuthInner", the trail name
     * this class passes to LoginStatistics.startPlogin.
     */
    public static void logAuthSuccess(ZalvofenActivity activity) {
        if ("appAuthInner".equals(TraceInfo.DEFAULT.getTrail())) {
            LoginStatistics.loginSuccess("appAuthInner");
        }
    }

    @Override
    public void finish() {
        super.overridePendingTransitionCompat(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The booleans default to portrait and to showing the page when their extras are absent.
        landscape = StringUtils.getBooleanExtraSafe(intent, "key_landscape", false);
        String appName = StringUtils.getStringExtraSafe(intent, "rpage");
        String authToken = StringUtils.getStringExtraSafe(intent, "block");
        String authorUid = StringUtils.getStringExtraSafe(intent, "rseat");
        showAuthPage = StringUtils.getBooleanExtraSafe(intent, "KEY_SHOW_AUTH_PAGE", true);

        // The page labels go into the process-wide UserSession instance, so later statistics and
        // screens see the same values.
        UserSession session = UserSession.InstanceHolder.instance;
        session.rpage = appName;
        session.block = authToken;
        session.rseat = authorUid;

        // With a user already signed in and switch-login off, no page is built: only the
        // transition call runs before returning.
        if (PassportApi.isLoggedIn() && !SwitchLoginHelper.enabled) {
            super.overridePendingTransitionCompat(0, 0);
            return;
        }

        // If isZalvofenPackage rejects the stored package, the lite account screen takes over and
        // nothing below runs.
        if (!ZalvofenSdk.isZalvofenPackage(this, UserSession.InstanceHolder.instance.zalvofenPackage)) {
            startLiteAccount();
            return;
        }

        // Landscape gets the full-screen lite theme; portrait shows a loading indicator that
        // onDestroy hides.
        if (landscape) {
            OrientationCompat.setOrientationCompat(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            setTheme(StyleRes.psdk_lite_fullscreen);
        } else {
            OrientationCompat.setOrientationCompat(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            PassportHelper.showLoading(this);
        }
        UserSession.InstanceHolder.instance.logTag = "ZalvofenActivity ";
        // Restores the saved key so that a reply arriving after the activity is recreated can
        // still be decoded in onNewIntent.
        if (savedInstanceState != null) {
            iqiyiLoginKey = savedInstanceState.getLong("iqiyiLoginKey");
        }

        if (showAuthPage) {
            setContentView(landscape ? LayoutRes.psdk_zalvofen_landspace : LayoutRes.psdk_zalvofen);
            Window window = getWindow();
            if (window!= null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Dims whatever lies behind this window, with a dim amount of 0.2.
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.2f;
                window.setAttributes(params);
            }

            zalvofenNameView = (TextView) findViewById(ViewIds.tv_zalvofen_name);
            loginButton = (TextView) findViewById(ViewIds.tv_btn1);
            logoView = (PDV) findViewById(ViewIds.iv_icon_logo);
            protocolCheckBox = (PCheckBox) findViewById(ViewIds.psdk_cb_protocol_info);
            protocolLayout = (PLL) findViewById(ViewIds.psdk_protocl_layout);

            if (protocolCheckBox != null) {
                // The checkbox starts from the shared flag, so a choice made on an earlier screen
                // carries over.
                protocolCheckBox.setChecked(UserSession.InstanceHolder.instance.protocolChecked);
            }

            String tip = StringUtils.getStringExtraSafe(getIntent(), "title");
            TextView tipView = (TextView) findViewById(ViewIds.tv_tip);
            // The optional title extra replaces the tip text only when it is non-empty and the
            // view exists.
            if (!StringUtils.isEmpty(tip) && tipView != null) {
                tipView.setText(tip);
            }

            AccountUiHelper.setProtocolText(this, (TextView) findViewById(ViewIds.psdk_tv_protocol));
            findViewById(ViewIds.iv_close).setOnClickListener(new ZalvofenCancelClickListener(this));
            findViewById(ViewIds.tv_other).setOnClickListener(new ZalvofenChangeAccountClickListener(this));
            CheckBox checkBox = protocolCheckBox;
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(new ZalvofenCheckedChangeListener(this));
            }

            // If the package is on the authorized list with an app name, the button text is
            // formatted with that name.
            if (!StringUtils.isEmpty(UserSession.InstanceHolder.instance.zalvofenPackage)) {
                CallerInfo info = SignChecker.getAuthorizedList().get(UserSession.InstanceHolder.instance.zalvofenPackage);
                if (info != null && !StringUtils.isEmpty(info.appName) && loginButton != null) {
                    loginButton.setText(getString(PassportStrings.psdk_zalvofen_applogin, info.appName));
                }
            }
            // Draws the signed-out state first; onResume then binds the service, and
            // LoginInfoCallback may redraw the page with the account.
            updateLoginView(false, null, null, true);
        } else {
            // Without a page there is nothing to wait for, so the service is bound here and the
            // login trail starts at once.
            LoginStatistics.logMessage("ZalvofenActivity ", "try to getappLoginInfo");
            ZalvofenSdk.bindZalvofenService(new LoginInfoCallback(this));
            LoginStatistics.startPlogin("appAuthInner", "appauth");
        }
        LoginStatistics.sendTracePingback("sso_login");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared agreement flag unless startLiteAccount has handed it on to the lite
        // screen.
        if (shouldResetProtocol) {
            UserSession.InstanceHolder.instance.protocolChecked = false;
        }
        PassportHelper.hideLoading(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // only react when back key is pressed
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The cancel is logged before super handles the key, so the back press itself still
            // goes ahead as usual.
            LoginStatistics.sendPassportPingback("psprt_back", "sso_login");
            logAuthCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override 
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntentReceived = true;

        // A reply counts only if this activity generated a key; otherwise an error key is reported
        // and nothing else happens.
        if (iqiyiLoginKey > 0) {
            ZalvofenObj zalvofenObj = (ZalvofenObj) StringUtils.getParcelableExtraSafe(intent, "EXTRA_ZALVOFEN_OBJ");
            // An intent with no ZalvofenObj or an empty token is passed over, and waitingIqiyiAuth
            // stays set.
            if (zalvofenObj != null && !TextUtils.isEmpty(zalvofenObj.zalvofenToken)) {
                String token = ToastUtils2.toUserToken(zalvofenObj.zalvofenToken, iqiyiLoginKey);
                // The "TOKEN_FAILED" result from toUserToken sends the user to the lite screen
                // after an error report.
                if ("TOKEN_FAILED".equals(token)) {
                    TraceInfo.ActionReporter.report("SQ00001", "error token", "other.app");
                    LoginStatistics.logMessage("ZalvofenActivity ", "ZalvofenTransferActivity.TOKEN_FAILED");
                    logAuthError();

                    startLiteAccount();
                } else {
                    showLoading(getString(PassportStrings.psdk_loading_wait), true);
                    // true marks this login as coming through the other app's authorization,
                    // unlike requestZalvofenToken's direct path.
                    ToastUtils2.loginLastByAuth(false, token, "login_last_by_auth", new ZalvofenLoginResultListener(this, true));
                }
                // Cleared only after a token arrives, so the abandoned-login check in onResume no
                // longer fires.
                waitingIqiyiAuth = false;
            }
        } else {
            TraceInfo.ActionReporter.report("SQ00001", "error key", "other.app");
            logAuthError();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finished in onCreate (already signed in): no page to bind, as Android resumes no such activity.
        if (isFinishing()) {
            return;
        }
        LoginStatistics.logMessage("ZalvofenActivity ", Helpers.newBuilderOf("auth app name:").append(UserSession.InstanceHolder.instance.zalvofenPackage).toString());

        // Rebinds on every resume while the page shows no signed-in account; updateLoginView
        // clears iqiyiAuthReady once an account appears, which stops the rebinding.
        if (showAuthPage && iqiyiAuthReady) {
            LoginStatistics.logMessage("ZalvofenActivity ", "try to getappLoginInfo");
            ZalvofenSdk.bindZalvofenService(new LoginInfoCallback(this));
        }

        if (firstLaunch) {
            // Sent on the first resume only.
            LoginStatistics.sendErrorPingback("iqauth_req");
        }

        /**
         * auth finished and the showAuthPage is true
         */
        if (!firstLaunch && !newIntentReceived && showAuthPage) {
            // Example: the user opens the external login and backs out of it; onResume then runs
            // with firstLaunch false and no new intent, so the attempt is logged as cancelled.
            logAuthCancel();
        }
        // Reset after both checks so that the next resume without a reply is treated as one.
        newIntentReceived = false;

        /**
         * auth finished and the showAuthPage is false
         */
        if (!firstLaunch && !showAuthPage && !isFinishing() && waitingIqiyiAuth) {
            // With no page to return to, an abandoned external login falls through to the lite
            // screen.
            startLiteAccount();
            logAuthCancel();
        }
        firstLaunch = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so the key outlives recreation.
        outState.putLong("iqiyiLoginKey", iqiyiLoginKey);
    }

    /**
     * Receives account info from the bound service; the weak reference means a late reply does not
     * keep a destroyed activity in memory, and such a reply is only logged.
     */
    public static class LoginInfoCallback implements BundleListener {
        public WeakReference<ZalvofenActivity> activityRef;

        public LoginInfoCallback(ZalvofenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Bundle bundle) {
            LoginStatistics.logMessage("ZalvofenActivity ", "onGetIqiyiUserInfo success");
            // Plain Bundle getters give false or null for missing keys, which updateLoginView
            // treats as signed out or as no name or icon.
            final boolean isLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
            final String uname = bundle.getString("KEY_INFO_UNAME");
            final String uicon = bundle.getString("KEY_INFO_UICON");
            final boolean needIqiyiAuth = StringUtils.getBooleanSafe(bundle, "KEY_NEED_IQIYI_AUTH");

            ZalvofenActivity zalvofenActivity = activityRef.get();
            if (zalvofenActivity == null) {
                LoginStatistics.logMessage("ZalvofenActivity ", "onGetIqiyiUserInfo zalvofenActivity is null, so return");
                return;
            }
            zalvofenActivity.updateLoginView(isLogin, uname, uicon, needIqiyiAuth);
        }

        @Override
        public void onFailure() {
            LoginStatistics.logMessage("ZalvofenActivity ", "getIqiyiLoginInfo onFail");
            ZalvofenActivity zalvofenActivity = activityRef.get();
            if (zalvofenActivity == null) {
                LoginStatistics.logMessage("ZalvofenActivity ", "onFail zalvofenActivity is null, so return");
                return;
            }
            // Without a page, failure goes straight to the external login, passing needReboot as
            // the negation of StringUtils.isIqiyiUnavailable; with a page, the signed-out view is
            // redrawn.
            if (!zalvofenActivity.showAuthPage) {
                zalvofenActivity.toIqiyiLogin(!StringUtils.isIqiyiUnavailable());
            } else {
                zalvofenActivity.updateLoginView(false, null, null, true);
            }
        }
    }

    /**
     * Opens LiteAccountActivity with this activity's page labels, title and landscape flag, with
     * key_skip_iqiyi_auth set to true; CLEAR_CALLBACK is true only when UserSession holds no
     * pending caller callback.
     */
    public final void startLiteAccount() {
        Intent intent = getIntent();
        Intent liteIntent = new Intent(this, LiteAccountActivity.class);
        liteIntent.putExtra("actionid", 1);
        liteIntent.putExtra("key_skip_iqiyi_auth", true);
        liteIntent.putExtra("key_landscape", landscape);
        if (null != intent) {
            liteIntent.putExtra("rpage", StringUtils.getStringExtraSafe(intent, "rpage"));
            liteIntent.putExtra("block", StringUtils.getStringExtraSafe(intent, "block"));
            liteIntent.putExtra("rseat", StringUtils.getStringExtraSafe(intent, "rseat"));
            liteIntent.putExtra("title", StringUtils.getStringExtraSafe(intent, "title"));
        }
        liteIntent.putExtra("CLEAR_CALLBACK", UserSession.InstanceHolder.instance.pendingRequest == null);
        startActivity(liteIntent);

        // Lets the agreement choice made here survive onDestroy for the lite screen.
        shouldResetProtocol = false;
        overridePendingTransitionCompat(0, 0);
    }

    /**
     * Chooses the next step from the service reply. With the page shown it only arms the login
     * button: a signed-in account gets its name, remote avatar and a button that asks for a token
     * directly unless needIqiyiAuth is set, while the signed-out state shows the app icon and a
     * button that starts the external login.
     */
    public final void updateLoginView(final boolean isLogin, String uname, String uicon, final boolean needIqiyiAuth) {
        if (showAuthPage) {
            if (isLogin) {
                if (!StringUtils.isEmpty(uicon)) {
                    PDV logo = logoView;
                    // Skips the image load when the activity is already finishing.
                    if (logo != null && !StringUtils.isEmpty(uicon) && !isFinishing()) {
                        ImageLoaderFacade.loadUrl(this, uicon, new ZalvofenImageCallback(this, logo));
                    }
                }
                // Clearing this stops onResume from rebinding the service and redrawing over the
                // account now shown.
                iqiyiAuthReady = false;
                zalvofenNameView.setVisibility(View.VISIBLE);
                zalvofenNameView.setText(uname);

                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        CheckBox checkBox = ZalvofenActivity.this.protocolCheckBox;
                        if (checkBox != null) {
                            // The checkbox state is read at click time into the shared flag; with
                            // no checkbox, the flag already in UserSession decides.
                            UserSession.InstanceHolder.instance.protocolChecked = checkBox.isChecked();
                        }
                        final ZalvofenActivity zalvofenActivity = ZalvofenActivity.this;
                        // Without agreement nothing starts: a toast points at the checkbox and the
                        // protocol row is shaken.
                        if (UserSession.InstanceHolder.instance.protocolChecked) {
                            LoginStatistics.startPlogin("appAuthInner", "appauth");
                            LoginStatistics.sendPingbackWithBtype("iqauth_req", "iqauth_req_op", "iqauth_req", "");
                            // needIqiyiAuth is fixed when this listener is built; a later reply
                            // sets a new listener instead of changing this one.
                            if (needIqiyiAuth) {
                                toIqiyiLogin(true);
                            } else {
                                requestZalvofenToken();
                            }
                        } else {
                            ToastUtils2.showToast(zalvofenActivity, zalvofenActivity.protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
                            AccountUiHelper.shakeView(ZalvofenActivity.this.protocolLayout);
                        }
                    }
                });
            } else {
                updateAppIcon();
                zalvofenNameView.setVisibility(View.GONE);

                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        CheckBox checkBox = ZalvofenActivity.this.protocolCheckBox;
                        if (checkBox != null) {
                            UserSession.InstanceHolder.instance.protocolChecked = checkBox.isChecked();
                        }
                        final ZalvofenActivity zalvofenActivity = ZalvofenActivity.this;
                        if (UserSession.InstanceHolder.instance.protocolChecked) {
                            LoginStatistics.startPlogin("appAuthInner", "appauth");
                            LoginStatistics.sendPingbackWithBtype("iqauth_req", "iqauth_req_op", "iqauth_req", "");
                            toIqiyiLogin(true);
                        } else {
                            ToastUtils2.showToast(zalvofenActivity, zalvofenActivity.protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
                            AccountUiHelper.shakeView(ZalvofenActivity.this.protocolLayout);
                        }
                    }
                });
            }
        } else if (isLogin && !needIqiyiAuth) {
            // Example: with showAuthPage false, a reply of isLogin true and needIqiyiAuth false
            // requests the token, while isLogin false or needIqiyiAuth true starts the external
            // login.
            requestZalvofenToken();
        } else {
            toIqiyiLogin(true);
        }
    }

    /**
     * Picks a logo by the caller's package name; unknown packages get the generic zalvofen icon.
     * Does nothing when the package is blank or the logo view is missing.
     */
    public final void updateAppIcon() {
        if (StringUtils.isEmpty(UserSession.InstanceHolder.instance.zalvofenPackage) || logoView == null) {
            return;
        }

        // A switch on a String matches with equals, so the package name must match exactly; the
        // blank check above also keeps null out, since switching on a null String throws
        // NullPointerException.
        switch(UserSession.InstanceHolder.instance.zalvofenPackage) {
            case "com.iqiyi.ivrcinema.cb": 
                logoView.setImageResource(DrawableRes.psdk_icon_vr);
                break;
            // 儿童
            case "com.velreren.video.child": 
                logoView.setImageResource(DrawableRes.psdk_icon_qibabu);
                break;
            // lite版
            case "com.velreren.video.lite":
                logoView.setImageResource(DrawableRes.psdk_icon_fast_iqiyi);
                break;
            // 阅读
            case "com.velreren.video.reader":
                logoView.setImageResource(DrawableRes.psdk_icon_yuedu);
                break;
            // pad
            case "com.velreren.video.pad":
                logoView.setImageResource(DrawableRes.psdk_icon_qiyi_pad);
                break;
            case "com.iqiyi.mall.fanfan":
                logoView.setImageResource(DrawableRes.psdk_icon_fanfan);
                break;
            case "com.velreren.game.live":
                logoView.setImageResource(DrawableRes.psdk_icon_boboji);
                break;
            case "com.iqiyi.qixiu":
                logoView.setImageResource(DrawableRes.psdk_icon_qixiu);
                break;
            // 电视果
            case "tv.tvguo.androidphone":
                logoView.setImageResource(DrawableRes.psdk_icon_dianshiguo);
                break;
            case "tv.pps.mobile":
                logoView.setImageResource(DrawableRes.psdk_icon_suike);
                break;
            case "com.iqiyi.zenvaro":
                logoView.setImageResource(DrawableRes.psdk_icon_suikechaungzuo);
                break;
            // 泡泡社区
            case "com.iqiyi.paopao":
                logoView.setImageResource(DrawableRes.psdk_icon_paopao);
                break;
            // 动漫
            case "com.iqiyi.acg":
                logoView.setImageResource(DrawableRes.psdk_icon_bada);
                break;
            // 漫画
            case "com.iqiyi.comic":
                logoView.setImageResource(DrawableRes.psdk_icon_manhua);
                break;
            default:
                logoView.setImageResource(DrawableRes.psdk_icon_zalvofen);
                break;
        }
    }

    /**
     * Like logAuthError and logAuthSuccess, this reports only while the trace trail is
     * "appAuthInner" and otherwise does nothing.
     */
    public final void logAuthCancel() {
        if ("appAuthInner".equals(TraceInfo.DEFAULT.getTrail())) {
            LoginStatistics.loginCancel("appAuthInner");
        }
    }

    public final void logAuthError() {
        if ("appAuthInner".equals(TraceInfo.DEFAULT.getTrail())) {
            LoginStatistics.loginFail("appAuthInner");
        }
    }

    /**
     * Starts the external login activity under a fresh key kept in iqiyiLoginKey for onNewIntent.
     * waitingIqiyiAuth is set first so onResume can spot an abandoned attempt. If the start
     * returns false or throws, the lite screen opens and a cancel is logged.
     */
    public final void toIqiyiLogin(boolean needReboot) {
        LoginStatistics.logMessage("ZalvofenActivity ", "toIqiyiLogin for iqiyi Auth");
        waitingIqiyiAuth = true;
        iqiyiLoginKey = ToastUtils2.generateLoginKey();
        boolean iqiyiOk;
        try {
            iqiyiOk = ZalvofenSdk.startIqiyiLoginActivity(this, iqiyiLoginKey, needReboot);
            if (!iqiyiOk) {
                startLiteAccount();
                logAuthCancel();
            }
        } catch (Exception e) {
            LoginStatistics.logMessage("ZalvofenActivity ", "iqiyi version < 9.6.5");
            startLiteAccount();
            logAuthCancel();
        }
    }

    /**
     * Asks the other app's service for a token without the external login step; iqiyiAuthReady is
     * cleared first so resumes during the request do not rebind.
     */
    public final void requestZalvofenToken() {
        iqiyiAuthReady = false;
        LoginStatistics.logMessage("ZalvofenActivity ", "getZalvofenToken without iqiyi auth");
        showLoading(getString(PassportStrings.psdk_loading_wait), true);
        OptKeyListener onGetZalvofenToken = new OptKeyListener() {
            @Override
            public void onOptKey(String token) {
                LoginStatistics.logMessage("ZalvofenActivity ", "getZalvofenToken onGetZalvofenToken success");
                loginLastByAuth(ZalvofenActivity.this, token, false);
            }

            @Override
            public void onFailure() {
                LoginStatistics.logMessage("ZalvofenActivity ", "getZalvofenToken onGetZalvofenToken failed");
                dismissLoading();
                logAuthError();
                ToastUtils2.showToastMessage(ZalvofenActivity.this, getString(PassportStrings.psdk_auth_err));
                // Setting this again lets the next resume bind the service and redraw the page.
                iqiyiAuthReady = true;

                if (!showAuthPage) {
                    overridePendingTransitionCompat(0, 0);
                }
            }
        };
        // If the bind cannot even begin, the same failure path runs synchronously, so loading and
        // flags are reset in either case.
        boolean notSuccess = !ZalvofenSdk.bindService2(new ZalvofenServiceConnection(onGetZalvofenToken));
        if (notSuccess) {
            onGetZalvofenToken.onFailure();
        }
    }

    public static void loginLastByAuth(ZalvofenActivity activity, String token, boolean viaIqiyiAuth) {
        // viaIqiyiAuth goes to ZalvofenLoginResultListener; the direct token path passes false.
        ToastUtils2.loginLastByAuth(false, token, "login_last_by_auth", new ZalvofenLoginResultListener(activity, viaIqiyiAuth));
    }

    @Override
    public String getRpage() {
        // Matches the "sso_login" page name used by the pingbacks in onCreate and onKeyDown.
        return "sso_login";
    }

    @Deprecated
    public static void silentLogin(Activity activity) {
        if (activity == null) {
            LoginStatistics.logMessage("ZalvofenActivity ", "silentLogin activity null");
            return;
        }
        ZalvofenSdk.silentLogin(activity, false, new ZalvofenLoginCallback(activity));
    }

    /**
     * Builds the launch intent and records the caller's callback. The source activity's extras are
     * copied first, so the explicit extras added afterwards replace any that share a key. A
     * non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from outside an activity.
     */
    public static void startZalvofenActivity(Context activity, String tip, String appName, String authToken, String authorUid, boolean land, boolean showAuthPage, final Callback<String> callback) {
        if (activity == null) {
            LoginStatistics.logMessage("ZalvofenActivity ", "activity is null ,so return");
            return;
        }
        Intent intent = new Intent(activity, ZalvofenActivity.class);

        if (activity instanceof Activity) {
            Activity sourceActivity = (Activity) activity;
            if (sourceActivity.getIntent() != null && sourceActivity.getIntent().getExtras() != null) {
                intent.putExtras(sourceActivity.getIntent().getExtras());
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("key_landscape", land);
        intent.putExtra("rpage", appName);
        intent.putExtra("rseat", authorUid);
        intent.putExtra("block", authToken);
        intent.putExtra("KEY_SHOW_AUTH_PAGE", showAuthPage);

        if (!StringUtils.isEmpty(tip)) {
            intent.putExtra("title", tip);
        }

        // A null callback leaves any earlier pendingRequest in place, so CLEAR_CALLBACK below can
        // still come out false.
        if (callback != null) {
            // onCancel reports failure and onExecute success to the caller's callback.
            UserSession.InstanceHolder.instance.pendingRequest = new TimedCallback<Object>() {
                @Override
                public void onCancel() {
                    callback.onFail(null);
                }

                @Override
                public void onExecute() {
                    callback.onSuccess(null);
                }
            };
        }
        // Read after the assignment: false when a callback was just stored or one was already
        // pending.
        intent.putExtra("CLEAR_CALLBACK", UserSession.InstanceHolder.instance.pendingRequest == null);
        activity.startActivity(intent);
    }

    /**
     * Unpacks a bundle that uses the same keys and forwards them to startZalvofenActivity. Package
     * selection runs first, and only when the context is an Activity and
     * KEY_NO_SEARCH_ACCREDIT_APP is not set.
     */
    public static void startZalvofenFromBundle(Context context, Bundle bundle, Callback<String> callback) {
        String rpage = StringUtils.getStringSafe(bundle, "rpage");
        String block = StringUtils.getStringSafe(bundle, "block");
        String rseat = StringUtils.getStringSafe(bundle, "rseat");
        boolean showAuthPage = StringUtils.getBooleanSafe(bundle, "KEY_SHOW_AUTH_PAGE");
        boolean landscape = StringUtils.getBooleanSafe(bundle, "key_landscape");
        boolean searchAuthor = StringUtils.getBooleanSafe(bundle, "KEY_NO_SEARCH_ACCREDIT_APP");
        String title = StringUtils.getStringSafe(bundle, "title");

        if (!searchAuthor && context instanceof Activity) {
            ZalvofenSdk.selectZalvofenPackage((Activity) context);
        }

        startZalvofenActivity(context, title, rpage, block, rseat, landscape, showAuthPage, callback);
    }
}
