package tiny.app.base.util.device.info;

/**
 * What the server's device configuration says about this phone; each flag stays off until the
 * configuration sets it.
 */
public final class DeviceInfoHelper {
    private static final DeviceInfoHelper INFO = new DeviceInfoHelper();

    private volatile boolean hwFoldableDevice;

    public static DeviceInfoHelper getInfo() {
        return INFO;
    }

    public boolean isHwFoldableDevice() {
        return hwFoldableDevice;
    }

    public void setHwFoldableDevice(boolean foldable) {
        this.hwFoldableDevice = foldable;
    }
}
