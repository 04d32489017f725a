/*
 * Supplies custom switch values that getWebFusionSwitch prefers over the config reader for any key
 * found in getCustomKeys.
 */
package webview.util;

import java.util.List;

public interface CustomSwitchSource {
    String getCustomValue(String key);

    List<String> getCustomKeys();
}
