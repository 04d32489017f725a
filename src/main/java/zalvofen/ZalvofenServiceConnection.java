/*
 * Used by UserInfoHandler through ZalvofenSdk.bindService2 with a TokenHandler. Once bound, it
 * sends transaction 19 with a fresh request id and a ZalvofenCallback binder that holds this
 * connection, the service and the listener. A false result, a RemoteException or a service
 * disconnect unbinds and calls listener.onFailure.
 */
package zalvofen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenCallback;

import account.common.ToastUtils2;
import passport.login.callback.OptKeyListener;
import passport.runtime.PassportApi;
import fingerprint.core.FingerPrintUtils;

/**
 * Requests a login token from the selected zalvofen service. The token arrives later through the
 * callback binder, or disconnect reports failure.
 */
public final class ZalvofenServiceConnection implements ServiceConnection {

    public final OptKeyListener listener;

    public ZalvofenServiceConnection(OptKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Parcel data = Parcel.obtain();
        // The same id goes both into the bundle and into ZalvofenCallback, so the callback holds
        // the id that was sent.
        final long requestId = ToastUtils2.newRequestId();
        Bundle params = new Bundle();
        params.putLong("KEY_ZALVOFEN_REQUEST_ID", requestId);
        data.writeBundle(params);

        ZalvofenCallback callback = new ZalvofenCallback(this, service, requestId);
        callback.setGetTokenCallback(listener);
        data.writeStrongBinder(callback);
        try {
            // No reply parcel is passed; a true result leaves the connection bound while the
            // answer is awaited through the callback binder.
            final boolean result = service.transact(19, data, null, 0);
            if (!result) {
                disconnect();
            }
        } catch (RemoteException e) {
            FingerPrintUtils.logExceptionWithTag("ZalvofenSdk: ", e);
            disconnect();
        } finally {
            // The parcel is recycled on every path after the transaction, including failure.
            data.recycle();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        disconnect();
    }

    public final void disconnect() {
        try {
            PassportApi.getAppContext().unbindService(this);
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            FingerPrintUtils.logExceptionWithTag("ZalvofenSdk: ", e);
        } finally {
            // The finally block makes the listener hear of failure even when unbinding throws one
            // of the caught exceptions.
            listener.onFailure();
        }
    }

}
