/*
 * Runnable that collectDeviceInfo submits to the shared executor; when run, it requests the OAID
 * and advertising id and discards both results.
 */
package device.id;

import android.content.Context;

import app.device.ids.AdIdProvider;
import app.device.oaid.OaidManager2;

public class InitTask implements Runnable {
    public final Context context;

    public InitTask(DeviceId id, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        OaidManager2.getOaid(context);
        AdIdProvider.getAdId(context);
    }
}
