/*
 * Adapts a ContextParams object into a full PingbackContext and offers DEFAULT as a fallback built
 * on EmptyContextParams.EMPTY. The constructor replaces a null source with EMPTY, so source is
 * never null. p1() and platformId() read the params' fields, and the device values come from
 * DeviceInfo. u, pu, qyidv2, mkey, dfp and mod call warnIfUnset, which logs, and then return an
 * empty string. getContext() and warnIfUnset share the params' defaultUsed flag, so the "Default
 * PingbackContext is used" error is sent only while that flag is false.
 */
package pingback.context;

import android.content.Context;

import app.pingback.log.Logger2;

import f0.e.a.d.device.DeviceInfo;

import fingerprint.core.FingerPrintUtils;

public final class WrappedPingbackContext extends BasePingbackContext {
    /**
     * Built on the shared EMPTY params, so its defaultUsed flag is the same one any other user of
     * EMPTY sets.
     */
    public static final PingbackContext DEFAULT = new WrappedPingbackContext(EmptyContextParams.EMPTY);

    public final ContextParams source;

    public WrappedPingbackContext(ContextParams source) {
        this.source = source != null ? source : EmptyContextParams.EMPTY;
    }

    @Override
    public Context getContext() {
        EmptyContextParams params = (EmptyContextParams) source;
        // reports only once that the default params are in use
        if (!Logger2.isEnabled() && !params.defaultUsed) {
            // The error is only sent when a pingback logger is installed, but the flag is set
            // either way, so a logger installed later never receives it.
            if (FingerPrintUtils.pingbackLogger != null) {
                FingerPrintUtils.logPingbackError("PM_PingbackContext_Uninitialized",
                        "Default PingbackContext is used.", new Exception(), false, 100);
            }
            params.defaultUsed = true;
        }
        // Yields FingerPrintUtils.appContext through the base class, whether or not anything was
        // reported.
        return super.getContext();
    }

    @Override
    public String u() {
        ((EmptyContextParams) source).warnIfUnset();
        // The string from warnIfUnset is not used; this getter returns its own empty string.
        return "";
    }

    @Override
    public String p1() {
        return source.primaryParam;
    }

    @Override
    public String platformId() {
        return source.platform;
    }

    @Override
    public String gps() {
        return "";
    }

    @Override
    public String pu() {
        ((EmptyContextParams) source).warnIfUnset();
        return "";
    }

    @Override
    public String qyidv2() {
        ((EmptyContextParams) source).warnIfUnset();
        return "";
    }

    @Override
    public String mkey() {
        ((EmptyContextParams) source).warnIfUnset();
        return "";
    }

    @Override
    public String lang() {
        return "";
    }

    @Override
    public String de() {
        return DeviceInfo.getSessionDe();
    }

    @Override
    public String hu() {
        // Returns the literal instead of calling huMirror() as the base class does; both give
        // "-1".
        return "-1";
    }

    @Override
    public String huMirror() {
        return "-1";
    }

    @Override
    public String imei() {
        return DeviceInfo.getImei();
    }

    @Override
    public String androidId() {
        return DeviceInfo.getDeviceId();
    }

    @Override
    public String macAddress() {
        return DeviceInfo.getWifiMac();
    }

    @Override
    public String dfp() {
        ((EmptyContextParams) source).warnIfUnset();
        return "";
    }

    @Override
    public String mod() {
        ((EmptyContextParams) source).warnIfUnset();
        return "";
    }

    @Override
    public String v() {
        return DeviceInfo.getAppVersion();
    }
}
