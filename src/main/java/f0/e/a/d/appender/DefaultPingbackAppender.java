/*
 * Fills a pingback with the shared common parameters, taken from the PingbackContext, the device
 * helpers and the session state, through a lazily created singleton. Every value goes in with
 * putIfAbsent, so keys the caller already set are kept. Device ids that can come back null are
 * replaced with empty strings. hwt and grayv are added only when non-empty.
 */
package f0.e.a.d.appender;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import privacy.api.PrivacyApi;
import pingback.context.PingbackContext;
import f0.e.a.d.device.DeviceInfo;
import f0.e.a.d.device.SessionManager;
import pingback.network.NetworkTypeUtils;
import device.id.DeviceId;
import app.device.oaid.OaidManager2;

import org.velreren.android.pingback.Pingback;

/**
 * Appends the full set of common parameters.
 */
public class DefaultPingbackAppender extends BasePingbackAppender {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile DefaultPingbackAppender instance;

    public static DefaultPingbackAppender getInstance() {
        if (instance == null) {
            synchronized (DefaultPingbackAppender.class) {
                if (instance == null) {
                    instance = new DefaultPingbackAppender();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean append(Pingback pingback, Context ctx, PingbackContext ctxDelegate) {
        // Read once because it feeds both the de key and the sid built from it.
        final String de = ctxDelegate.de();

        pingback.putIfAbsent("p1", ctxDelegate.p1());
        pingback.putIfAbsent("u", ctxDelegate.u());
        pingback.putIfAbsent("pu", ctxDelegate.pu());
        pingback.putIfAbsent("v", ctxDelegate.v());
        pingback.putIfAbsent("de", de);
        // sid is de plus the current session sequence; de "x" at sequence 0 gives "x.0". buildSid
        // also makes sure the session is set up.
        pingback.putIfAbsent("sid", DeviceInfo.buildSid(de));

        pingback.putIfAbsent("hu", ctxDelegate.hu());
        pingback.putIfAbsent("mkey", ctxDelegate.mkey());

        // stime is the pingback's own creation time, not the time this append runs.
        pingback.putIfAbsent("stime", String.valueOf(pingback.createAt));
        pingback.putIfAbsent("mod", ctxDelegate.mod());
        pingback.putIfAbsent("model", DeviceInfo.getDeviceModel());
        pingback.putIfAbsent("ntwk", NetworkTypeUtils.getNetworkType(ctx));
        pingback.putIfAbsent("dfp", ctxDelegate.dfp());
        // A null context or a null id becomes an empty string, so this key still gets a value.
        final String iqid = ctx != null ? DeviceId.getCloudId(ctx) : null;
        pingback.putIfAbsent("iqid", iqid != null ? iqid : "");
        final String biqid = ctx != null ? DeviceId.getDeviceId(ctx) : null;
        pingback.putIfAbsent("biqid", biqid != null ? biqid : "");
        pingback.putIfAbsent("re", DeviceInfo.getScreenSize());
        // "1" only when a context exists and the privacy API reports mini mode, otherwise "0".
        pingback.putIfAbsent("minimode", ctx != null && PrivacyApi.isMiniMode(ctx) ? "1" : "0");

        final String oaid = ctx != null ? OaidManager2.getOaid(ctx) : null;
        pingback.putIfAbsent("oaid", oaid != null ? oaid : "");
        pingback.putIfAbsent("os", "android");
        pingback.putIfAbsent("osv", Build.VERSION.RELEASE);
        // Runs before startTime is read so citime comes from an initialized session; without the
        // app context the session is not set up and citime can still be -1.
        SessionManager.ensureSession();
        pingback.putIfAbsent("citime", String.valueOf(SessionManager.startTime));

        // Optional keys are skipped when empty so they are not sent blank.
        if (!TextUtils.isEmpty(ctxDelegate.hwt())) {
            pingback.putIfAbsent("hwt", ctxDelegate.hwt());
        }
        if (!TextUtils.isEmpty(ctxDelegate.grayv())) {
            pingback.putIfAbsent("grayv", ctxDelegate.grayv());
        }

        return true;
    }

}
