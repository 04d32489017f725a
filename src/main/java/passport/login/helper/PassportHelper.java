/*
 * Static helpers for the login screens. They map SNS login codes to title strings, start WeChat
 * authorization, choose the last-login type to offer, read switches from the
 * default_sharePreference store, and pick and colour carrier protocol text. They also clear
 * pending registration state and show the login-protect and new-device dialogs. Several methods
 * read process-wide singletons such as LoginState, UserSession, RegisterManager and the passport
 * configuration, so these must be set up before the calls. The dialog helpers do nothing when the
 * activity is no longer alive and fall back to a fixed statistics tag when none is given.
 */
package passport.login.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.helpers.Helpers;
import passport.runtime.Holder;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.session.CustomerServiceHandler;
import passport.session.SessionStub;
import account.login.flow.LoginState;
import account.callback.RegisterManager;
import app.passport.bridge.theme.ConfigHolder;
import sdk.passport.lite.widget.toast.ToastUtils2;
import passport.ui.account.AccountUiHelper;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * login模块内部提供的帮助类。
 */
public class PassportHelper extends AccountUiHelper
{
    /**
     * Maps an SNS login code to its title string resource. For example, 29 gives the weixin title,
     * while any code not listed, such as 3, falls back to the Baidu title, the same as 1.
     */
    public static int getSnsTitleRes(int snsName) {
        switch (snsName) {
            case 1:
                return PassportStrings.psdk_sns_title_baidu;
            case 2:
                return PassportStrings.psdk_sns_title_weibo;
            case 4:
                return PassportStrings.psdk_sns_title_qq;
            case 5:
                return PassportStrings.psdk_sns_title_zfb;
            case 32:
                return PassportStrings.psdk_sns_title_google;
            case 28:
                return PassportStrings.psdk_sns_title_facebook;
            case 22:
                return PassportStrings.psdk_sns_title_huawei;
            case 15:
                return PassportStrings.psdk_once_login;
            case 30:
                return PassportStrings.psdk_sns_title_xiaomi;
            case 38:
                return PassportStrings.psdk_sns_title_apple;
            case 29:
                return PassportStrings.psdk_sns_title_weixin;
            default:
                return PassportStrings.psdk_sns_title_baidu;
        }
    }

    /**
     * 尝试启动微信客户端授权页面
     *
     * @return true - 微信客户端成功启动，false - 微信客户端未成功启动
     */
    public static boolean launchWeixinAuth() {
        boolean isLaunched = false;
        Context context = PassportApi.getAppContext();
        CustomerServiceHandler configuration = (CustomerServiceHandler) PassportApi.getPassportConfig();
        // Throws NullPointerException when the passport config has no appHelper, before any WeChat
        // call is made.
        if (configuration.appHelper == null) {
            throw new NullPointerException();
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        // Each failed check shows a toast and leaves isLaunched false, so false means no
        // authorization request was sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils2.showToast(context, PassportStrings.psdk_weixin_dialog_msg_no_weixin_app);
        } else if (wxApi.getWXAppSupportAPI() < 620823552) {
            ToastUtils2.showToast(context, PassportStrings.psdk_weixin_dialog_msg_weixin_not_support);
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "exampleapp";
            // The return value is whether the SDK accepted the request, not whether the user went
            // on to authorize.
            isLaunched = wxApi.sendReq(req);
        }

        return isLaunched;
    }

    public static boolean isLoginSupported() {
        CustomerServiceHandler configuration = (CustomerServiceHandler) PassportApi.getPassportConfig();
        if (configuration.appHelper == null) {
            throw new NullPointerException();
        }
        // An installed main app means login is supported; otherwise it is supported only when the
        // stored QQ app id differs from the YOUR_QQ_APP_ID literal, and a null id also counts as
        // different.
        if (StringUtils.isMainAppInstalled(PassportApi.getAppContext())) {
            return true;
        }
        return !"YOUR_QQ_APP_ID".equals(Holder.instance.store.qqAppId);
    }

