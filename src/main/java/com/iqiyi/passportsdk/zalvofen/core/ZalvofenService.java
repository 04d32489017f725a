/*
 * A bound service that speaks a raw binder protocol keyed by transaction code. Every call first
 * passes a SignChecker test; callers that fail it may use only code 23, and that code also
 * requires this app's own package to equal PackageNames.APP_PACKAGE. Codes 17, 18 and 22 answer
 * synchronously in the reply parcel. Codes 19, 23 and 25 register the caller's binder in the
 * shared handler's RemoteCallbackList and post a message, so their results reach the caller
 * through that callback, and code 21 removes a registration. onDestroy disables the list.
 */
package com.iqiyi.passportsdk.zalvofen.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteCallbackList;

import account.common.ToastUtils2;
import app.login.finger.StringUtils;
import zalvofen.PackageNames;
import zalvofen.sign.SignChecker;
import app.passport.helper.PassportHelper;
import passport.zalvofen.ZalvofenHandler;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public class ZalvofenService extends Service {

    /**
     * A single handler shared by every binder that onBind returns; it holds the callback list and
     * receives messages 1, 2 and 3.
     */
    public final ZalvofenHandler callbackHub = new ZalvofenHandler();

    @Override
    public void onDestroy() {
        if (callbackHub != null) {
            RemoteCallbackList<ZalvofenCallback> callbackList = callbackHub.callbacks;
            if (callbackList != null) {
                // kill unregisters every callback and makes later register calls fail.
                callbackList.kill();
            }
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new anonymous Binder, and all of them share callbackHub.
        return new Binder() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                LoginStatistics.logFormat("ZalvofenService", "onTransact:%s", code);

                // The caller is authorized if either check passes.
                boolean isAuthorizedCaller = SignChecker.isCallerAuthorized(ZalvofenService.this, "FLAG_GET_PACKAGE_NAME_FROM_BINDER")
                        || SignChecker.isAuthorizedListCaller(ZalvofenService.this, "FLAG_GET_PACKAGE_NAME_FROM_BINDER");

                // Unauthorized callers are refused for every code except 23.
                if (!isAuthorizedCaller && code != 23) {
                    LoginStatistics.logMessage("ZalvofenService", "not in authlist and white list and not game");
                    return false;
                }
                if (code == 23) {
                    // getPackageName returns this app's own package, not the caller's, so code 23
                    // is refused for all callers when this app is not APP_PACKAGE.
                    String pkg = getPackageName();
                    if (!PackageNames.APP_PACKAGE.equals(pkg)) {
                        return false;
                    }
                }

                ZalvofenHandler hub = callbackHub;
                switch (code) {
                    // login state and basic user info
                    case 22: {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_INFO_ISLOGIN", PassportApi.isLoggedIn());
                        // The same four keys are reused in the code 25 bundle.
                        bundle.putString("KEY_INFO_UID", PassportUtils.getUserId2());
                        bundle.putString("KEY_INFO_UNAME", PassportUtils.getUserName());
                        bundle.putString("KEY_INFO_UICON", PassportUtils.getIcon());
                        reply.writeBundle(bundle);
                        return true;
                    }
                    // login state with the encoded login name
                    case 18: {
                        Bundle bundle = data.readBundle(ZalvofenObj.class.getClassLoader());
                        // The request id from the caller is passed with the user name to
                        // ToastUtils2.getLoginName; an empty user name gives "" without calling
                        // it.
                        long requestId = bundle.getLong("KEY_ZALVOFEN_REQUEST_ID");

                        ZalvofenObj info = new ZalvofenObj();

                        info.isIqiyiLogin = PassportApi.isLoggedIn();

                        if (StringUtils.isEmpty(PassportUtils.getUserName())) {
                            info.iqiyiLoginName = "";
                        } else {
                            info.iqiyiLoginName = ToastUtils2.getLoginName(PassportUtils.getUserName(), requestId);
                        }

                        Bundle bundle1 = new Bundle();
                        // Version 5, the same number that code 17 returns.
                        bundle1.putInt("KEY_ZALVOFEN_VERSION", 5);
                        bundle1.putParcelable("KEY_ZALVOFEN_OBJ", info);
                        reply.writeBundle(bundle1);

                        return true;
                    }
                    // register a callback and request a token
                    case 19: {
                        // The bundle is read before the binder, so callers must write them in that
                        // order.
                        long requestId = data.readBundle(ZalvofenObj.class.getClassLoader())
                                .getLong("KEY_ZALVOFEN_REQUEST_ID");
                        IBinder remote = data.readStrongBinder();
                        // The wrapper's asBinder returns the remote, so code 21's unregister,
                        // which builds a fresh wrapper, matches this entry.
                        ZalvofenCallback callback = new ZalvofenCallback(remote);

                        hub.callbacks.register(callback);

                        // what 1 carries the request id, boxed as a Long.
                        Message.obtain(hub, 1, requestId).sendToTarget();

                        return true;
                    }

                    // unregister a callback
                    case 21: {
                        IBinder remote = data.readStrongBinder();
                        ZalvofenCallback callback = new ZalvofenCallback(remote);
                        hub.callbacks.unregister(callback);
                        return true;
                    }
                    // register sign request from a game
                    case 23: {
                        // The caller's package name is looked up here, during the call, and
                        // becomes the payload of what 2.
                        String pkgName = SignChecker.getCallerPackageName(ZalvofenService.this);
                        IBinder remote = data.readStrongBinder();
                        ZalvofenCallback callback = new ZalvofenCallback(remote);
                        hub.callbacks.register(callback);

                        Message.obtain(hub, 2,pkgName).sendToTarget();
                        return true;
                    }
                    // user info plus whether the calling app needs extra auth
                    case 25: {
                        Bundle bundle = data.readBundle(ZalvofenObj.class.getClassLoader());
                        String callName = StringUtils.getStringSafe(bundle, "KEY_CALL_APP_AGENTTYPE");

                        IBinder remote = data.readStrongBinder();
                        ZalvofenCallback callback = new ZalvofenCallback(remote);
                        hub.callbacks.register(callback);

                        String agentType = PassportHelper.getPackageList(1);
                        boolean needIqiyiAuth = true;
                        // needIqiyiAuth is false only when the list value is non-empty and equals
                        // the caller's agent type. Example: a list value of "a" and a callName of
                        // "a" give false; an empty list value gives true whatever callName is.
                        if(!StringUtils.isEmpty(agentType) && StringUtils.isStringEqual(agentType, callName)) {
                            needIqiyiAuth = false;
                        }

                        LoginStatistics.logMessage("TransactHandler: ", "returnIfNeedAuthMsgToCallApp: " + needIqiyiAuth);

                        Bundle b2 = new Bundle();
                        b2.putBoolean("KEY_INFO_ISLOGIN", PassportApi.isLoggedIn());
                        b2.putString("KEY_INFO_UID", PassportUtils.getUserId2());
                        b2.putString("KEY_INFO_UNAME", PassportUtils.getUserName());
                        b2.putString("KEY_INFO_UICON", PassportUtils.getIcon());
                        b2.putBoolean("KEY_NEED_IQIYI_AUTH", needIqiyiAuth);
                        // The bundle is posted as what 3 instead of being written to reply, so the
                        // caller receives it through its registered callback.
                        Message.obtain(hub, 3, b2).sendToTarget();
                        return true;
                    }
                    // zalvofen protocol version
                    case 17: {
                        reply.writeInt(5);
                        return true;
                    }
                    default:
                }
                // Unknown codes fall out of the switch and return false.
                return false;
            }
        };
    }
}
