package com.iqiyi.passportsdk.zalvofen.core;

import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Keep;

import account.common.ToastUtils2;
import passport.zalvofen.CallbackHandler;
import passport.login.callback.BundleListener;
import passport.login.callback.LoginResultListener;
import passport.login.callback.OptKeyListener;
import passport.runtime.PassportApi;
import fingerprint.core.FingerPrintUtils;

@Keep
public class ZalvofenCallback extends Binder implements IInterface {

    /**
     * The connection that gets unbound once a handled result arrives; it must be the one used to
     * bind the service.
     */
    public ServiceConnection serviceConnection;

    /**
     * The bound service's binder, target of the one-way code 21 call; it stays null in the proxy
     * constructor.
     */
    public IBinder service;

    /**
     * Non-null only through the single-argument constructor, and then this object acts purely as a
     * proxy.
     */
    public IBinder mRemoteCallback;

    /**
     * Passed with the received token to ToastUtils2.decodeToken; the two-argument constructor sets
     * it to 0.
     */
    public long requestKey;

    public final CallbackHandler mHandler = new CallbackHandler();

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Proxy mode hands the whole transaction to the remote and returns its result, so none of
        // the local handling or unbinding below runs.
        if (mRemoteCallback != null) {
            return mRemoteCallback.transact(code,data,reply,flags);
        }

        // Stays true for the three handled codes, so each of them ends the binding. Unknown codes
        // leave it false, yet still return true.
        boolean shouldFinish = true;

        switch (code) {
            // token result from the service
            case 20: {
                CallbackHandler hub = mHandler;

                long requestId = requestKey;

                if (data == null) {
                    hub.sendEmptyMessage(1);
                } else {
                    Bundle bundle = data.readBundle(ZalvofenObj.class.getClassLoader());
                    // The bundle is read with ZalvofenObj's class loader so that this parcelable
                    // can be rebuilt.
                    ZalvofenObj obj = bundle.getParcelable("KEY_ZALVOFEN_OBJ");

                    if (obj != null) {
                        String outerToken = obj.zalvofenToken;

                        // what 2 carries the decoded token. Null data or a missing object sends
                        // what 1 with no payload instead.
                        Message.obtain(hub, 2,
                                ToastUtils2.decodeToken(outerToken, requestId)).sendToTarget();
                    } else {
                        hub.sendEmptyMessage(1);
                    }
                }
            }
            break;
            // register sign result
            case 24: {
                CallbackHandler hub = mHandler;
                if (data == null) {
                    hub.sendEmptyMessage(3);
                } else {
                    Bundle bundle = data.readBundle(ZalvofenObj.class.getClassLoader());

                    // Only code 200 counts as success (what 4). Any other code sends what 3 with
                    // the "msg" string, which may be null; null data also sends what 3, with no
                    // payload.
                    if (bundle.getInt("code") == 200) {
                        hub.sendEmptyMessage(4);
                    } else {
                        Message
                                .obtain(hub, 3, bundle.getString("msg"))
                                .sendToTarget();
                    }
                }
            }
            break;
            // user info result
            case 26: {
                CallbackHandler hub = mHandler;
                if (data != null) {
                    Bundle bundle = data.readBundle(ZalvofenObj.class.getClassLoader());
                    // The whole bundle is passed on as the payload of what 6; null data sends what
                    // 5 instead.
                    Message.obtain(hub, 6,bundle).sendToTarget();
                } else {
                    hub.sendEmptyMessage(5);
                }
            }
            break;
            default:
                shouldFinish = false;
                break;
        }

        if (shouldFinish) {
            transactFinishAndUnBindService();
        }
        return true;
    }

    private void transactFinishAndUnBindService() {
        // Unregisters first, while the service is still bound, then unbinds.
        onCallbackFinish();
        PassportApi.getAppContext().unbindService(serviceConnection);
    }

    private void onCallbackFinish() {
        Parcel data = Parcel.obtain();
        // The service's code 21 branch reads this binder back and wraps it in a proxy whose
        // asBinder returns it, so the unregister matches the entry added at registration.
        data.writeStrongBinder(ZalvofenCallback.this);
        try {
            // ask the service to unregister this callback
            service.transact(21, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // A failed transact is only logged; the unbind that follows still runs.
            FingerPrintUtils.logExceptionWithTag("ZalvofenCallback",e);
        } finally {
            data.recycle();
        }
    }

    public ZalvofenCallback(IBinder remote) {
        mRemoteCallback = remote;
    }

    public ZalvofenCallback(ServiceConnection serviceConnection,IBinder service) {
        this(serviceConnection, service, 0L);
    }

    public ZalvofenCallback(ServiceConnection serviceConnection,IBinder service, long requestKey) {
        this.serviceConnection = serviceConnection;
        this.service = service;
        this.requestKey = requestKey;
    }

    @Override
    public IBinder asBinder() {
        // In proxy mode this returns the remote, so RemoteCallbackList, which keys by asBinder,
        // treats two proxies for one client as the same entry.
        return mRemoteCallback != null ? mRemoteCallback : this;
    }

    /**
     * Each setter stores a listener on mHandler; the messages posted in onTransact are delivered
     * through that handler.
     */
    public void setGetTokenCallback(OptKeyListener callback) {
        mHandler.optCallback = callback;
    }

    public void setUserInfoWithIqiyiAuthCallback(BundleListener callback) {
        mHandler.bundleCallback = callback;
    }

    public void setGameRegisterSignCallback(LoginResultListener callback) {
        mHandler.signCallback = callback;
    }
}
