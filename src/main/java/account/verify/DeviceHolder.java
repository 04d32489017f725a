/*
 * Process-wide holder for device info, a listener and a QR token result. It is created eagerly
 * through the nested Singleton class.
 */
package account.verify;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

import account.login.flow.QrTokenParser;

public class DeviceHolder {
    public MdeviceInfoNew deviceInfo;
    public DeviceListener listener;
    public QrTokenParser.QrTokenResult callback;

    private DeviceHolder() {}

    public static class Singleton {
        public static DeviceHolder instance = new DeviceHolder();
    }
}
