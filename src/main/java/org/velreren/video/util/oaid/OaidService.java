package org.velreren.video.util.oaid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import app.device.oaid.IOpenDeviceIdCallback;
import app.device.oaid.OaidClient;
import app.device.oaid.OaidManager;
import app.device.oaid.OaidManager2;

/**
 * The process that reads the OAID for the others: OaidManager binds to it and reads the ids
 * through OaidClient, and registered callbacks hear of new ids.
 */
public class OaidService extends Service {
    public final RemoteCallbackList<IOpenDeviceIdCallback> callbacks = new RemoteCallbackList<>();
    public volatile OaidManager manager;

    /** Starts the id lookup the first time the service is asked for an id. */
    public static void prepare(OaidService service) {
        if (service.manager == null) {
            service.manager = OaidManager2.getFetcher(service, true);
        }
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
