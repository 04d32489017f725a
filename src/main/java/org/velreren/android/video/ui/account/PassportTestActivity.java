/*
 * A passport debug screen: onCreate lays out a login button and a grid of eight test entries,
 * whose clicks go to PassportTestItemClickListener, and creates a UserTracker so that each user
 * change reruns refreshLoginButton. The button's label and action are rebuilt from
 * PassportApi.isLoggedIn() on every refresh: when logged in it shows the user info in a dialog,
 * and when logged out it opens the phone account page. startBindFlow shows one shared
 * LoadingDialog and then sends a bind request through the passport module. dismissLoadingDialog
 * hides that dialog and drops it, while onDestroy dismisses it and stops the tracker.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.iqiyi.passportsdk.model.UserInfo;

import app.video.module.api.passport.bind.PassportModule;
import app.video.passport.core.log.DebugLog;
import app.login.page.BindAccountCallback;
import app.login.page.PassportTestItemClickListener;
import app.login.page.ReLoginGuideListener;
import app.video.passport.ui.account.page.UserInfoRequestCallback;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.v2.ModuleManager;

import sdk.passport.base.core.PassportApi;
import sdk.passport.base.core.PassportUtils;
import sdk.passport.base.core.login.UserInfoRequester;
import app.passport.login2.UserSession;
import app.login.finger.FingerLoginHelper;
import sdk.passport.base.core.utils.PassportInitHelper;
import app.login.finger.StringUtils;
import sdk.passport.base.res.IdRes;
import sdk.passport.base.res.LayoutRes;
import sdk.passport.base.res.StringRes;
import app.ui.dialog3.LoadingDialog;
import passport.ui.account.AccountUiHelper;

public class PassportTestActivity extends Activity {
    public GridView gridView;
    public Button loginButton;
    public LoadingDialog loadingDialog;
    public UserTracker userTracker;
    /**
     * Returns its argument unchanged, typed as Activity, for the click listeners below.
     */
    public static Activity checkActivity(PassportTestActivity passportTestActivity) {
        return passportTestActivity;
    }

    /**
     * Debug mode on the shared UserSession is only ever switched on here, never off, and only when
     * DebugLog.isDebug is set; the lite page is then opened with 1 and no extra data.
     */
    public static void openLiteAccount(PassportTestActivity passportTestActivity) {
        UserSession instance = UserSession.InstanceHolder.instance;
        if (DebugLog.isDebug) {
            instance.debugMode = true;
        }
        LiteAccountActivity.startWithParams(passportTestActivity, 1, null);
    }

    /**
     * The auth cookie is read at call time, and the result goes to a UserInfoRequestCallback bound
     * to this activity; the third argument is passed as false.
     */
    public static void requestUserInfo(PassportTestActivity passportTestActivity) {
        String authCookie = PassportUtils.getAuthCookie();
        UserInfoRequestCallback callback = new UserInfoRequestCallback(passportTestActivity);
        UserInfoRequester.getInstance().requestUserInfo(authCookie, callback, false);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StringUtils.setupActivity(this);
        setContentView(LayoutRes.psdk_activity_test_passport);
        this.loginButton = findViewById(IdRes.bt_login);
        this.gridView = findViewById(IdRes.gv_main);
        // The labels are literal strings rather than resources, so the grid shows them in exactly
        // this order.
        this.gridView.setAdapter(new ArrayAdapter(this, 17367043, new String[]{"换肤", "账号与安全页", "最近的passport接口log", "wiki", "退登", "绑定微信", "绑定QQ", "老年登录"}));
        this.gridView.setOnItemClickListener(new PassportTestItemClickListener(this));
        // The tracker holds a reference to this activity until stopTracking runs in onDestroy;
        // only the first UserInfo argument is passed on.
        this.userTracker = new UserTracker() {
            public void onCurrentUserChanged(UserInfo userInfo, UserInfo userInfo2) {
                PassportTestActivity.notifyUserChanged(PassportTestActivity.this, userInfo);
            }
        };
        // Sets up the button once from the current user, before any change event can arrive.
        refreshLoginButton(PassportApi.getCurrentUser());
        PassportApi.checkLogin(new ReLoginGuideListener(this));
        PassportInitHelper.checkInit();
    }

    public static void notifyUserChanged(PassportTestActivity passportTestActivity, UserInfo userInfo) {
        passportTestActivity.refreshLoginButton(userInfo);
    }

    /**
     * The branch follows PassportApi.isLoggedIn(), not userInfo, and userInfo is used only by the
     * logged-in click; each call replaces the previous listener.
     */
    public final void refreshLoginButton(final UserInfo userInfo) {
        View.OnClickListener onClickListener;
        if (PassportApi.isLoggedIn()) {
            this.loginButton.setText("查看用户信息");
            onClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    Activity checkActivity = PassportTestActivity.checkActivity(PassportTestActivity.this);
                    // userInfo is the value captured when this listener was built, so the dialog
                    // shows that snapshot even if the user changes later.
                    FingerLoginHelper.showInfoDialog(checkActivity, userInfo.toString(), null, "", null);
                }
            };
        } else {
            this.loginButton.setText("未登录");
            onClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    AccountUiHelper.startPhoneAccountWithOptions(PassportTestActivity.checkActivity(PassportTestActivity.this), 1, null, false, -1);
                }
            };
        }
        this.loginButton.setOnClickListener(onClickListener);
    }

    /**
     * The dialog is created lazily and reused, and it is left untouched if it is already showing.
     * The bind request for code i is sent even when the activity is not alive, with
     * BindAccountCallback receiving the result.
     */
    public static void startBindFlow(PassportTestActivity passportTestActivity, int i) {
        String stringAccordingToLangSettings;
        if (StringUtils.isActivityAlive(passportTestActivity)) {
            if (passportTestActivity.loadingDialog == null) {
                passportTestActivity.loadingDialog = new LoadingDialog(passportTestActivity);
            }
            if (!passportTestActivity.loadingDialog.isShowing()) {
                stringAccordingToLangSettings = "正在绑定";
                if (StringUtils.isEmpty("正在绑定")) {
                    stringAccordingToLangSettings = passportTestActivity.getString(StringRes.psdk_loading_wait);
                }
                if (passportTestActivity.loadingDialog.getWindow() != null) {
                    passportTestActivity.loadingDialog.getWindow().setGravity(17);
                }
                passportTestActivity.loadingDialog.setMessage(stringAccordingToLangSettings);
                // The back key can cancel the dialog, but a touch outside it cannot.
                passportTestActivity.loadingDialog.setCancelable(true);
                passportTestActivity.loadingDialog.setCanceledOnTouchOutside(false);
                if (!StringUtils.isEmpty(stringAccordingToLangSettings)) {
                    passportTestActivity.loadingDialog.updateMessage(stringAccordingToLangSettings);
                }
                passportTestActivity.loadingDialog.show();
            }
        }
        ModuleManager.getModule("passport", PassportModule.class).requestWithCode(passportTestActivity, i, new BindAccountCallback(passportTestActivity));
    }

    /**
     * The dialog is dismissed and nulled only when the activity is alive and the dialog is
     * showing, so the next startBindFlow builds a fresh one.
     */
    public void dismissLoadingDialog() {
        if (StringUtils.isActivityAlive(this)) {
            ProgressDialog progressDialog = this.loadingDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        }
    }

    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from staying attached to the window
        // of a destroyed activity.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        super.onDestroy();
        this.userTracker.stopTracking();
    }
}
