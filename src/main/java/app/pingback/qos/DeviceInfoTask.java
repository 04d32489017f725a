package app.pingback.qos;

/** Starts the QoS monitor off the main thread when network monitoring is on. */
public class DeviceInfoTask implements Runnable {
    public final DeviceInfoHolder holder;

    public DeviceInfoTask(DeviceInfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.networkMonitorEnabled) {
            holder.start();
        }
    }
}
