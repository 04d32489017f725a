package base.kit.device.popup;

import app.share.popup.SharePopup;
import app.theme.NightModeUtils;
import mix.device.DeviceUtil;

/**
 * Prepares a share panel before its views are built: the tablet form on HD devices, and the
 * night-mode listener that SharePopup.close removes again.
 */
public final class PopupInitializer {
    public static void init(SharePopup popup) {
        popup.isPad = DeviceUtil.isHdDevice(popup.activity);
        NightModeUtils.addListener(popup);
    }
}
