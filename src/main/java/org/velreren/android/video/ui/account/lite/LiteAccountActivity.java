/*
 * Shows the lite login sheet, either as a portrait half-screen panel or as a full-screen landscape
 * panel, and routes each request to the right login page. The static start methods pack an action
 * id, tracking fields (rpage, block, rseat), a title and flags into an Intent. onCreate reads them
 * back, picks a layout, seeds the shared LoginState singleton, and switches on the action id. The
 * result is a fragment in this activity, a hand-off to the full account screens, or a login flow.
 * Fragments report the page they show through updatePage, which restyles the frame, title bar,
 * buttons and mask. When the sheet closes without a login, releaseCallback cancels the pending
 * UserSession request, and onDestroy clears the LoginState fields that the pages set.
 */
package org.velreren.android.video.ui.account.lite;

import app.passport.login2.UserSession;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.passportsdk.model.UserInfo;

import app.display.OrientationCompat;
import fingerprint.core.FingerPrintUtils;
import app.helpers.Helpers;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import account.login.flow.LoginState;
import app.account.ui.AccountActions;
import app.account.ui.AccountDispatcher;
import account.lite.ui2.LiteLoginCallback;
import account.lite.ui2.LiteNoValidateLoginFragment;
import account.lite.ui2.LitePhonePwdLoginUi;
import account.lite.ui2.LiteUpSmsVerifyFragment;
import passport.lite.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import passport.lite.StyleRes;
import app.login.page.ViewIds;
import app.login.ui.BaseLoginActivity;
import app.lite.listeners.LiteBackClickListener;
import app.lite.listeners.LiteCancelClickListener;
import app.lite.listeners.LiteKeyboardListener;
import app.lite.listeners.LiteLoginButtonListener;
import app.login.third.ThirdLoginPresenter;
import passport.session.CustomerServiceHandler;
import account.login.flow.SuccessCallback;
import app.passport.bridge.login.LoginHost;
import app.passport.bridge.login.LoginView;
import passport.finger.FingerLoginHelper;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.login.PassportLoginHelper;
import passport.ui.account.AccountUiHelper;
import passport.ui.account.AvatarUploader;
import app.login.sms.SmsLoginFragment;
import app.login.sms.SmsVerifyFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.router.annotation.RouterMap;

/**
 * The registry keys end in 500 to 504, the same strings that mapBizSubId accepts; mapBizSubId also
 * accepts 505.
 */
@RouterMap(registry = {"103_500", "103_501", "103_502", "103_503", "103_504"}, value = "iqiyi://router/passport/lite")
public class LiteAccountActivity extends BaseLoginActivity {

    // Close icon wired to LiteBackClickListener in onCreate; updatePage makes it INVISIBLE rather
    // than GONE on transparent-guide pages, so its space in the title bar is kept.
    public ImageView mClose;
    // Shown only while the page is LiteUpSmsVerifyUI. onCreate and updatePage use it without a
    // null check, so both layouts must contain the iv_back view.
    public ImageView backButton;
    public TextView mTitle;
    // Caller-supplied title, or the default login title string when the extra is empty; updatePage
    // puts it back into mTitle whenever the page is not the SMS up-verify page.
    public String title = "";
    // Listener returned by AvatarUploader.addKeyboardListener in onCreate; onDestroy hands this
    // same object back to removeKeyboardListener.
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public View container;
    public View loadingView;
    // Jump control that is visible only on transparent-guide login pages; a click goes to
    // LiteCancelClickListener.
    public View jumpView;
    // Mask whose background updateTransView picks from guideBgType.
    public View maskView;
    // Set on both the inflate-failure path and the normal end of onCreate, so onDestroy can stop
    // tracking after either path.
    public UserTracker userTracker;
    // Taken from the key_landscape extra only. isLandscapeMode also checks the current
    // configuration, and shouldSkipDelay returns this flag alone.
    public boolean landscape = false;

    // Display height in pixels, recorded once in onCreate after the orientation request.
    public int screenHeight;

    // Rounded panel holding the pages. updatePage changes its background and height per page, and
    // actions 27, 28, 35 and 40 hide it.
    public View frameView;

    // Name of the page last passed to updatePage.
    public String currentPage;
    public View titleView;
    public View emptyView;
    // Built lazily by getLoginPage and reused for the life of the activity.
    public LoginHost loginPage;
    public LoginView pageHelper;
    public boolean pending;

