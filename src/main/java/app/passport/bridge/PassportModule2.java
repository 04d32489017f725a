/*
 * Serves the passport module through numeric action codes carried by PassportExBean.
 * sendDataToModule forwards a few actions to the passport_extra module and initializes the SDK for
 * 313. Other beans with module id 8388608 go to handleAction, which starts the work and reports
 * through the caller's Callback. getDataFromModule answers synchronously through getDataForAction.
 * Beans handled locally are recycled in a finally block, and beans of any other type fall through
 * to the superclass. Many actions read or write the shared LoginState singleton, whose fields link
 * one action's outcome to a later query.
 */
package app.passport.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import account.callback.RegisterManager;
import passport.finger.FingerLoginHelper;
import app.passport.helper.LogBuffer;
import app.passport.helper.PassportHelper;
import zalvofen.sign.SignChecker;
import app.passport.bridge.login.CompleteListener;
import app.passport.bridge.login.LoginFlowManager;
import account.login.flow.LoginState;
import app.passport.bridge.module.ModuleHolder;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.api.LoginCallback;
import app.passport.bridge.login.LoginParams;
import app.passport.bridge.http.request.HttpProxyApi;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import app.helper.AppHelperKt;
import app.passport.host.init.PassportSdk;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.LoginManager;
import app.passport.sdk.api.login.model.LoginHolder;
import passport.statistics.LoginStatistics;
import app.userstore.UserInfoMapper;
import app.login.finger.StringUtils;
import app.account.ui.ReLoginHandler;
import passport.login.outer.PassportLoginTypeOuterHelper;
import passport.login.outer.LoginTypeDispatchTask;
import privacy.api.PrivacyApi;
import app.jobs.JobManagerHolder;
import fingerprint.core.FingerPrintUtils;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ModuleManager;

public class PassportModule2 extends PassportModuleImpl {

    PassportModule2() {
    }

    /**
     * This is the holder idiom: INSTANCE is created when SingletonHolder is first used, not when
     * PassportModule2 is loaded.
     */
    public static class SingletonHolder {
        public static PassportModule2 INSTANCE = new PassportModule2();
    }

    /**
     * This is the name the module answers to; actions 218, 2180 and 313 may instead be handed to
     * the separate passport_extra module.
     */
    @Override
    public String getModuleName() {
        return "passport";
    }

