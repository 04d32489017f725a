/*
 * Caches two MIUI checks: isMiui stores RomUtils.isMiui() once, and getMiuiVersionName reads the
 * ro.miui.ui.version.name system property only on MIUI.
 */
package app.device.miui;

import app.device.RomUtils;

public final class MiuiUtils {
    public static String cachedMiuiVersion;
    public static Boolean cachedIsMiui;

    public static String getMiuiVersionName() {
        if (cachedMiuiVersion != null) {
            return cachedMiuiVersion;
        }

        // A non-MIUI device caches an empty string, which is non-null, so later calls return it
        // without asking RomUtils again.
        cachedMiuiVersion = RomUtils.isMiui()
                ? RomUtils.getSystemProperty("ro.miui.ui.version.name", "")
                : "";

        return cachedMiuiVersion;
    }

    public static synchronized boolean isMiui() {
        if (cachedIsMiui != null) {
            return cachedIsMiui;
        }
        cachedIsMiui = RomUtils.isMiui();
        return cachedIsMiui;
    }
}
