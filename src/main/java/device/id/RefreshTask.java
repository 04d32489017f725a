/*
 * TimerTask that collectDeviceInfo runs once after two minutes; it starts DeviceId.prefetch with
 * its owner's application context.
 */
package device.id;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {
    public final DeviceId owner;

    public RefreshTask(DeviceId deviceId) {
        this.owner = deviceId;
    }

    @Override
    public void run() {
        DeviceId.prefetch(owner.appContext);
    }
}