    /**
     * Dispatches one command-style action, and every case returns right after starting its work,
     * so any callback fires from the code it was passed to. Unknown actions reach default and get
     * onFail(null), while 223, 224, 2204 and 2205 return without ever calling the callback. The
     * callback may be null: some cases check it, and others pass it on as is.
     */
    public final <V> void handleAction(PassportExBean exBean, final Callback<V> callback) {
        switch (exBean.getAction()) {
            // 200 and 204 refresh user info for the cookie given in source. 207 does the same with
            // the stored cookie and no callback.
            case 200:
            case 204:
                refreshUserInfoByCookie(exBean.source, callback);
                return;
            // The first flag is the inverse of enabled, and the second is true only when extras
            // holds save_validate_token. For example, enabled=false with null extras gives
            // logoutWithFlag(true, false, 1).
            case 201:
                if (exBean.extras != null && exBean.extras.getBoolean("save_validate_token")) {
                    PassportApi.logoutWithFlag(!exBean.enabled, true, 1);
                    return;
                }
                PassportApi.logoutWithFlag(!exBean.enabled, false, 1);
                return;
            // 202 and 263 run the same check and differ only in its first flag. A failure stores
            // its first argument in LoginState.qrCodeText, to be read back through action 127.
            case 202:
                PassportApi.checkInsecureAccount(true, new PassportCallbackAdapter(this, callback));
                return;
            // The result comes back through ModuleCallbackAdapter, so a failure code is dropped
            // and a cancel is never reported.
            case 203:
                PassportApi.getUserInfo(PassportUtils.getCookieQencry(), false, "", false, new ModuleCallbackAdapter(this, callback));
                return;
            case 205:
                performAction205(callback);
                return;
            case 206:
                getExtraModule().queryByNameAsync(exBean.domain, (Callback) callback);
                return;
            case 207:
                refreshUserInfoByCookie(PassportUtils.getCookieQencry(), null);
                return;
            // Bind info returns through UserBindCallback, which casts a success result to
            // UserBindInfo before passing it on.
            case 208:
                AppHelperKt.requestUserBindInfo(new UserBindCallback(this, callback));
                return;
            // The token to renew comes from source. Failures reach the callback as a (code,
            // reason) pair rather than a bare string.
            case 209:
                String flushToken = exBean.source;
                PairFailureCallback passportModule5CallBack = new PairFailureCallback(this, callback);
                LoginManager.getInstance().renewAuthcookie2(flushToken, passportModule5CallBack, false);
                return;
            case 210:
                performAction210();
                return;
            case 211:
                getExtraModule().loginWithBundleAsync(exBean.extras, (Callback) callback);
                return;
            case 212:
                getExtraModule().flushByNameAsync(exBean.source, (Callback) callback);
                return;
            case 213:
                // fails when no module adapter is installed
                if (((ModuleHolder) PassportApi.getModuleHolder()).adapter == null) {
                    throw new NullPointerException();
                }
                return;
            case 214:
                showLogoutDialog(exBean.context, callback);
                return;
            // Cancel reaches the callback as onFail(null), unlike the adapters used in other
            // cases, which ignore it.
            case 215:
                LoginFlowManager.getInstance().startFlow(new LoginFallbackCallback(this, callback));
                return;
            // 216, 217, 219 and 237 take their argument from extras. When extras is null they
            // return without calling the callback.
            case 216:
                Bundle bundle2 = exBean.extras;
                if (bundle2 != null) {
                    String token = bundle2.getString("token");
                    getExtraModule().enableByNameAsync(token, (Callback) callback);
                    return;
                }
                return;
            case 217:
                Bundle bundle4 = exBean.extras;
                if (bundle4 != null) {
                    String token = bundle4.getString("token");
                    getExtraModule().deleteByNameAsync(token, (Callback) callback);
                    return;
                }
                return;
            case 219:
                Bundle bundle5 = exBean.extras;
                if (bundle5 != null) {
                    // Bundle.getInt yields 0 when resultCode is missing, so 0 is passed on in that
                    // case.
                    int resultCode = bundle5.getInt("resultCode");
                    getExtraModule().requestByCodeAsync(resultCode, (Callback) callback);
                    return;
                }
                return;
            // 220 hands the callback to setOnLoginSuccessListener, whereas 259 stores a
            // PassthroughSuccessCallback in LoginState.loginListener.
            case 220:
                setOnLoginSuccessListener(callback);
                return;
            case 221:
                getExtraModule().reset();
                return;
            case 222:
                refreshToken(exBean.enabled, callback);
                return;
            case 223:
            case 224:
                return;
            case 225:
                getExtraModule().deleteAsyncDefault((Callback) callback);
                return;
            // extras must be non-null here, because msg and code are read from it before the
            // screen launches.
            case 226:
                GuideReLoginActivity.launch(exBean.context, exBean.extras.getString("msg"), exBean.extras.getString("code"));
                return;
            case 234:
                performAction234(callback);
                return;
            case 235:
                performAction235(callback);
                return;
            case 236:
                getExtraModule().registerWithBundleAsync(exBean.extras, (Callback) callback);
                return;
            case 237:
                Bundle bundle6 = exBean.extras;
                if (bundle6 != null) {
                    String token2 = bundle6.getString("token");
                    getExtraModule().checkByNameAsync(token2, (Callback) callback);
                    return;
                }
                return;
            case 238:
                getExtraModule().bindAsyncDefault((Callback) callback);
                return;
            // This case adds common parameters to the TreeMap from extras and adds qd_sg. It then
            // signs every entry in key order as key=value pairs joined by '&' and stores the
            // result under qd_sc. Nothing is reported to the callback, and all keys and values
            // must be Strings or the casts throw.
            case 240:
                TreeMap map = (TreeMap) exBean.extras.getSerializable("treemap");
                ToastUtils2.fillCommonParams(map);
                map.put("qd_sg", LoginStatistics.buildSessionId());
                // qd_sg is put before this loop, so it is part of the signed text. qd_sc is put
                // afterwards, so it is not.
                StringBuilder sb = new StringBuilder();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String str = (String) entry.getKey();
                    String str2 = (String) entry.getValue();
                    // Values that StringUtils.isEmpty counts as empty are written as nothing after
                    // '=', so the key still appears.
                    if (StringUtils.isEmpty(str2)) {
                        str2 = "";
                    }
                    sb.append(str).append("=").append(str2).append("&");
                }
                // deleteCharAt drops the trailing '&', so entries {a=1, b=} give "a=1&b=". The map
                // holds at least qd_sg here, so the builder is never empty at this point.
                map.put("qd_sc", LoginStatistics.getQdsc(sb.deleteCharAt(sb.length() - 1).toString()));
                return;
            case 259:
                // Replaces any listener set earlier. PassthroughSuccessCallback clears this field after a
                // success.
                LoginState.SingletonHolder.instance.loginListener = new PassthroughSuccessCallback(this, callback);
                return;
            case 261:
                FingerLoginHelper.initFingerLogin();
                return;
            // The context must be an Activity. The receiver is created once, with the first
            // Activity seen, and reused later. Registration errors are only logged.
            case 262:
                Activity act = (Activity) exBean.context;
                if (act != null) {
                    if (PassportApi.pushReceiver == null) {
                        PassportApi.pushReceiver = new PassportApi.PushLogoutReceiver(act);
                    }
                    try {
                        PassportApi.getAppContext().registerReceiver(PassportApi.pushReceiver, new IntentFilter("com.velreren.video.pec_message"));
                        return;
                    } catch (Exception e) {
                        FingerPrintUtils.logExceptionWithTag("PB--->", e);
                        return;
                    }
                }
                return;
            case 263:
                PassportApi.checkInsecureAccount(false, new PassportCallbackAdapter(this, callback));
                return;
            // Success is reported once verifyFingerLogin returns, without reading any result from
            // it.
            case 264:
                FingerLoginHelper.verifyFingerLogin();
                if (callback != null) {
                    callback.onSuccess(null);
                }
                return;
            // Only an Activity context opens the finger login screen; any other context is
            // silently ignored.
            case 265:
                Object sourceObj = exBean.context;
                if (sourceObj instanceof Activity) {
                    PassportFingerLoginActivity.launch((Activity) sourceObj, 1002, false);
                    return;
                }
                return;
            case 266:
                getExtraModule().handleExBeanAsync(exBean, (Callback) callback);
                return;
            // The work is posted to JobManagerHolder under the Passport tag as a
            // LoginTypeDispatchTask that carries the context and callback, rather than run inline.
            case 267:
                Context loginContext = exBean.context;
                PassportLoginTypeOuterHelper loginHelper = PassportLoginTypeOuterHelper.INSTANCE;
                JobManagerHolder.post(new LoginTypeDispatchTask(loginHelper, loginContext, callback), "Passport");
                return;
            case 268:
                performAction268(exBean.context);
                return;
            case 269:
                performAction269(exBean.context, callback);
                return;
            // 270 and 271 log the current time, then call the module adapter directly with the
            // bean.
            case 270:
                LoginStatistics.logFormat("PassportModuleV2-->", "syncInfoForBaiduSDK, time is : ", Long.valueOf(System.currentTimeMillis()));
                ((ModuleHolder) PassportApi.getModuleHolder()).adapter.syncInfoForBaiduSDK(exBean, null);
                return;
            case 271:
                LoginStatistics.logFormat("PassportModuleV2-->", "getLoginInfoFromBaiduSDK, start time is : ", Long.valueOf(System.currentTimeMillis()));
                ((ModuleHolder) PassportApi.getModuleHolder()).adapter.getLoginInfoFromBaiduSDK(exBean);
                return;
            // 300 saves exBean.userInfo and 301 resets the stored user state; neither calls the
            // callback.
            case 300:
                PassportApi.saveUserInfo(exBean.userInfo);
                return;
            case 301:
                PassportUtils.resetUserState();
                return;
            case 303:
                updateInsecureAccount();
                return;
            case 304:
                upgradeAuthCookie(exBean.source);
                return;
            case 305:
                // A missing verify_status key reads as 0 and is passed to setSessionMode
                // unchanged.
                Bundle extras = exBean.extras;
                if (extras != null) {
                    setSessionMode(extras.getInt("verify_status"));
                    return;
                }
                return;
            case 306:
                // This sets a static flag on SignChecker, and no action in this class clears it
                // again.
                SignChecker.skipCheck = true;
                return;
            case 307:
                RegisterManager.getInstance().modifyPwdCall = ModifyPwdCall.create(5);
                return;
            // The task runner must be an HttpProxy. The request runs with a null result callback,
            // so the caller gets no answer.
            case 310:
                ZalvofenActivity.silentLogin((Activity) exBean.context);
                return;
            case 311:
                fetchLoginToken(exBean.context, callback);
                return;
            case 312:
                HttpProxyApi taskRunner = PassportApi.getTaskRunner();
                PassportRequest request = exBean.typeInfo;
                ((HttpProxy) taskRunner).executeWithIp(request, null);
                return;
            // 315 and 316 need non-null extras. Missing keys come through as null strings.
            case 315:
                LogBuffer.getInstance().append(exBean.extras.getString("log"));
                return;
            case 316:
                LoginStatistics.sendAbnormalPingback(exBean.extras.getString("uri"), exBean.extras.getString("fc"), exBean.extras.getString("sc"), exBean.extras.getString("ec"), exBean.extras.getString("emsg"), "", "", "1");
                return;
            case 317:
                cancelScanAuth(exBean.source);
                return;
            case 318:
                new UserInfoMapper(exBean.context);
                return;
            case 1318:
                FingerLoginHelper.cancelFingerLogin();
                return;
            case 2201:
                handleLoginResult(callback);
                return;
            case 2202:
                LoginState state = LoginState.SingletonHolder.instance;
                CompleteListener listener = new CompleteListener() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                };
                if (state == null) {
                    throw new NullPointerException();
                }
                // the login holder is never set here, so this assignment fails
                ((LoginHolder) null).loginData.completeListener = listener;
                return;
            case 2203:
                verifyStrangeLogin(exBean.statusInfo);
                return;
            case 2204:
            case 2205:
                return;
            // Unregisters the shared receiver and then clears the field. If Android reports that
            // it was not registered, the exception is logged and the field keeps its old value.
            case 2620:
                if (PassportApi.pushReceiver != null) {
                    try {
                        PassportApi.getAppContext().unregisterReceiver(PassportApi.pushReceiver);
                        PassportApi.pushReceiver = null;
                        return;
                    } catch (IllegalArgumentException e2) {
                        FingerPrintUtils.logExceptionWithTag("PB--->", e2);
                        return;
                    }
                }
                return;
            default:
                if (callback != null) {
                    callback.onFail(null);
                    return;
                }
                return;
        }
    }

    /**
     * Answers read-only queries synchronously and returns boxed values or objects; unknown actions
     * give null. Several cases return LoginState fields that handleAction or the callback adapters
     * write, such as qrCodeText for 127 and the result of 314.
     */
    public final Object getDataForAction(PassportExBean exBean) {
        switch (exBean.getAction()) {
            case 100:
                return isLogin();
            case 101:
                return PassportApi.getCurrentUser();
            case 102:
                return PassportUtils.getCookieQencry();
            case 103:
                return PassportUtils.getUserId2();
            case 104:
                return PassportUtils.getUserName();
            case 105:
                return PassportUtils.getIcon();
            case 106:
                return PassportUtils.getPhone();
            case 107:
                return PassportUtils.isVip();
            case 108:
                return PassportUtils.isVipType();
            case 109:
                return getAction109Data();
            case 110:
                return getAction110Data();
            case 111:
                return getAction111Data();
            case 112:
                return PassportUtil.isVipUser();
            case 113:
                return getAction113Data();
            case 114:
                return getAction114Data();
            case 115:
                return getAction115Data();
            case 116:
                return getAction116Data();
            case 117:
                return PassportUtils.hasPhone();
            case 118:
                return PassportUtil.isEmailActivated();
            case 119:
                return getAction119Data();
            // 120, 121, 1200 and 1211 all build the same URL from exBean.enabled.
            case 120:
                return PassportUtil.buildVcodeUrl(exBean.enabled);
            case 121:
                return PassportUtil.buildVcodeUrl(exBean.enabled);
            case 122:
                return PassportUtils.getEmailActivationState();
            case 123:
                return LoginState.SingletonHolder.instance.verificationState;
            case 124:
                return PassportUtil.getPrivacyLevel();
            // extras must hold, under the key "action", the key whose set state is queried from
            // the extra module.
            case 125:
                String str = "action";
                return getExtraModule().isSetForKey(exBean.extras.getString(str));
            case 126:
                return LoginState.SingletonHolder.instance.isInsecureAccount;
            case 127:
                return LoginState.SingletonHolder.instance.qrCodeText;
            case 128:
                return getAction128Data(exBean.extras.getString("url"));
            case 129:
                return getAction129Data();
            case 130:
                return getAction130Data();
            case 131:
                // the value is fixed once the client info is present
                if (PassportApi.getClientInfo() == null) {
                    throw new NullPointerException();
                }
                return "02023151010000000000";
            case 132:
                // fails when no module adapter is installed
                if (((ModuleHolder) PassportApi.getModuleHolder()).adapter == null) {
                    throw new NullPointerException();
                }
                return false;
            case 133:
                return getAction133Data();
            case 227:
                return PassportUtil.getAction227Data();
            case 228:
                return getAction228Data();
            case 229:
                return getAction229Data();
            case 230:
                return getAction230Data();
            case 231:
                return getAction231Data();
            case 232:
                return getAction232Data();
            case 233:
                return getAction233Data();
            case 239:
                return getAction239Data();
            case 241:
                return PassportUtil.getAction241Data();
            case 242:
                return getAction242Data();
            case 243:
                return getAction243Data();
            case 244:
                return getAction244Data();
            case 245:
                return getAction245Data();
            case 246:
                return getAction246Data();
            case 247:
                return PassportHelper.getAction247Data();
            case 250:
                return PassportUtil.getAction250Data();
            case 251:
                return getAction251Data();
            case 252:
                return getAction252Data();
            case 253:
                return getAction253Data();
            case 254:
                return getAction254Data();
            case 255:
                return getAction255Data();
            case 256:
                return getAction256Data();
            case 257:
                return getAction257Data();
            case 258:
                return getAction258Data();
            case 302:
                return PassportApi.copyUserInfo();
            case 308:
                return LoginFlowManager.getInstance().getCurrentFlow();
            case 309:
                if (LoginState.SingletonHolder.instance == null) {
                    throw new NullPointerException();
                }
                // the login holder is never set here, so this read fails
                return ((LoginHolder) null).loginData.extraResult;
            case 314:
                return LoginState.SingletonHolder.instance.getLoginFrom();
            case 1200:
            case 1211:
                return PassportUtil.buildVcodeUrl(exBean.enabled);
            default:
                return null;
        }
    }

    /**
     * Routes setup actions before the general dispatcher. 218 and 2180 go to passport_extra,
     * fetched with the false flag. 313 goes there too, or initializes the SDK in this process when
     * that module is absent. Beans taken by these three cases are not recycled in this method.
     */
    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        if (moduleBean instanceof PassportExBean) {
            PassportExBean passportExBean = (PassportExBean) moduleBean;
            boolean isHandled = false;
            switch (passportExBean.getAction()) {
                case 218:
                    ModuleManager.getInstance().getModule("passport_extra", false).sendDataToModule(passportExBean, callback);
                    isHandled = true;
                    break;
                case 313:
                    // When passport_extra is not returned, the SDK is set up here. The
                    // main-process flag is true only when the process name equals the package
                    // name.
                    ICommunication pass3 = ModuleManager.getInstance().getModule("passport_extra", true);
                    if (pass3 == null) {
                        Context context = passportExBean.context;
                        LoginParams loginParams = passportExBean.extraInfo;
                        LoginCallback loginCallback = passportExBean.statusInfo;
                        // For this action the phoneNumber field supplies the process name. When it
                        // is empty, the name is looked up from the context instead.
                        String processName = passportExBean.phoneNumber;
                        if (StringUtils.isEmpty(processName)) {
                            processName = PrivacyApi.getCurrentProcessName(context);
                        }
                        PassportSdk.initPassportSdk(context, loginParams, loginCallback, context.getPackageName().equals(processName));
                        // ReLoginHandler becomes the dialog host only after initPassportSdk has
                        // returned.
                        PassportApi.dialogHost = new ReLoginHandler();
                    } else {
                        pass3.sendDataToModule(passportExBean, callback);
                    }
                    isHandled = true;
                    break;
                case 2180:
                    isHandled = true;
                    ModuleManager.getInstance().getModule("passport_extra", false).sendDataToModule(passportExBean, callback);
                    break;
            }
            // Only beans with module id 8388608 are dispatched; others get onFail(null). The
            // finally block recycles the bean even if handleAction throws, so no code may touch it
            // after this.
            if (!isHandled) {
                try {
                    if (passportExBean.getModule() == 8388608) {
                        handleAction(passportExBean, callback);
                    } else {
                        callback.onFail(null);
                    }
                    return;
                } finally {
                    PassportExBean.recycle(passportExBean);
                }
            } else {
                return;
            }
        }
        // Beans that are not PassportExBean are left entirely to the base implementation.
        super.sendDataToModule(moduleBean, callback);
    }

    /**
     * The value is computed before the finally block recycles the bean, and it is returned through
     * an unchecked cast. A caller expecting the wrong type therefore fails only where it uses the
     * value.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        if (moduleBean instanceof PassportExBean) {
            PassportExBean passportExBean = (PassportExBean) moduleBean;
            try {
                if (passportExBean == null || !(passportExBean.getModule() == 8388608)) {
                    return null;
                }
                Object dataForAction = getDataForAction(passportExBean);
                return (V) dataForAction;
            } finally {
                PassportExBean.recycle(passportExBean);
            }
        } else {
            return super.getDataFromModule(moduleBean);
        }

    }
}
