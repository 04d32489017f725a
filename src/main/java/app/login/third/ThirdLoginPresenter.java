/*
 * Starts the Weibo, QQ, one-key mobile and WeChat login flows and relays their outcomes to a
 * LoginView. Each entry point records the login intent and statistics and calls view.onCancel
 * before handing off. Weibo and QQ go either to a local auth activity or to the host plugin
 * helper. Mobile auth prefetches a masked number and then sends a token request. WeChat passes a
 * click guard and server strategy, then requests a device token and ends in onLoginResult.
 * LoginClickGuard's static fields are shared state: bindActivity reads and stamps them, and the
 * failure paths and onLoginResult's listener set backFromWechat again.
 */
package app.login.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.pui.login.third.QQAuthActivity;
import com.iqiyi.pui.login.third.WbAuthActivity;

import app.login.page.PassportStrings;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.passport.bridge.login.LoginHost;
import app.passport.bridge.login.LoginListener;
import app.passport.bridge.login.LoginView;
import app.passport.bridge.login.SilentLoginCallback;
import app.passport.bridge.PassportUtil;
import passport.config.SdkConfig;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import app.passport.login2.UserSession;
import app.helpers.Helpers;
import account.callback.ActionCallback;
import account.login.callback.MobileLoginHelper;
import account.login.flow.LoginManager;
import account.login.flow.LoginState;
import account.login.handler.LoginHandlerHolder;
import account.login.handler.LoginSession;
import account.login.handler.PhoneLoginHandler;
import account.login.handler.SingleAppLoginHandler;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import app.helper.AppHelperKt;
import net.rentarex.proxy.HttpProxy;
import passport.runtime.PassportApi;
import passport.runtime.Holder;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;
import passport.xiaomi.LoginClickGuard;
import fingerprint.core.FingerPrintUtils;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class ThirdLoginPresenter implements LoginHost {
    /**
     * Read at each callback rather than captured, and every dereference in this class checks it
     * for null, so clearing it stops view updates from flows still in progress.
     */
    public LoginView view;

    public ThirdLoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * Starts the Weibo flow. Intent 2, statistics and view.onCancel come first, then either the
     * plugin path or the local path below runs.
     */
    @Override
    public void attachContext(Context context) {
        FingerLoginHelper.setIntentToLogin(String.valueOf(2));
        LoginStatistics.startPlogin("TpDoSina", "psina");
        if (view != null) {
            view.onCancel();
        }
        // the plugin is only used for this platform code when the local SDK is not forced
        if (!StringUtils.useLocalSdk(PassportApi.getAppContext())
                && "697768697".equals(Holder.instance.store.platformCode)) {
            LoginStatistics.logMessage("ThirdLoginPresenter-->", "doSinaWeiboSdkLogin with plugin");
            ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.doSinaWeiboSdkLogin(context, view, this);
            return;
        }

        LoginStatistics.logMessage("ThirdLoginPresenter-->", "doSinaWeiboSdkLogin with local");
        // Replaced on every local start. It holds the presenter and view only through
        // SoftReference, so the garbage collector may clear them under memory pressure.
        LoginHandlerHolder.instance.handler = new PhoneLoginHandler(new LoginSession(), new SoftReference<>(this),
                new SoftReference<>(view));
        Intent intent = new Intent(context, WbAuthActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // Android throws without it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts one-key mobile login. After the statistics are sent with the current operator code,
     * the masked mobile is prefetched and doOneKeyAuth runs in either case; on failure it gets an
     * empty string, so it takes its error branch.
     */
    @Override
    public void logout(Context context) {
        if (view != null) {
            view.onCancel();
        }
        LoginStatistics.startPlogin("TpMobileAuth", PsdkUtils.getOperatorCode());
        FingerLoginHelper.setIntentToLogin("login_last_by_mobile");
        MobileLoginHelper.prefetchMobile(context, new Callback() {
            @Override
            public void onFail(Object data) {
                doOneKeyAuth("");
            }

            @Override
            public void onSuccess(Object data) {
                String maskMobile = (String) data;
                doOneKeyAuth(maskMobile);
            }
        });

    }

    /**
     * Exchanges a masked mobile for an auth cookie. With a non-empty number it picks the app key
     * and operator label by LoginState.loginErrorCode and builds the request with LoginManager's
     * token. It then runs the request through the task runner, with AuthCallback (request code 15)
     * wrapped in SilentLoginCallback. With an empty number it reports error 15 to the view and
     * records a verify failure. AuthCallback calls back here for one failure code, so this can run
     * repeatedly.
     */
    public void doOneKeyAuth(String maskMobile) {
        // The trace key includes the current loginErrorCode, e.g. 2 gives one_key_2. It is sent
        // whether or not a number is present.
        String str = "one_key_" + LoginState.SingletonHolder.instance.loginErrorCode;
        TraceInfo.ActionReporter.report(str, maskMobile, "obtain_mobile_token");
        if (PsdkUtils.isNotEmptyString(maskMobile)) {
            final ActionCallback actionCallback = new AuthCallback(this, 15, maskMobile);
            String operatorCode = PsdkUtils.getOperatorCode();
            int loginWay = LoginState.SingletonHolder.instance.loginErrorCode;
            String operator;
            String appKey;
            SdkConfig sdkConfig = Holder.instance.store;

            // Example: loginErrorCode 3 selects ctccAppKey with CTCC. Any value other than 2 or 3,
            // including 0, falls back to the first element of the CMCC key pair.
            if (loginWay == 2) {
                appKey = sdkConfig.cuccAppKey;
                operator = "CUCC";
            } else if (loginWay == 3) {
                appKey = sdkConfig.ctccAppKey;
                operator = "CTCC";
            } else {
                appKey = PassportUtil.getCmccAppKeyPair().first;
                operator = "CMCC";
            }

            String token = LoginManager.getInstance().getLoginToken();
            PassportRequest request = PassportApi.getPassportApi().getAuthcookieByMobileTokenNew(maskMobile, operator, token, "", appKey, 1);
            request.callback = new SilentLoginCallback(loginWay, operatorCode, actionCallback);
            ((HttpProxy) PassportApi.getTaskRunner()).execute(request);
        } else {
            // View calls go through StringUtils.mainHandler, so view is read when the posted
            // runnable runs, not at this point.
            StringUtils.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.onSuccess();
                        view.onError(15,"","");
                    }
                }
            });
            LoginStatistics.verifyFailedWithDefaults("", "one_key_auth", "one_key_auth");
        }
    }

    /**
     * Starts the QQ flow with the same intent, statistics and view.onCancel sequence as Weibo. The
     * local QQAuthActivity path is taken when Helpers.isXposedLoaded() is true, and the plugin
     * path otherwise.
     */
    @Override
    public void startLogin(Context context) {
        FingerLoginHelper.setIntentToLogin(String.valueOf(4));
        LoginStatistics.startPlogin("TpDoQq", "pqq");
        if (view != null) {
            view.onCancel();
        }
        if (Helpers.isXposedLoaded()) {
            LoginStatistics.logMessage("ThirdLoginPresenter-->", "doQQSdkLogin with local");
            LoginHandlerHolder.instance.handler = new SingleAppLoginHandler(new LoginSession(), new SoftReference<>(this),
                    new SoftReference<>(view));
            Intent intent = new Intent(context, QQAuthActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            LoginStatistics.logMessage("ThirdLoginPresenter-->", "doQQSdkLogin with plugin");
            ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.doQQSdkLogin(context, view, this);
        }

    }

    /**
     * Starts the WeChat flow. The gates run in order: click guard, network, app installed, server
     * strategy. Each rejection may finish the activity, and the last three also show their reason.
     * Only after all of them is the guard flag cleared and a device token requested; its JSON
     * result drives the toasts, failure statistics and the call into onLoginResult with type 29.
     */
    @Override
    public void bindActivity(Activity activity) {
        LoginStatistics.logMessage("ThirdLoginPresenter-->", "doWeixinLogin start");
        // a new WeChat login is only allowed after the previous one returned or 8s have passed
        long currentTime = System.currentTimeMillis();
        boolean clickAllowed;
        // A set backFromWechat always allows the click, however little time has passed.
        if (LoginClickGuard.backFromWechat) {
            LoginClickGuard.lastClickTime = currentTime;
            clickAllowed = true;
        } else if (currentTime - LoginClickGuard.lastClickTime < 8000L) {
            clickAllowed = false;
        } else {
            LoginClickGuard.lastClickTime = currentTime;
            clickAllowed = true;
        }
        if (!clickAllowed) {
            LoginStatistics.logMessage("ThirdLoginPresenter-->", "not back from wechat or duration is < 8s ,so return");
            finishActivityIfNeeded(activity);
            return;
        }
        if (!StringUtils.isNetworkAvailable(activity)) {
            ToastUtils2.showToast(activity, PassportStrings.psdk_toast_account_vip_net_failure);
            finishActivityIfNeeded(activity);
            return;
        }

        if (!StringUtils.isWeChatInstalled(activity)) {
            ToastUtils2.showToast(activity, PassportStrings.psdk_weixin_dialog_msg_no_weixin_app);
            finishActivityIfNeeded(activity);
            return;
        }

        boolean canLogin = true;
        // Local fallback text, replaced by the strategy's message when the server sent a non-empty
        // one.
        String msg = activity.getString(PassportStrings.psdk_wechat_cant_login);
        ThirdLoginStrategy.Strategy wxStrategy = UserSession.InstanceHolder.instance.thirdLoginStrategy.wxSdk;
        if (wxStrategy != null) {
            String serverMsg = wxStrategy.msg;
            if (!TextUtils.isEmpty(serverMsg)) {
                msg = serverMsg;
            }
            int action = wxStrategy.action;
            // Action 1 toasts and calls finishActivityIfNeeded here, then falls through to the
            // canLogin check, which calls it too and returns. Action 2 returns at once and leaves
            // finishing to DismissCallback when the dialog closes. Any other action, or no
            // strategy, leaves login allowed.
            if (action == 1) {
                canLogin = false;
                ToastUtils2.showToast(activity, msg);
                finishActivityIfNeeded(activity);
            } else if (action == 2) {
                canLogin = false;
                PassportHelper.showSignInFailedDialog(activity, msg, new DismissCallback(this, activity));
                LoginStatistics.logMessage("ThirdLoginPresenter-->", "checkWxSdkLogin, cant login");
                return;
            }
        }

        if (!canLogin) {
            finishActivityIfNeeded(activity);
            LoginStatistics.logMessage("ThirdLoginPresenter-->", "checkWxSdkLogin, cant login");
            return;
        }
        // Cleared only after every gate passed, so a rejected tap leaves the flag as it was.
        // resetWxFlag sets it again when this flow ends.
        LoginClickGuard.backFromWechat = false;

        FingerLoginHelper.setIntentToLogin(String.valueOf(29));
        LoginStatistics.startPlogin("DoWx", "pwechat");
        if (view != null) {
            view.onCancel();
        }

        // Receives the device-token result as a JSON string. Both branches call view.onSuccess
        // first.
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                LoginStatistics.logMessage("ThirdLoginPresenter-->", String.valueOf(result));
                if (view != null) {
                    view.onSuccess();
                }
                // Empty result: onFail(null) toasts the generic failure text, then
                // reportWeixinAuthFailure sends its trace and fail count.
                if (StringUtils.isEmpty(result)) {
                    onFail(null);
                    reportWeixinAuthFailure(ThirdLoginPresenter.this);
                } else {
                    try {
                        JSONObject result_json = new JSONObject(result);
                        String errorCode = PassportHelper.getJsonString(result_json, "wx_error_code");
                        String errorMsg = PassportHelper.getJsonString(result_json, "wx_error_msg");
                        TraceInfo.ActionReporter.report(errorCode, errorMsg, "weixin_auth");

                        // Codes are compared as strings. -2 and -4 count as a cancel in statistics
                        // and any other non-zero code as a failure; all of them toast the text
                        // from mapWxErrorCode.
                        if (!"0".equals(errorCode)) {
                            if ("-2".equals(errorCode) || "-4".equals(errorCode)) {
                                LoginStatistics.loginCancel("weixin_auth");
                            } else {
                                LoginStatistics.loginFail("weixin_auth");
                            }
                            onFail(mapWxErrorCode(ThirdLoginPresenter.this, errorCode));
                        } else {
                            ToastUtils2.showToast(activity, PassportStrings.psdk_auth_ok);
                            // A zero error code still needs a non-empty code field. The code goes
                            // in as the fourth argument of onLoginResult with type 29, and the
                            // other fields stay empty.
                            String code = PassportHelper.getJsonString(result_json, "code");
                            if (StringUtils.isEmpty(code)) {
                                onFail(null);
                                reportWeixinAuthFailure(ThirdLoginPresenter.this);
                            } else {
                                onLoginResult(29, "", "", code, "");
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is handled the same way as an empty result.
                        FingerPrintUtils.logException(e);
                        onFail(null);
                        reportWeixinAuthFailure(ThirdLoginPresenter.this);
                    }
                }
            }

            // Toasts data when it is a non-empty String, otherwise the generic WeChat failure
            // text. It then may finish the activity and sets backFromWechat so the click guard
            // lets the next tap through.
            @Override
            public void onFail(Object data) {
                if (view != null) {
                    view.onSuccess();
                }

                String error = activity.getString(PassportStrings.psdk_sns_login_fail
                        , activity.getString(PassportStrings.psdk_sns_title_weixin));

                if (data instanceof String) {
                    String errorMsg = (String) data;
                    if (!StringUtils.isEmpty(errorMsg)) {
                        error = errorMsg;
                    }
                }
                ToastUtils2.showToast(activity, error);
                finishActivityIfNeeded(activity);
                resetWxFlag(ThirdLoginPresenter.this);
            }
        };
        AppHelperKt.requestDeviceToken(callback);
    }

    /**
     * Sends a fixed trace code and message under weixin_auth and counts one login failure; used
     * when no usable code came back.
     */
    public static void reportWeixinAuthFailure(ThirdLoginPresenter presenter) {
        TraceInfo.ActionReporter.report("Z10002", "get wx code fail", "weixin_auth");
        LoginStatistics.loginFail("weixin_auth");
    }

    /**
     * Turns a WeChat error code into app text. An empty code gives null, so onFail falls back to
     * its generic text. -6, -4 and -2 have their own strings, and any other code, for example -1,
     * gives psdk_auth_exc.
     */
    public static String mapWxErrorCode(ThirdLoginPresenter presenter, String code) {
        if (StringUtils.isEmpty(code)) {
            return null;
        }
        String msg = null;
        switch (code) {
            case "-6":
                msg = PassportApi.getAppContext().getString(PassportStrings.psdk_auth_package_sign_err);
                break;
            case "-4":
                msg = PassportApi.getAppContext().getString(PassportStrings.psdk_auth_err);
                break;
            case "-2":
                msg = PassportApi.getAppContext().getString(PassportStrings.psdk_auth_canc);
                break;
            default:
                msg = PassportApi.getAppContext().getString(PassportStrings.psdk_auth_exc);
                break;
        }
        return msg;
    }

    /**
     * Marks the WeChat round trip as finished so the next tap in bindActivity passes the click
     * guard without the 8000 ms wait.
     */
    public static void resetWxFlag(ThirdLoginPresenter presenter) {
        LoginClickGuard.backFromWechat = true;
    }

    /**
     * Saves the login result through ToastUtils2.saveToken and relays the listener outcome to the
     * view. For types 29, 4 and 2 it first sends a local broadcast with the type as a string, e.g.
     * 29 becomes "29" under KEY_LOGIN_TYPE.
     */
    @Override
    public void onLoginResult(final int loginType, String one, String two, String three, String four) {
        if (loginType == 29 || loginType == 4 || loginType == 2) {
            String loginTypeStr = String.valueOf(loginType);
            Intent intent = new Intent("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM");
            intent.putExtra("KEY_LOGIN_TYPE", loginTypeStr);
            LocalBroadcastManager localMgr = LocalBroadcastManager.getInstance(PassportApi.getAppContext());
            localMgr.sendBroadcast(intent);
        }

        // Every listener outcome except onRetry calls view.onSuccess before its own view method
        // and ends with resetWxFlag. onRetry only calls view.onCancel and leaves the flag alone.
        ToastUtils2.saveToken(loginType, one, two, three, four, "", new LoginListener() {
            @Override
            public void onRetry() {
                if (view != null) {
                    view.onCancel();
                }
            }

            // Forwarded to view.onSkip, while onSkip below goes to view.onRetry.
            @Override
            public void onCancel() {
                if (view != null) {
                    view.onSuccess();
                    view.onSkip();
                }
                resetWxFlag(ThirdLoginPresenter.this);
            }

            // Treated as a failure: the number and token become the error code and message passed
            // to view.onError.
            @Override
            public void onBound(String mobNumb, String mobToken) {
                onFailed(mobNumb, mobToken);
            }

            @Override
            public void onSkip() {
                if (view != null) {
                    view.onSuccess();
                    view.onRetry();
                }
                resetWxFlag(ThirdLoginPresenter.this);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (view != null) {
                    view.onSuccess();
                    view.onError(loginType,errorCode,errorMsg);
                }
                resetWxFlag(ThirdLoginPresenter.this);
            }

            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onSuccess();
                    view.onProgress(loginType);
                }
                resetWxFlag(ThirdLoginPresenter.this);
            }

            @Override
            public void onLinked(String mobNumb, String mobToken) {
                if (view != null) {
                    view.onSuccess();
                    view.onVerified(mobNumb,mobToken);
                }
                resetWxFlag(ThirdLoginPresenter.this);
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.onSuccess();
                    view.onFinish();
                }
                resetWxFlag(ThirdLoginPresenter.this);
            }

            @Override
            public void onCodeSent(String cookie) {
                if (view != null) {
                    view.onSuccess();
                    view.onCodeSent(cookie);
                }
                resetWxFlag(ThirdLoginPresenter.this);
            }

            // Forwarded to view.onBound, while onLinked above goes to view.onVerified.
            @Override
            public void onVerified(String mobNumb, String mobToken) {
                if (view != null) {
                    view.onSuccess();
                    view.onBound(mobNumb,mobToken);
                }
                resetWxFlag(ThirdLoginPresenter.this);
            }

        });
    }

    /**
     * Finishes the activity only when one is given and the session sets closeAfterLogin.
     */
    public final void finishActivityIfNeeded(Activity activity) {
        if (activity != null && UserSession.InstanceHolder.instance.closeAfterLogin) {
            activity.finish();
        }
    }
}
