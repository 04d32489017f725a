/*
 * Supplies default values for a pingback context. The Android context comes from a static field of
 * FingerPrintUtils, and the device and app values (imei, MAC, android id, de, app version) come
 * from DeviceInfo getters. Most other getters return empty strings. u() and p1() stay abstract for
 * subclasses.
 */
package pingback.context;

import android.content.Context;

import f0.e.a.d.device.DeviceInfo;

import fingerprint.core.FingerPrintUtils;

public abstract class BasePingbackContext implements PingbackContext {

    @Override
    public Context getContext() {
        return FingerPrintUtils.appContext;
    }

    public String imei() {
        return DeviceInfo.getImei();
    }

    public String macAddress() {
        return DeviceInfo.getWifiMac();
    }

    public String androidId() {
        return DeviceInfo.getDeviceId();
    }

    @Override
    public String de() {
        return DeviceInfo.getSessionDe();
    }

    /**
     * Empty by default; WrappedPingbackContext replaces it with its params' platform field.
     */
    @Override
    public String platformId() {
        return "";
    }

    @Override
    public String hu() {
        return huMirror();
    }

    @Override
    public String huMirror() {
        return "-1";
    }

    @Override
    public String v() {
        return DeviceInfo.getAppVersion();
    }

    @Override
    public String grayv() {
        return "";
    }

    @Override
    public String dfp() {
        return "";
    }

    @Override
    public String qyidv2() {
        return "";
    }

    @Override
    public String mod() {
        return "";
    }

    @Override
    public String hwt() {
        return "";
    }

    @Override
    public String mkey() {
        return "";
    }

    public String lang() {
        return "";
    }

    @Override
    public String pu() {
        return "";
    }

    public String gps() {
        return "";
    }
}
