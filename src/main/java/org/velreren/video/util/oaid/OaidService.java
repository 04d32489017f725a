package org.velreren.video.util.oaid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.device.ExecutorHolder;
import app.device.oaid.IOpenDeviceIdCallback;
import app.device.oaid.OaidClient;
import app.device.oaid.OaidManager;
import app.device.oaid.OaidManager2;
import app.device.oaid.ServiceRunner;

/**
 * The in-app service that reads the device's advertising ids once for all processes. Clients bind
 * it through OaidManager, read the ids from OaidClient and get later updates pushed to their
 * registered IOpenDeviceIdCallback.
 */
public class OaidService extends Service {
    public final RemoteCallbackList<IOpenDeviceIdCallback> callbacks = new RemoteCallbackList<>();
    public OaidManager manager;

    /** Makes the service's manager on first use and starts its id request in the background. */
    public static synchronized void prepare(final OaidService service) {
        if (service.manager != null) {
            return;
        }
        service.manager = OaidManager2.getFetcher(service, false);
        service.manager.mOaidCallback = new OaidManager.OaidCallback() {
            @Override
            public void onOaidInfo(OaidInfo oaidInfo) {
                service.notifyCallbacks(oaidInfo);
            }
        };
        ExecutorHolder.getExecutor().submit(new ServiceRunner(service));
    }

    public void notifyCallbacks(OaidInfo oaidInfo) {
        synchronized (callbacks) {
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    callbacks.getBroadcastItem(i).onOaidInfo(oaidInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prepare(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new OaidClient(this);
    }

    @Override
    public void onDestroy() {
        callbacks.kill();
        super.onDestroy();
    }
}
