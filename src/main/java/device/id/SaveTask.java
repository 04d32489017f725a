/*
 * Runnable that lets collectDeviceInfo move the disk write off the main thread; run calls
 * saveDeviceInfo on its owner with the given context and record.
 */
package device.id;

import android.content.Context;

public class SaveTask implements Runnable {
        public final DeviceId owner;
        public final Context context;
        public final DeviceId.DeviceInfo info;

        public SaveTask(DeviceId id, Context context, DeviceId.DeviceInfo info) {
            this.owner = id;
            this.context = context;
            this.info = info;
        }

        @Override
        public void run() {
            owner.saveDeviceInfo(context,info);
        }
    }