    /**
     * 进入未成年人模式的防沉迷界面
     *
     * @return true 进入防沉迷界面，false 不进入防沉迷界面
     */
    public static boolean jumpToYouthPage() {
        // Returns false and navigates nowhere unless youth mode is on; otherwise it routes to the
        // youth page with type 3.
        if (!app.passport.helper.PassportHelper.isYouthModelOpen()) {
            return false;
        }

        LoginStatistics.logMessage("PassportHelper--> ", "jump to youth page");

        String uri = "exampleapp://router/youth_model_keep";
        QYIntent intent = new QYIntent(uri);
        intent.withParams("type", 3);
        ActivityRouter.getInstance().start(PassportApi.getAppContext(), intent);
        return true;
    }

    /**
     * 清除登录状态
     */
    public static void clearLoginState() {
        // Resets the token, pending phone, global token and session id on RegisterManager, then
        // the pending UserSession action. A missing LoginState singleton throws only after the
        // RegisterManager fields are already cleared.
        RegisterManager.getInstance().setAuthToken(null);
        RegisterManager.getInstance().setPendingPhone(null);
        RegisterManager.getInstance().setGlobalAuthToken((String) null);
        RegisterManager.getInstance().setSessionId(null);
        if (LoginState.SingletonHolder.instance == null) {
            throw new NullPointerException();
        }
        UserSession.InstanceHolder.instance.pendingAction = null;
    }

    public static int getLastLoginType() {
        final String mLastLoginWay = FingerLoginHelper.getLastLoginWay();
        // Worked cases: under finger login, "29" with WeChat installed gives 27, and "4" with QQ
        // installed gives 28. Either of these without its app, any other number, or a null or
        // non-numeric value gives 10. Outside finger login, "login_last_by_finger" gives 35 and
        // anything else gives 10.
        if (FingerLoginHelper.isFingerLoginWay()) {
            try {
                int loginWay = Integer.parseInt(mLastLoginWay);
                if (loginWay == 29
                        && StringUtils.isWeChatInstalled(PassportApi.getAppContext())) {
                    return 27;
                }
                if (loginWay == 4
                        && ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.isQqInstalled(PassportApi.getAppContext())) {
                    return 28;
                }
            } catch (NumberFormatException exception) {
                LoginStatistics.logMessage("PassportHelper--> ", exception.getMessage());
            }
        } else if ("login_last_by_finger".equals(mLastLoginWay)) {
            return 35;
        }

        return 10;
    }

    public static boolean isBoundAccount() {
        // Statuses 7, 17 and 30 count as unbound whatever bind_type says; otherwise only bind_type
        // "1" or "2" counts as bound, so null or any other value gives false.
        int userAccountStatus = LoginState.SingletonHolder.instance.userAccountStatus;
        if (7 == userAccountStatus ||
                17 == userAccountStatus ||
                30 == userAccountStatus) {
            return false;
        }
        String mBindVerify = PassportApi.getCurrentUser().getLoginResponse().bind_type;
        return "1".equals(mBindVerify) || "2".equals(mBindVerify);
    }

    public static boolean isAppealEnabled() {
        // The returned context is not used; the flag defaults to false when it was never stored.
        PassportApi.getAppContext();
        return PassportUtils.getBooleanValue("OPEN_APPEAL_SYS", false, "default_sharePreference");
    }

    public static boolean isDefaultLoginSwitchOn() {
        PassportApi.getAppContext();
        // A missing value reads as 1, so the switch is on until some other number is stored.
        return PassportUtils.getIntValue("SP_DEFAULT_LOGIN_SWITCH", 1,
                "default_sharePreference") == 1;
    }

