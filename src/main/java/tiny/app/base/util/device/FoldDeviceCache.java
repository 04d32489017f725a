package tiny.app.base.util.device;

/** The result of the foldable-device check, made once per process. */
public final class FoldDeviceCache {
    public static volatile boolean foldChecked;
    public static volatile boolean foldDevice;

    private FoldDeviceCache() {
    }
}