    // Turns the biz_sub_id from the reg_key extra into an action id for onCreate's switch. For
    // example, "503" gives 10 (the SMS login case) and "504" gives 56. Any other string, such as
    // "999", returns oldActionId unchanged. A switch on a null String throws, so onCreate calls
    // this only after its isEmpty check.
    public final int mapBizSubId(String bizSubId, int oldActionId) {
        int newActionId = oldActionId;
        switch (bizSubId) {
            case "500":
                newActionId = 54;
                break;
            case "501":
                newActionId = 32;
                break;
            case "502":
                newActionId = 1;
                break;
            case "503":
                newActionId = 10;
                break;
            case "504":
                newActionId = 56;
                break;
            case "505":
                newActionId = 24;
                break;
            default:
                break;
        }
        LoginStatistics.logMessage("LiteAccountActivity--->", "handleLiteBizSubId : " + newActionId);
        return newActionId;
    }

    @Override
    public boolean shouldSkipDelay() {
        return landscape;
    }

    @Override
    public boolean shouldRestoreUi() {
        return true;
    }

    // Shows the SMS login fragment inside this sheet instead of opening a new screen.
    @Override
    public void openLiteAccount() {
        SmsLoginFragment.show(this);
    }

    // Portrait launch with empty rpage, block and rseat.
    public static void startWithTitle(Context context, String title, int action, boolean clearCallback) {
        startWithParams(context, false, title, action, "", "", "", clearCallback);
    }

    // Bundle-driven launch that is always portrait. Missing keys, or a null bundle, give empty
    // tracking strings, clearCallback true, no transparent guide and background type -1. skipAuth,
    // the dark/light override (-1) and the user-info guide are fixed to their off values.
    public static void startWithParams(Context context, int action, Bundle bundle) {
        String rpage = "";
        String block = "";
        String rseat = "";
        String title = "";
        boolean clearCallback = true;
        boolean guideByTransPage = false;
        int guideBgType = -1;
        if (bundle != null) {
            rpage = bundle.getString("rpage", "");
            block = bundle.getString("block", "");
            rseat = bundle.getString("rseat", "");
            title = bundle.getString("title", "");
            clearCallback = bundle.getBoolean("CLEAR_CALLBACK", true);
            guideByTransPage = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            guideBgType = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
        }
        startWithFullParams(context, false, title, action, rpage, block, rseat, clearCallback, false, -1, false, guideByTransPage, guideBgType);
    }

    public static void startWithParams(Context context, boolean isLandScape, String title, int action, String rpage, String block, String rseat, boolean clearCallback) {
        startWithFullParams(context, isLandScape, title, action, rpage, block, rseat, clearCallback, false, -1, false, false, -1);
    }