    public static void notifyTransition() {
        // Sends a bundle with action transition to the configured handler; the cast throws
        // ClassCastException if the config is not a CustomerServiceHandler.
        Bundle callback = Helpers.bundleOf("action", "transition");
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).handleAction(callback);
    }

    /**
     * 根据运营商获取协议文本
     */
    public static String getProtocolText(Activity activity) {
        String protocolText;
        // loginErrorCode is read as the carrier: 2 selects the cucc text, 3 the ctcc text, and any
        // other value, including 0, the cmcc text.
        int operator = LoginState.SingletonHolder.instance.loginErrorCode;
        if (operator == 2) {
            protocolText = activity.getString(PassportStrings.psdk_default_protocol_witi_cucc_single_front);
        } else if (operator == 3) {
            protocolText = activity.getString(PassportStrings.psdk_default_protocol_witi_ctcc_single_front);
        } else {
            protocolText = activity.getString(PassportStrings.psdk_default_protocol_witi_cmcc_single_front);
        }
        return protocolText;
    }

    /**
     * 应用运营商协议文本
     *
     * @param activity  调用页面
     * @param labelView 展示协议控件
     */
    public static void applyProtocolText(final Activity activity, final TextView labelView) {
        String carrierCustomText = getProtocolText(activity);
        SessionStub settings = PassportApi.getPassportSettings();
        // labelColor is never given a value here, so the colour always comes from the current
        // device colours' protocolTextColor, and Color.parseColor throws IllegalArgumentException
        // if that string cannot be parsed.
        String labelColor = null;
        // Null settings throw before any text is applied.
        if (settings == null) {
            throw new NullPointerException();
        }
        StringUtils.setColoredText(labelView, carrierCustomText,
                Color.parseColor(TextUtils.isEmpty(labelColor) ? ConfigHolder.DeviceColors.current.protocolTextColor : labelColor));
    }

    public static void startVerificationPhone(int which, String msg) {
        Context context = PassportApi.getAppContext();
        Intent intent = new Intent();
        // Targets the activity by class name within the app's own package, so the class is
        // resolved only at start time.
        intent.setClassName(context.getPackageName(), "org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity");
        intent.putExtra("which", which);
        intent.putExtra("msg", msg);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 弹出登录保护的提示用户的对话框。
     */
    public static void showLoginProtectDialog(final BaseLoginActivity activity, final String mResultClass) {
        // 不正常状态，则不弹出对话框。
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }

        // An empty or missing class name is replaced by onLoginProtect, which becomes the
        // statistics tag for both buttons.
        String message = mResultClass;
        if (StringUtils.isEmpty(message)) {
            message = "onLoginProtect";
        }
        activity.dismissLoading();
        // The close button goes to LoginProtectClickListener, which may finish the activity; the
        // SMS button goes to SmsLoginClickListener, which opens result page 6104 with no bundle.
        FingerLoginHelper.showTwoButtonDialog(activity,
                activity.getString(PassportStrings.psdk_login_protect_tips),
                activity.getString(PassportStrings.psdk_close),
                new LoginProtectClickListener(activity, message),
                activity.getString(PassportStrings.psdk_login_by_sms),
                new SmsLoginClickListener(message, activity));
    }

    /**
     * 弹出新设备登录的提示对话框。
     */
    public static void showNewDeviceDialog(final BaseLoginActivity activity, final String mResultClass) {
        // 不正常状态，则不弹出对话框。
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }

        // Same fallback rule as the login-protect dialog, with onLoginNewDevice as the default
        // tag.
        final String message = StringUtils.isEmpty(mResultClass) ? "onLoginNewDevice" : mResultClass;

        String def = activity.getString(PassportStrings.psdk_new_device_tips);

        activity.dismissLoading();
        FingerLoginHelper.showTwoButtonDialog(activity,
                def,
                activity.getString(PassportStrings.psdk_close),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike LoginProtectClickListener, the cancel is logged before the
                        // singleton check, so it is recorded even when that check throws.
                        LoginStatistics.loginCancel(message);
                        if (LoginState.SingletonHolder.instance == null) {
                            throw new NullPointerException();
                        }
                        if (UserSession.InstanceHolder.instance.newUser && activity != null) {
                            activity.finish();
                        }
                    }
                },
                activity.getString(PassportStrings.psdk_login_by_sms),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginStatistics.loginSuccess(message);
                        LoginState session = LoginState.SingletonHolder.instance;
                        // Unlike SmsLoginClickListener, this path passes the stored phone number
                        // and area code to page 6104 and marks the phone number for encryption.
                        Bundle bundle = Helpers.bundleOfPairs(
                                "phoneNumber", session.phoneNumber,
                                "areaCode", session.areaCode);
                        bundle.putBoolean("phone_need_encrypt", true);
                        activity.dispatchResultPage(6104, false, false, bundle);
                    }
                });
    }

}
