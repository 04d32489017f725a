/*
 * Runs caller requests on the main looper and answers them by broadcasting a Parcel to every
 * registered remote callback. Message 1 requests a token for a Long request id and is answered
 * through TokenCallback as transaction 20. Message 2 checks a package's signature against cached
 * authorized callers and sends transaction 24, either at once with 200 or after a server check
 * through SignCallback. Message 3 forwards a Bundle as transaction 26.
 */
package passport.zalvofen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenCallback;

import app.login.finger.StringUtils;
import account.common.ToastUtils2;
import zalvofen.sign.SignChecker;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class ZalvofenHandler extends Handler {
    public final RemoteCallbackList<ZalvofenCallback> callbacks = new RemoteCallbackList<>();

    public ZalvofenHandler() {
        super(Looper.getMainLooper());
    }

    // Sends the parcel to every registered remote callback.
    public final void broadcast(int what, Parcel data) {
        // beginBroadcast and finishBroadcast must pair, and getBroadcastItem is valid only between
        // them. A RemoteException from one callback is printed and does not stop the rest.
        int size = callbacks.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                callbacks.getBroadcastItem(i).transact(what, data, null, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Long request = (Long) msg.obj;
                ToastUtils2.requestToken(0, new TokenCallback(this, request));
                break;
            case 2:
                String thisPkg = (String) msg.obj;
                String thisSign = SignChecker.getPackageSign(PassportApi.getAppContext(), thisPkg);

                boolean isAuth = true;
                // A missing package or unreadable signature skips the cache and goes straight to
                // the server check.
                if (StringUtils.isEmpty(thisPkg) || StringUtils.isEmpty(thisSign)) {
                    isAuth = false;
                } else {
                    // The cache is loaded lazily on first use; the lookup itself holds the
                    // SignChecker class lock.
                    if (SignChecker.authorizedCallers.isEmpty())
                        SignChecker.loadAuthorizedCallers();

                    CallerInfo info;
                    synchronized (SignChecker.class) {
                        info = SignChecker.authorizedCallers.getOrDefault(thisPkg, null);
                    }
                    // The caller passes only if its package is cached and the stored sign equals
                    // the current one, so a re-signed package is checked again.
                    if (info == null || !thisSign.equals(info.sign)) {
                        isAuth = false;
                    }
                }

                if (isAuth) {
                    LoginStatistics.logMessage("registerGameSign", "isAuthorized");
                    final Parcel data = Parcel.obtain();
                    final Bundle bundle = new Bundle();
                    bundle.putInt("code", 200);
                    data.writeBundle(bundle);
                    try {
                        broadcast(24, data);
                    } finally {
                        data.recycle();
                    }
                } else {
                    // No transaction 24 is sent for this request until SignCallback runs.
                    ToastUtils2.requestSignAuth(thisPkg, thisSign, new SignCallback(this, thisPkg, thisSign));
                }
                break;
            case 3:
                Bundle resp = (Bundle) msg.obj;
                final Parcel data = Parcel.obtain();
                data.writeBundle(resp);
                try {
                    broadcast(26, data);
                } finally {
                    data.recycle();
                }
                break;
        }
    }
}
