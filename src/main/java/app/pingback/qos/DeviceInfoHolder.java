package app.pingback.qos;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The pingback QoS monitor: counts go as messages to one {@link QosHandler} on its own thread,
 * which dumps them every autoDumpDelayMillis until autoDumpIntervalMillis have passed since the
 * last trigger.
 */
public final class DeviceInfoHolder {
    public static volatile Handler handler;
    private static final DeviceInfoHolder INSTANCE = new DeviceInfoHolder();

    /** Counting is on. */
    public volatile boolean enabled = true;
    /** The device and network info task may run at start. */
    public volatile boolean networkMonitorEnabled;
    /** When counting was last triggered, -1 for never. */
    public volatile long lastTriggerTime = -1;
    public volatile long autoDumpDelayMillis = 60_000L;
    public volatile long autoDumpIntervalMillis = 10 * 60_000L;
    public volatile boolean autoDumpCanceled;

    private DeviceInfoHolder() {
    }

    public static DeviceInfoHolder getInstance() {
        return INSTANCE;
    }

    /** Starts the monitor thread once and its dump loop. */
    public synchronized void start() {
        lastTriggerTime = System.currentTimeMillis();
        if (handler == null) {
            HandlerThread thread = new HandlerThread("PingbackQosMonitor");
            thread.start();
            handler = new QosHandler(thread.getLooper());
        }
        if (autoDumpCanceled || !handler.hasMessages(1)) {
            autoDumpCanceled = false;
            handler.sendEmptyMessageDelayed(1, autoDumpDelayMillis);
        }
    }

    /** Adds count to the counter of the given type in the category. */
    public void record(int category, int type, int count) {
        if (!enabled) {
            return;
        }
        start();
        handler.sendMessage(handler.obtainMessage(2, new QosHandler.CountEvent(category, type, count)));
    }
}