    // Builds an explicit Intent for this activity. onCreate reads every extra written here, so the
    // key strings must match on both sides.
    public static void startWithFullParams(Context context, boolean isLandScape, String title, int action, String rpage, String block, String rseat, boolean clearCallback,
        boolean skipAuth, int changeUiDarkLight, boolean guideUserInfoAfterLogin, boolean guideByTransPage, int guideBgType) {
        Intent intent = new Intent();
        intent.putExtra("rpage", rpage);
        intent.putExtra("block", block);
        intent.putExtra("rseat", rseat);
        intent.putExtra("KEY_CHANGE_UI_DARK_LIGHT", changeUiDarkLight);
        intent.putExtra("key_landscape", isLandScape);
        intent.putExtra("CLEAR_CALLBACK", clearCallback);
        intent.putExtra("key_skip_iqiyi_auth", skipAuth);
        intent.putExtra("KEY_GUIDE_USER_INFO_AFTER_LOGIN", guideUserInfoAfterLogin);
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideByTransPage);
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideBgType);
        // A transparent-guide launch writes key_improve_selfinfo as false. onCreate reads that key
        // with a default of true and passes it to AccountDispatcher.setEnabled.
        if (guideByTransPage) {
            intent.putExtra("key_improve_selfinfo", false);
        }

        // A null context falls back to the application context, which the check below then treats
        // as a non-activity context.
        if (context == null) {
            context = PassportApi.getAppContext();
        }
        // The target is named by a string, so it must be updated by hand if this class is renamed
        // or moved.
        intent.setClassName(context, "org.velreren.android.video.ui.account.lite.LiteAccountActivity");
        intent.putExtra("actionid", action);

        // An empty title is left out, and onCreate then uses the default title string.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    // Close path used from outside the activity. It first sends the close pingback and the cancel
    // statistic, then clears state and notifies sdkManager. releaseCallback runs before finish, so
    // a pending request is cancelled even if needReleaseCallback was cleared earlier.
    public static void closeActivity(LiteAccountActivity activity) {
        LoginStatistics.sendPassportPingbackOnly("psprt_close", "");
        StringUtils.clearState(activity);
        LoginStatistics.loginCancel("");
        if (activity.sdkManager != null) {
            activity.sdkManager.onPageReady();
        }
        activity.releaseCallback();

        activity.finish();
    }


    // Cancels and drops the pending login request only when nobody is logged in; after a login it
    // is left in place. Because the field is nulled after onCancel, a second call does nothing.
    public void releaseCallback() {
        if (UserSession.InstanceHolder.instance.pendingRequest != null) {
            if (!PassportApi.isLoggedIn()) {
                UserSession.InstanceHolder.instance.pendingRequest.onCancel();
                UserSession.InstanceHolder.instance.pendingRequest = null;
            }
        }
    }

    // On first use, wraps a LiteLoginCallback for this activity in a ThirdLoginPresenter. Later
    // calls return the same presenter, and a pageHelper set beforehand is kept.
    public LoginHost getLoginPage() {
        if (loginPage == null) {
            PassportLoginHelper helper = PassportLoginHelper.InstanceHolder.instance;
            if (pageHelper == null) {
                pageHelper = new LiteLoginCallback(this);
            }
            loginPage = new ThirdLoginPresenter(pageHelper);
        }
        return loginPage;
    }

    // Whether the QR page hides its guide text. Nothing in the app asks for that, so the text shows.
    public boolean isTipTextHidden() {
        return false;
    }

    // Returns true if the launch asked for landscape, or if the device is currently landscape. For
    // example, a launch without key_landscape on a landscape device still gets the landscape
    // layout in onCreate, because the layout is chosen before the portrait orientation request.
    public boolean isLandscapeMode() {
        return landscape || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // Clears only the isSessionActive flag; onDestroy clears the same flag along with the other
    // page fields.
    public void resetLoginState() {
        LoginState.SingletonHolder.instance.isSessionActive = false;
    }

    // Status 6001 replaces this sheet with phone account action 9; every other status goes to the
    // base handling unchanged.
    @Override
    public void dispatchResultPage(int status, boolean fromPhone, boolean fromMobile, Bundle extras) {
        if (status == 6001) {
            PassportLoginHelper helper = PassportLoginHelper.InstanceHolder.instance;
            new Bundle().putBoolean("isSetPrimaryDevice", false);
            AccountUiHelper.startPhoneAccountAction(this, 9);
            finish();
        } else {
            super.dispatchResultPage(status, fromPhone, fromMobile, extras);
        }
    }

    @Override
    public void finishAfterError(int action, boolean fromPhone, boolean byMobile, Bundle extras) {
        PassportLoginHelper helper = PassportLoginHelper.InstanceHolder.instance;
        LoginState.SingletonHolder.instance.loginTriggered = true;
        LoginState.SingletonHolder.instance.settingTriggered = false;

        AccountUiHelper.startPhoneAccountAction(this, 16);
        finish();
    }

    @Override
    public void openPage44(boolean isLeft, boolean isSeniorMode, Bundle args) {
        super.openPage44(isLeft, isSeniorMode, args);
        finish();
    }

    @Override
    public void openPage41(boolean isLeft, boolean isSeniorMode, Bundle args) {
        super.openPage41(isLeft, isSeniorMode, args);
        finish();
    }

    // Shows the SMS verify fragment inside this sheet under the tag LiteSmsVerifyUI, without
    // closing the activity.
    public void openLiteSmsVerify(boolean isLeft, boolean isSeniorMode, Bundle args) {
        SmsVerifyFragment fragment = new SmsVerifyFragment();
        fragment.setArguments(args);
        fragment.showInActivity(this, "LiteSmsVerifyUI");
    }

    @Override
    public void openPage61(boolean isLeft, boolean isSeniorMode, Bundle args) {
        AccountUiHelper.startPhoneAccount(this, 61, args);
        LoginState.SingletonHolder.instance.needReleaseCallback = false;
        finish();
    }

    @Override
    public void openPage36(Context context, int page, boolean isLeft, Bundle args) {
        AccountUiHelper.startPhoneAccount(context, 36, args);
        finish();
    }

    @Override
    public void openPage26(boolean isLeft, boolean isSeniorMode, Bundle args) {
        AccountUiHelper.startPhoneAccount(this, 26, args);
        finish();
    }

    @Override
    public void openPage2(boolean isLeft, boolean isSeniorMode, Bundle args) {
        AccountUiHelper.startPhoneAccount(this, 2, args);
        finish();
    }

    // Unlike the openPage overrides, this stays in the sheet and shows the SMS login fragment with
    // the given arguments.
    @Override
    public void openLiteAccount60(Bundle args) {
        SmsLoginFragment.showWithArguments(this, args);
    }

    @Override
    public void openPageMinus2(boolean isLeft, boolean isSeniorMode, Bundle args) {
        AccountUiHelper.startPhoneAccount(this, -2, args);
        finish();
    }

    // Restyles the sheet for the page a fragment has just shown. Title-less pages and login pages
    // get the rounded frame and the title bar; all other pages get a transparent frame without a
    // title. LiteReSnsLoginUI and LoginByQRCodeUI are in both lists, so the no-title check hides
    // emptyView and the login check, which runs later, shows it again. The final block picks the
    // back button and title text.
    public void updatePage(String page) {
        currentPage = page;
        if (isNoTitlePage(page) || isLoginPage(page)) {
            if (isLandscapeMode()) {
                // A radius of 8dp on all four corners in landscape, or on the top corners only in
                // portrait; onCreate applies the same choice at start-up.
                AccountUiHelper.setRoundedBackground(frameView, StringUtils.dpToPxDefault(8));
            } else {
                AccountUiHelper.setTopRoundedBackground(frameView, StringUtils.dpToPxDefault(8));
            }
            setViewVisible(titleView, View.VISIBLE);
            // On a transparent-guide launch, close becomes INVISIBLE while the jump control and
            // mask appear; otherwise jump and mask are GONE and close is visible.
            if (guideByTransPage) {
                setViewVisible(mClose, View.INVISIBLE);
                setViewVisible(jumpView, View.VISIBLE);
                updateTransView(maskView, View.VISIBLE);
            } else {
                setViewVisible(jumpView, View.GONE);
                setViewVisible(mClose, View.VISIBLE);
                updateTransView(maskView, View.GONE);
            }
            if (isNoTitlePage(page)) {
                setViewVisible(emptyView, View.GONE);
            }
            if (isLoginPage(page)) {
                setViewVisible(emptyView, View.VISIBLE);
            }
        } else {
            if (frameView != null) {
                // A fully transparent colour, so pages outside the two lists draw their own
                // background.
                frameView.setBackgroundColor(0x00000000);
                // Edit pages get a fixed height: 325dp in landscape with all corners rounded, or
                // 370dp in portrait with the top rounded. LiteTransparentUserInfo fills the
                // parent, and any other page keeps its current height.
                if (isLandscapeMode() && isEditPage(page)) {
                    ViewGroup.LayoutParams layoutParams = frameView.getLayoutParams();
                    layoutParams.height = StringUtils.dpToPxDefault(325);
                    frameView.setLayoutParams(layoutParams);
                    AccountUiHelper.setRoundedBackground(frameView, StringUtils.dpToPxDefault(8));
                } else if (isEditPage(page)) {
                    ViewGroup.LayoutParams layoutParams = frameView.getLayoutParams();
                    layoutParams.height = StringUtils.dpToPxDefault(370);
                    frameView.setLayoutParams(layoutParams);
                    AccountUiHelper.setTopRoundedBackground(frameView, StringUtils.dpToPxDefault(8));
                } else if ("LiteTransparentUserInfo".equals(page)) {
                    ViewGroup.LayoutParams layoutParams = frameView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    frameView.setLayoutParams(layoutParams);
                }
            }
            setViewVisible(titleView, View.GONE);
            setViewVisible(emptyView, View.GONE);
        }
        // Only the SMS up-verify page shows the back button, with a theme-dependent icon and a
        // fixed prompt as title. Every other page hides the button and restores the caller's
        // title.
        if ("LiteUpSmsVerifyUI".equals(page)) {
            backButton.setVisibility(View.VISIBLE);
            StringUtils.setImageResourceByTheme(backButton, DrawableRes.psdk_back_42_icon_dark, DrawableRes.psdk_back_42_icon);
            if (mTitle != null) {
                mTitle.setText("验证后即可登录");
            }
        } else {
            backButton.setVisibility(View.GONE);
            if (mTitle != null) {
                mTitle.setText(title);
            }
        }
    }

    // Null-tolerant visibility setter used for any of the optional views; the parameter name does
    // not limit it to the title view.
    public final void setViewVisible(View titleView, int visible) {
        if (titleView == null) {
            return;
        }
        titleView.setVisibility(visible);
    }

    // Applies the visibility first, then picks the background when asked for VISIBLE. guideBgType
    // 1 gives the picture background and 2 the video background. Any other value, such as the
    // default -1, hides the mask again. Hiding leaves the background as it was.
    public final void updateTransView(View maskView, int visibility) {
        if (maskView == null) {
            return;
        }
        maskView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (guideBgType == 1) {
                maskView.setBackground(ContextCompat.getDrawable(this, DrawableRes.psdk_trans_login_pic_bg));
            } else if (guideBgType == 2) {
                maskView.setBackground(ContextCompat.getDrawable(this, DrawableRes.psdk_trans_login_video_bg));
            } else {
                maskView.setVisibility(View.GONE);
            }
        }
    }

    // Exact, case-sensitive match against six page names, which must equal the strings the
    // fragments pass to updatePage.
    public final boolean isEditPage(String page) {
        return "LiteEditInfoUINew".equals(page) || "LiteSingeAvatarUI".equals(page) || "LiteSingleNicknameUI".equals(
            page) || "LiteInfoDefaultUI".equals(page) || "LiteGuidUserInfoUI".equals(page) || "LitePhotoSelectUI".equals(page);
    }

    // Four page names that show the title bar without the empty spacer view.
    public final boolean isNoTitlePage(String page) {
        boolean isNoTitlePage = false;
        if ("LiteReSnsLoginUI".equals(page) || "LoginByQRCodeUI".equals(page) || "LiteNoValidateLoginUI".equals(page) || "LiteUpSmsVerifyUI".equals(page)) {
            isNoTitlePage = true;
        }
        return isNoTitlePage;
    }

    // Six page names that show the title bar with the empty spacer view; two of them also appear
    // in isNoTitlePage.
    public final boolean isLoginPage(String page) {
        boolean isLoginPage = false;
        if ("LiteSmsLoginUI".equals(page) || "LiteMobileLoginUI".equals(page) || "LiteEmailPwdLoginUI".equals(page) || "LiteReSnsLoginUI".equals(page) || "LoginByQRCodeUI".equals(page) || "LitePhonePwdLoginUI".equals(page)) {
            isLoginPage = true;
        }
        return isLoginPage;
    }

    // Passing 0, 0 removes the exit animation. The local LITE_FINISH broadcast is sent every time
    // this runs, including the finish calls in onCreate's failure path and in the hand-off cases.
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent("IPassportAction.BroadCast.LITE_FINISH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // The pending request is cancelled before the back key is handled, unless a page cleared
        // needReleaseCallback.
        if (LoginState.SingletonHolder.instance.needReleaseCallback) {
            releaseCallback();
        }
        // When an sdkManager exists, it takes the back key, and the default back handling does not
        // run.
        if (sdkManager != null) {
            sdkManager.onBackKeyPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils2.init(this);
        LoginStatistics.logMessage("LiteAccountActivity--->", "onCreate");
        // These shared flags are reset before the Intent is read. needReleaseCallback starts as
        // true, so closing the sheet cancels the pending request unless a page clears the flag.
        UserSession.InstanceHolder.instance.setNewUser(false);
        LoginState.SingletonHolder.instance.guideUserInfoAfterLogin = false;
        LoginState.SingletonHolder.instance.needReleaseCallback = true;
        StringUtils.initLoginEnv();
        Intent intent = getIntent();
        landscape = StringUtils.getBooleanExtraSafe(intent, "key_landscape", false);
        // The theme must be set before setContentView, or it would not apply to the inflated
        // views.
        if (landscape) {
            setTheme(StyleRes.psdk_lite_fullscreen);
        }
        try {
            if (isLandscapeMode()) {
                setContentView(LayoutRes.psdk_lite_land);
            } else {
                setContentView(LayoutRes.psdk_lite);
            }
            container = findViewById(ViewIds.psdk_container);
        } catch (RuntimeException r) {
            if (!isFinishing()) {
                finish();
            }
            LoginStatistics.logMessage("LiteAccountActivity--->", "setContentView catch exception");
            userTracker = new UserTracker() {
                @Override
                public void onCurrentUserChanged(UserInfo userInfo, UserInfo lastUserInfo) {

                }
            };
            return;
        }

        // The default of 1 matches no case below, so a launch without actionid goes to the default
        // branch.
        int action = StringUtils.getIntExtraSafe(intent, "actionid", 1);
        // reg_key holds JSON, and its values are written over the Intent extras before they are
        // read further down, so they take effect. For example,
        // {"biz_params":{"biz_sub_id":"501","biz_params":{"rpage":"p"}}} sets action to 32 and the
        // rpage extra to "p". Malformed JSON is only logged, and the launch continues with the
        // original action.
        String regKey = StringUtils.getStringExtraSafe(intent, "reg_key");
        if (!StringUtils.isEmpty(regKey)) {
            Helpers.logPair("regKey is : ", regKey, "LiteAccountActivity--->");
            try {
                JSONObject regKeyJson = new JSONObject(regKey);
                JSONObject bizParams = PassportHelper.getJsonObject(regKeyJson, "biz_params");
                String bizSubId = PassportHelper.getJsonString(bizParams, "biz_sub_id");
                JSONObject actBizParams = PassportHelper.getJsonObject(bizParams, "biz_params");
                if (intent != null && actBizParams != null) {
                    String rpage = PassportHelper.getJsonString(actBizParams, "rpage");
                    if (!StringUtils.isEmpty(rpage)) {
                        intent.putExtra("rpage", rpage);
                    }
                    String block = PassportHelper.getJsonString(actBizParams, "block");
                    if (!StringUtils.isEmpty(block)) {
                        intent.putExtra("block", block);
                    }
                    String rseat = PassportHelper.getJsonString(actBizParams, "rseat");
                    if (!StringUtils.isEmpty(rseat)) {
                        intent.putExtra("rseat", rseat);
                    }
                }
                if (!StringUtils.isEmpty(bizSubId)) {
                    action = mapBizSubId(bizSubId, action);
                }
            } catch (JSONException e) {
                FingerPrintUtils.logException(e);
            }
        }

        boolean clearCallback = intent.getBooleanExtra("CLEAR_CALLBACK", true);
        // Action 17 always keeps the pending request. Any other action drops it unless the caller
        // passed CLEAR_CALLBACK as false.
        if (action != 17 && clearCallback) {
            LoginStatistics.logMessage("LiteAccountActivity--->", "clear login success callback");
            UserSession.InstanceHolder.instance.pendingRequest = null;
        }
        boolean guideUserInfoAfterLogin = StringUtils.getBooleanExtraSafe(intent, "KEY_GUIDE_USER_INFO_AFTER_LOGIN", false);
        LoginState.SingletonHolder.instance.guideUserInfoAfterLogin = guideUserInfoAfterLogin;

        if (landscape) {
            // Landscape locks to sensor landscape and keeps the keyboard hidden, panning the
            // window instead of resizing it; portrait launches are locked to portrait.
            OrientationCompat.setOrientationCompat(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            Window window = getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        } else {
            OrientationCompat.setOrientationCompat(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        screenHeight = getResources().getDisplayMetrics().heightPixels;

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims the screen behind the sheet at 20% so the page underneath stays visible.
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.2f;
            window.setAttributes(lp);
        }

        mTitle = findViewById(ViewIds.tv_title);
        title = StringUtils.getStringExtraSafe(this.getIntent(), "title");
        if (StringUtils.isEmpty(title)) {
            title = getString(PassportStrings.psdk_lite_login_title);
        }

        if (mTitle != null) {
            mTitle.setText(title);
        }

        backButton = findViewById(ViewIds.iv_back);
        backButton.setOnClickListener(new LiteLoginButtonListener(this));

        mClose = findViewById(ViewIds.iv_close);
        if (mClose != null) {
            mClose.setOnClickListener(new LiteBackClickListener(this));
        }
        titleView = findViewById(ViewIds.psdk_common_title_include);
        emptyView = findViewById(ViewIds.psdk_lite_empty_view);
        frameView = findViewById(ViewIds.psdk_frame_view);
        loadingView = findViewById(ViewIds.pr_on_loading);
        jumpView = findViewById(ViewIds.login_page_jump);

        if (jumpView != null) {
            jumpView.setOnClickListener(new LiteCancelClickListener(this));
        }

        maskView = findViewById(ViewIds.login_page_mask);

        if (isLandscapeMode()) {
            AccountUiHelper.setRoundedBackground(frameView, StringUtils.dpToPxDefault(8));
        } else {
            AccountUiHelper.setTopRoundedBackground(frameView, StringUtils.dpToPxDefault(8));
        }

        // The returned listener is kept in layoutListener so that onDestroy removes the same
        // object.
        layoutListener = AvatarUploader.addKeyboardListener(this, new LiteKeyboardListener(this));
        PassportLoginHelper loginHelper = PassportLoginHelper.InstanceHolder.instance;
        FingerLoginHelper.setFingerAutoShowDialog(true);
        // The helper is reset before a fresh receiver is tried. If the permission is missing or
        // registration throws, resetState runs again, after simStateReceiver may already have been
        // assigned.
        loginHelper.resetState();
        // SIM changes are only watched when the phone state permission is granted
        boolean receiverRegistered = false;
        // Zero is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
            PassportLoginHelper.SimStateReceiver simStateReceiver = new PassportLoginHelper.SimStateReceiver();
            loginHelper.simStateReceiver = simStateReceiver;
            try {
                registerReceiver(simStateReceiver, new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
                loginHelper.receiverRegistered = true;
                receiverRegistered = true;
            } catch (SecurityException e) {
                FingerPrintUtils.logException(e);
            }
        }
        if (!receiverRegistered) {
            loginHelper.resetState();
        }
        // Defaults to true; only a transparent-guide launch through startWithFullParams writes
        // false.
        boolean improveSelfInfo = StringUtils.getBooleanExtraSafe(getIntent(), "key_improve_selfinfo", true);
        AccountDispatcher.DispatcherHolder.instance.setEnabled(improveSelfInfo);
        LoginStatistics.logMessage("PassportLoginUI", "user check Support finger result is : " + false);
        // The source rpage, block, rseat and plug extras are copied into LoginState for the login
        // statistics of later pages.
        String rpage = StringUtils.getStringExtraSafe(getIntent(), "rpage");
        LoginState.SingletonHolder.instance.srcRpage = rpage;
        LoginStatistics.logMessage("PassportLoginUI",
            new StringBuilder().append("src_rpage:").append(LoginState.SingletonHolder.instance.getVerifyToken()).toString());

        String block = StringUtils.getStringExtraSafe(getIntent(), "block");
        LoginState.SingletonHolder.instance.srcBlock = block;
        String rseat = StringUtils.getStringExtraSafe(getIntent(), "rseat");
        LoginState.SingletonHolder.instance.srcRseat = rseat;
        String from = StringUtils.getStringExtraSafe(getIntent(), "plug");
        LoginState.SingletonHolder.instance.setLoginFrom(from);

        // Actions 34, 63 and 64 are the AccountDispatcher pause, finish and destroy cases. They
        // keep the risk flag and login listener from an earlier flow, while every other action
        // clears both.
        if (action != 34 && action != 63 && action != 64) {
            LoginState.SingletonHolder.instance.isRiskChecked = false;
            LoginState.SingletonHolder.instance.loginListener = null;
        }

        LoginStatistics.sendErrorPingback("pssdkhalf");
        LoginState.SingletonHolder.instance.loginFlowActive = false;
        LoginState.SingletonHolder.instance.retryCount = action;
        // This override runs after retryCount has taken the original action. Any requested action
        // becomes 65 in elder mode and nobody is logged in.
        if (PassportUtils.isElderMode() && !PassportApi.isLoggedIn()) {
            action = 65;
        }

        // Actions 10, 59 and 60 show SMS login, and 55 shows it with the extra_lite_bundle bundle.
        // Actions 16 and 65 hand off to full screens and finish. Actions 27, 28, 35 and 40 hide
        // the frame and start a flow. Actions 32, 34, 54, 63 and 64 go to AccountDispatcher.
        // Anything else tries login without verification.
        switch (action) {
            case 10: {
                // The last logged-out uid selects the preference file for that user, and the saved
                // phone is passed through PassportUtils.decrypt when it is non-empty.
                String lastUid = PassportUtils.getStringValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
                String lastPhone = PassportUtils.getStringValue("SUCCESS_LOGIN_USER_PHONE", "", PassportHelper.getSpName(lastUid));
                if (!TextUtils.isEmpty(lastPhone)) {
                    lastPhone = PassportUtils.decrypt(lastPhone);
                }
                String lastLoginPage = app.login.finger.FingerLoginHelper.getLastLoginWay();
                if (!StringUtils.isEmpty(PassportUtils.getStringValue("SUCCESS_LOGIN_USER_AREA", "", PassportHelper.getSpName(lastUid)))
                    && "LoginBySMSUI".equals(lastLoginPage) && !StringUtils.isEmpty(lastPhone) && !StringUtils.isNotValidPhone(lastPhone)) {
                    // The lite SMS page reads the last phone itself and reports the re-login (LitePhoneFragment).
                    SmsLoginFragment.show(this);
                } else {
                    SmsLoginFragment.show(this);
                }
                break;
            }
            case 16:
                // Both triggers are cleared before phone account action 16 opens, in contrast to
                // finishAfterError, which sets loginTriggered to true.
                LoginState.SingletonHolder.instance.loginTriggered = false;
                LoginState.SingletonHolder.instance.settingTriggered = false;
                AccountUiHelper.startPhoneAccountAction(this, 16);
                finish();
                break;
            case 24:
                LitePhonePwdLoginUi.launch(this);
                break;
            case 32:
                AccountDispatcher.DispatcherHolder.instance.onCreate(this);
                break;
            case 40: {
                // The frame is made invisible while keeping its space, and loginFlowActive is set
                // before the host runs, so the flow starts with the flag already on.
                frameView.setVisibility(View.INVISIBLE);
                LoginState.SingletonHolder.instance.loginFlowActive = true;
                LoginHost host = getLoginPage();
                if (host != null) {
                    host.bindActivity(this);
                }
                break;
            }
            case 27: {
                frameView.setVisibility(View.INVISIBLE);
                LoginState.SingletonHolder.instance.loginFlowActive = true;
                LoginHost host = getLoginPage();
                if (host != null) {
                    host.startLogin(this);
                }
                break;
            }
            case 28: {
                frameView.setVisibility(View.INVISIBLE);
                LoginState.SingletonHolder.instance.loginFlowActive = true;
                LoginHost host = getLoginPage();
                if (host != null) {
                    host.logout(this);
                }
                break;
            }
            case 34: {
                // If no AccountActions instance is set, this case does nothing, and the sheet
                // stays open with an empty frame.
                AccountActions actions = AccountDispatcher.instance;
                if (actions != null) {
                    actions.onPause(this);
                }
                break;
            }
            case 35:
                frameView.setVisibility(View.INVISIBLE);
                // Turns off the finger dialog auto-show that onCreate switched on earlier, before
                // the finger result is handled and login starts.
                FingerLoginHelper.setFingerAutoShowDialog(false);
                LoginState.SingletonHolder.instance.loginFlowActive = true;
                app.login.finger.FingerLoginHelper.handleFingerActivityResult(this);
                loginHelper.startLogin(this, true, true, false);
                break;
            case 59:
                SmsLoginFragment.show(this);
                break;
            case 60:
                SmsLoginFragment.show(this);
                break;
            case 54: {
                AccountActions actions = AccountDispatcher.instance;
                if (actions != null) {
                    actions.onResume(this);
                }
                break;
            }
            case 55:
                SmsLoginFragment.showWithArguments(this, StringUtils.getBundleExtraSafe(getIntent(), "extra_lite_bundle"));
                break;
            case 56:
                loginHelper.startLogin(this, false, true, false);
                break;
            case 63: {
                AccountActions actions = AccountDispatcher.instance;
                if (actions != null) {
                    actions.onFinish(this);
                }
                break;
            }
            case 64: {
                AccountActions actions = AccountDispatcher.instance;
                if (actions != null) {
                    actions.onDestroy(this);
                }
                break;
            }
            case 65:
                AccountUiHelper.startPhoneAccount(this, 65, null);
                finish();
                break;
            case 66:
                LiteUpSmsVerifyFragment.start(this);
                break;
            default: {
                // The preference defaults to "1", so login without verification is on unless it
                // has been stored as something else. It is used only when the first saved login
                // entry has a non-empty user token. For example, an empty list gives size 0, and
                // the full login flow starts.
                String noVerifyLogin = PassportUtils.getStringValue("no_verify_login", "1", "com.iqiyi.passportsdk.SharedPreferences");
                boolean isNoVerifyLoginOpen = "1".equals(noVerifyLogin);
                boolean hasLoginInfo = false;
                if (isNoVerifyLoginOpen) {
                    List<PsdkLoginInfoBean> l = ToastUtils2.getLoginInfoList();
                    if (l.size() > 0 && l.get(0) != null && !StringUtils.isEmpty(l.get(0).getUserToken())) {
                        hasLoginInfo = true;
                    }
                }
                if (hasLoginInfo) {
                    LiteNoValidateLoginFragment.show(this);
                } else {
                    loginHelper.startLogin(this, true, true, false);
                }
                break;
            }
        }

        // The loading indicator is shown only in portrait; onDestroy hides it on either
        // orientation.
        if (!landscape) {
            PassportHelper.showLoading(this);
            ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper.getClass();
        }

        userTracker = new UserTracker() {
            @Override
            public void onCurrentUserChanged(UserInfo userInfo, UserInfo lastUserInfo) {

            }
        };
    }

    @Override
    public void onDestroy() {
        // Cleanup order: stop tracking, cancel the pending request if still needed, then clear the
        // page fields so that the next sheet starts empty.
        super.onDestroy();
        if (userTracker != null) {
            userTracker.stopTracking();
        }
        if (LoginState.SingletonHolder.instance.needReleaseCallback) {
            releaseCallback();
        }
        LoginState loginState = LoginState.SingletonHolder.instance;
        loginState.smsVerifyActive = false;
        loginState.cachedPhone = "";
        loginState.cachedArea = "";
        loginState.pageSwitched = false;
        loginState.isSessionActive = false;
        loginState.dialogVisible = false;
        loginState.pendingToken = "";
        PassportHelper.hideLoading(this);
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper.getClass();
        PassportLoginHelper loginHelper = PassportLoginHelper.InstanceHolder.instance;
        LoginState loginFlow = LoginState.SingletonHolder.instance;
        // liteClosed is set before the close notification so that a listener called here already
        // sees the sheet as closed. The listener may be null, because onCreate cleared it for
        // every action except 34, 63 and 64.
        loginFlow.liteClosed = true;
        loginFlow.liteExtra = "";
        if (loginFlow.notifyOnClose) {
            SuccessCallback listener = loginFlow.loginListener;
            if (listener != null) {
                listener.onSuccess("P94F");
            }
        }
        // Only a receiver that onCreate registered is unregistered. Android throws
        // IllegalArgumentException for a receiver that is not registered, and that exception is
        // logged instead of crashing the teardown.
        if (loginHelper.receiverRegistered) {
            BroadcastReceiver receiver = loginHelper.simStateReceiver;
            if (receiver != null) {
                try {
                    unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    FingerPrintUtils.logException(e);
                }
            }
        }
        // notifyOnClose is cleared after use, so a later sheet does not send the close
        // notification again unless it is set anew.
        LoginState.SingletonHolder.instance.notifyOnClose = false;
        loginHelper.resetState();
        AvatarUploader.removeKeyboardListener(this, layoutListener);
    }
}
