/*
 * Runs the login bridge to a selected zalvofen package. selectZalvofenPackage stores its choice in
 * UserSession.zalvofenPackage, and bindService2 and startIqiyiLoginActivity read that shared
 * field, so selection has to happen first, as silentLogin does. bindZalvofenService reads the
 * service's protocol version, fetches a user-info Bundle over binder transactions and hands it to
 * a BundleListener. silentLogin connects this to UserInfoHandler, which may go on to a token
 * login.
 */
package zalvofen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenCallback;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.login2.UserSession;
import log.core.DebugLog2;
import zalvofen.sign.SignChecker;
import passport.login.callback.BundleListener;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;
import android.text.TextUtils;

/**
 * 和爱奇艺帐号打通相关接口
 */
public class ZalvofenSdk {

    /**
     * 选出一个有效的打通包名
     */
    public static void selectZalvofenPackage(Activity context) {
        // The default package is checked first and taken without the version check, which
        // isValidZalvofenPackage would pass for it anyway.
        if (isZalvofenPackage(context, PackageNames.APP_PACKAGE)) {
            UserSession.InstanceHolder.instance.zalvofenPackage = PackageNames.APP_PACKAGE;
            return;
        }
        try {
            // Otherwise the authorized list is walked in iteration order. The first non-null entry
            // that passes both checks wins.
            for (Map.Entry<String, CallerInfo> entry : SignChecker.getAuthorizedList().entrySet()) {
                CallerInfo info = entry.getValue();
                if (info != null) {
                    if (isZalvofenPackage(context, info.packageName)) {
                        if (isValidZalvofenPackage(context, info.packageName)) {
                            UserSession.InstanceHolder.instance.zalvofenPackage = info.packageName;
                            return;
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            FingerPrintUtils.logException(e);
            UserSession.InstanceHolder.instance.zalvofenPackage = "";
        }
        // Reached when nothing matched. The empty value is what bindService2 and silentLogin treat
        // as no supported package.
        UserSession.InstanceHolder.instance.zalvofenPackage = "";
    }

    /**
     * 是否符合打通包名的条件
     */
    public static boolean isZalvofenPackage(Context context, String packageName) {
        // A null or empty name is rejected before any PackageManager query.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        //不能是自己
        if (packageName.equals(context.getPackageName())) {
            LoginStatistics.logMessage(TAG, "is self package ,so return false");
            return false;
        }
        //必须是正式签名
        if (!SignChecker.isAuthorizedCaller(context, packageName)) {
            Helpers.logPair(packageName, " package is not release sign ,so return false", TAG);
            return false;
        }

        // The package must also expose the zalvofen service. An empty or null query result means
        // it does not.
        boolean isIqiyiZalvofenPackage = false;
        Intent intent = buildZalvofenIntent(packageName);
        PackageManager p = context.getPackageManager();
        List<ResolveInfo> list =
                p.queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            isIqiyiZalvofenPackage = true;
        }
        LoginStatistics.logMessage(TAG, "getZalvofenServiceIntent is matching? " + isIqiyiZalvofenPackage);
        return isIqiyiZalvofenPackage;
    }

    /**
     * True only when this app's own package name equals the default package name.
     */
    public static boolean isSelfPackage(Context context) {
        String selfPkg = context.getPackageName();
        return PackageNames.APP_PACKAGE.equals(selfPkg);
    }


    /**
     * The intent is explicit, with action, package and class all set, so only that package's
     * service can match. The same intent is used for the service query in isZalvofenPackage and
     * for start and bind in bindService2.
     */
    public static Intent buildZalvofenIntent(String packageName) {
        Intent intent = new Intent("iqiyi.intent.action.passport.ZalvofenService");
        intent.setPackage(packageName);
        intent.setClassName(packageName, "com.iqiyi.passportsdk.zalvofen.core.ZalvofenService");
        return intent;
    }

    private static final String TAG = "ZalvofenSdk: ";

    /**
     * 是否合法有效的打通包，除了是标准爱奇艺包名，并且满足设定的版本值
     */
    public static boolean isValidZalvofenPackage(final Context context, String pkgName) {
        if (PackageNames.APP_PACKAGE.equals(pkgName)) {
            return true;
        }
        if (FingerPrintUtils.isEmptyOrNullString(pkgName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // The installed versionName is compared with the entry's miniVersion. A result of 0 or
            // more passes, so an equal version is accepted. A package missing from the authorized
            // list, with no versionName, or not installed returns false.
            PackageInfo pInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            if (pInfo != null && !TextUtils.isEmpty(pInfo.versionName)) {
                String versionName = pInfo.versionName;
                CallerInfo caller = SignChecker.getAuthorizedList().get(pkgName);
                if (caller != null && StringUtils.compareVersions(versionName, caller.miniVersion) >= 0) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog2.infoObject(TAG, e);
        }
        return false;
    }

    /**
     * bind打通服务，会bringup 打通服务，打通服务如果是异常退出，会失败
     */
    public static void bindZalvofenService(final BundleListener listener) {
        // Each bind gets its own anonymous connection, and this connection reports to the listener
        // given here.
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int iqiyiZalvofenVersion = 0;
                try {
                    // Transaction 17 replies with the remote zalvofen version as an int. A false
                    // result or a RemoteException leaves it at 0.
                    boolean result = service.transact(17, data, reply, 0);
                    LoginStatistics.logMessage(TAG, "getIqiyiZalvofenVersion result is " + result);
                    if (result) {
                        iqiyiZalvofenVersion = reply.readInt();
                    }
                } catch (RemoteException e) {
                    FingerPrintUtils.logExceptionWithTag(TAG, e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                // Version 0 covers a false result, a RemoteException and a real 0 reply, and all
                // of them end in failure.
                if (iqiyiZalvofenVersion < 1) {
                    LoginStatistics.logMessage(TAG, "iqiyiZalvofenVersion < 1, so failed");
                    disconnect();
                    return;
                }

                Bundle res = null;
                // Both parcels were recycled in the finally block above, so fresh ones are needed
                // before any further transaction.
                data = Parcel.obtain();
                // From version 5 the user info arrives later through the callback binder. There is
                // no reply parcel, and this connection and the binder are handed to
                // ZalvofenCallback.
                if (iqiyiZalvofenVersion >= 5) {
                    Bundle params = new Bundle();
                    params.putString("KEY_CALL_APP_AGENTTYPE", "454");
                    data.writeBundle(params);

                    ZalvofenCallback callback = new ZalvofenCallback(this, service);
                    callback.setUserInfoWithIqiyiAuthCallback(listener);
                    data.writeStrongBinder(callback);
                    try {
                        // No reply parcel is passed, so a true result only means the call went
                        // through. The connection stays bound and the outcome comes later through
                        // ZalvofenCallback.
                        final boolean result = service.transact(25, data, null, 0);
                        if (!result) {
                            LoginStatistics.logMessage(TAG, "transact failed, so return");
                            disconnect();
                        }
                    } catch (RemoteException e) {
                        FingerPrintUtils.logException(e);
                        disconnect();
                    } finally {
                        data.recycle();
                    }
                    return;
                }

                // Versions 1 to 4 arrive here. The parcel obtained for the version-5 branch is
                // unused and is swapped for a fresh pair.
                data.recycle();
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    // The request id is sent only in the transaction 18 branch, and the same id is
                    // then passed to ToastUtils2.decode with the returned name.
                    final long requestId = ToastUtils2.newRequestId();
                    // Versions 1–2 use transaction 18 and return an ZalvofenObj whose name is
                    // decoded here. Versions 3–4 use transaction 22 and return the finished bundle
                    // directly.
                    if (iqiyiZalvofenVersion < 3) {
                        Bundle params = new Bundle();
                        params.putLong("KEY_ZALVOFEN_REQUEST_ID", requestId);
                        data.writeBundle(params);

                        boolean result = service.transact(18, data, reply, 0);
                        if (result) {
                            // The class loader is required to unparcel ZalvofenObj from the
                            // bundle.
                            Bundle replyBundle = reply.readBundle(ZalvofenObj.class.getClassLoader());
                            ZalvofenObj iqyZalvofenObj;
                            if (replyBundle != null) {
                                iqyZalvofenObj = (ZalvofenObj) replyBundle.getParcelable("KEY_ZALVOFEN_OBJ");
                            } else {
                                iqyZalvofenObj = null;
                            }
                            if (iqyZalvofenObj != null) {
                                res = new Bundle();
                                boolean isIqiyiLogin = iqyZalvofenObj.isIqiyiLogin;
                                res.putBoolean("KEY_INFO_ISLOGIN", isIqiyiLogin);
                                res.putString("KEY_INFO_UNAME", ToastUtils2.decode(iqyZalvofenObj.iqiyiLoginName, requestId));
                            }
                        }
                    } else if (service.transact(22, data, reply, 0)) {
                        res = reply.readBundle(ZalvofenObj.class.getClassLoader());
                    }
                    // The listener hears of success before unbinding, so an exception thrown by
                    // unbindService here no longer turns into a failure.
                    if (res != null) {
                        listener.onSuccess(res);
                        PassportApi.getAppContext().unbindService(this);
                    } else {
                        // A null result covers a false transaction, a missing reply bundle and a
                        // missing ZalvofenObj; all of them unbind and report failure.
                        disconnect();
                    }
                } catch (RemoteException e) {
                    FingerPrintUtils.logExceptionWithTag(TAG, e);
                    disconnect();
                } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
                    FingerPrintUtils.logExceptionWithTag(TAG, e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName cls) {
                disconnect();
            }

            // Shared by every failure path of this connection. The finally block makes
            // listener.onFailure run even when unbinding throws one of the caught exceptions.
            private void disconnect() {
                try {
                    PassportApi.getAppContext().unbindService(this);
                } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
                    FingerPrintUtils.logExceptionWithTag(TAG, e);
                } finally {
                    listener.onFailure();
                }
            }

        };

        // When the bind cannot start, the listener is told at once and the connection never
        // receives a callback.
        if (!bindService2(conn)) {
            LoginStatistics.logMessage(TAG, "bindZalvofenService: unbind so failed");
            listener.onFailure();
        }
    }

    /**
     * bind打通服务，会bringup 打通服务，打通服务如果是异常退出，会失败
     */
    public static boolean bindService2(ServiceConnection conn) {
        // With no selected package this returns false without touching the Context.
        if (StringUtils.isEmpty(UserSession.InstanceHolder.instance.zalvofenPackage)) {
            return false;
        }
        boolean hasBind = false;
        try {
            Intent intent = buildZalvofenIntent(UserSession.InstanceHolder.instance.zalvofenPackage);
            try {
                // The service is started before binding. A start failure is only logged, and
                // binding is still tried.
                PassportApi.getAppContext().startService(intent); //bringup service
            } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
                FingerPrintUtils.logException(e);
            }
            // BIND_AUTO_CREATE creates the service if it is not running. The return value only
            // says whether the bind request was accepted; the connection callbacks come later.
            hasBind = PassportApi.getAppContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
            if (!hasBind) {
                LoginStatistics.logMessage(TAG, "getIqiyiLoginInfo: bindZalvofenService failed-> unbind");
            }
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            LoginStatistics.logMessage(TAG, "bindZalvofenService exception");
            FingerPrintUtils.logExceptionWithTag(TAG, e);
        }
        return hasBind;
    }

    /**
     * 唤起爱奇艺打通页面
     */
    public static boolean startIqiyiLoginActivity(Activity activity, long requestId, boolean needCheckAuth) {
        // The selected package is checked again at launch time, so a package that fails the
        // authorization check is never started.
        if (!SignChecker.isAuthorizedCaller(activity, UserSession.InstanceHolder.instance.zalvofenPackage)) {
            LoginStatistics.logMessage(TAG, "startIqiyiLoginActivity > checkIqiyiSign failed");
            return false;
        }

        Intent intent = new Intent();
        intent.setPackage(UserSession.InstanceHolder.instance.zalvofenPackage);
        intent.setClassName(UserSession.InstanceHolder.instance.zalvofenPackage,
                "org.velreren.android.video.ui.account.zalvofen.ZalvofenTransferActivity");
        // Version 5 and agent type "454" match what the version-5 branch of bindZalvofenService
        // sends.
        intent.putExtra("EXTRA_ZALVOFEN_VERSION", 5);
        intent.putExtra("EXTRA_ZALVOFEN_PACKAGE", activity.getPackageName());
        intent.putExtra("EXTRA_ZALVOFEN_REQUEST_ID", requestId);
        intent.putExtra("EXTRA_ZALVOFEN_ENTRY", activity.getComponentName().getClassName());
        intent.putExtra("EXTRA_ZALVOFEN_AGENTTYPE", "454");
        intent.putExtra("KEY_NEED_CHECK_IQIYI_AUTH", needCheckAuth);

        // The outcome returns to this activity's onActivityResult with request code 11. Returning
        // true means only that the launch was requested.
        activity.startActivityForResult(intent, 11);
        return true;
    }

    /**
     * 借助打通包完成静默登录
     */
    public static void silentLogin(final Activity context, boolean checkLogout, final ResultCallback<String> callback) {
        // A null context throws instead of reaching the callback, unlike every other precondition
        // in this method.
        if (context == null) {
            throw new RuntimeException("\u6cd5\u52a1\u8981\u6c42\u9759\u9ed8\u8981\u6709UI\uff0cZalvofenSdk.silentLogin()\u9ed8\u8ba4\u4e0d\u80fd\u4f7f\u7528\uff0c\u8bf7\u4f7f\u7528ZalvofenActivity.silentLogin(activity)");
        }
        // An existing login ends the flow before any package is selected.
        if (PassportApi.isLoggedIn()) {
            if (callback != null) {
                callback.onFailed("already login");
            }
            return;
        }
        // Selection has to run before the check below, because that check reads the field it sets.
        ZalvofenSdk.selectZalvofenPackage(context); //先选出打通包名

        if (!StringUtils.isEmpty(UserSession.InstanceHolder.instance.zalvofenPackage)) {
            if (checkLogout) {
                // The logout count defaults to 0 when absent. When checkLogout is true, any
                // positive count blocks silent login.
                int active_logout_count = PassportUtils.getIntValue("ACTIVE_LOGOUT_COUNT", 0, "com.iqiyi.passportsdk.SharedPreferences");
                if (active_logout_count > 0) {
                    if (callback != null) {
                        callback.onFailed("user logout > 0, so not silentLogin");
                    }
                    return;
                }
            }
            // From here on, results reach the caller only through UserInfoHandler, which holds
            // both context and callback.
            ZalvofenSdk.bindZalvofenService(new UserInfoHandler(context, callback));
        } else {
            String msg = Helpers.appendStringsAndGet(new StringBuilder(), UserSession.InstanceHolder.instance.zalvofenPackage, " not support");
            if (callback != null) {
                callback.onFailed(msg);
            }
        }
    }
}
