/*
 * Singleton appender that fills the same kind of common parameters as the default appender, but
 * under different key names (ua_model, net_work). It takes hu from huMirror, adds qyidv2, and sets
 * rn to the current time in milliseconds. It omits os, osv and citime, and passes the cloud and
 * device id lookups through without empty-string fallbacks. As elsewhere, putIfAbsent keeps any
 * value the caller already put.
 */
package f0.e.a.d.appender;

import android.content.Context;
import android.text.TextUtils;

import privacy.api.PrivacyApi;
import pingback.context.PingbackContext;
import f0.e.a.d.device.DeviceInfo;
import pingback.network.NetworkTypeUtils;
import device.id.DeviceId;
import app.device.oaid.OaidManager2;

import org.velreren.android.pingback.Pingback;

/**
 * Appends common parameters together with a time based "rn" value.
 */
public class SimplePingbackAppender extends BasePingbackAppender {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile SimplePingbackAppender instance;

    public static SimplePingbackAppender getInstance() {
        if (instance == null) {
            synchronized (SimplePingbackAppender.class) {
                if (instance == null) {
                    instance = new SimplePingbackAppender();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean append(Pingback pingback, Context ctx, PingbackContext ctxDelegate) {
        final String de = ctxDelegate.de();
        // rn is the time of this append call, unlike stime, which is the pingback's creation time.
        final String rn = String.valueOf(System.currentTimeMillis());

        pingback.putIfAbsent("p1", ctxDelegate.p1());
        pingback.putIfAbsent("u", ctxDelegate.u());
        pingback.putIfAbsent("pu", ctxDelegate.pu());
        pingback.putIfAbsent("v", ctxDelegate.v());
        pingback.putIfAbsent("rn", rn);
        pingback.putIfAbsent("de", de);
        // sid is built from the same de value put just above, plus the current session sequence.
        pingback.putIfAbsent("sid", DeviceInfo.buildSid(de));

        pingback.putIfAbsent("hu", ctxDelegate.huMirror());
        pingback.putIfAbsent("mkey", ctxDelegate.mkey());

        pingback.putIfAbsent("stime", String.valueOf(pingback.createAt));
        pingback.putIfAbsent("mod", ctxDelegate.mod());
        pingback.putIfAbsent("ua_model", DeviceInfo.getDeviceModel());
        pingback.putIfAbsent("net_work", NetworkTypeUtils.getNetworkType(ctx));
        pingback.putIfAbsent("qyidv2", ctxDelegate.qyidv2());
        pingback.putIfAbsent("dfp", ctxDelegate.dfp());
        pingback.putIfAbsent("iqid", DeviceId.getCloudId(ctx));
        pingback.putIfAbsent("biqid", DeviceId.getDeviceId(ctx));
        pingback.putIfAbsent("re", DeviceInfo.getScreenSize());
        pingback.putIfAbsent("minimode", ctx != null && PrivacyApi.isMiniMode(ctx) ? "1" : "0");

        final String oaid = ctx != null ? OaidManager2.getOaid(ctx) : null;
        // A missing oaid or null context becomes an empty string.
        pingback.putIfAbsent("oaid", oaid != null ? oaid : "");
        if (!TextUtils.isEmpty(ctxDelegate.hwt())) {
            pingback.putIfAbsent("hwt", ctxDelegate.hwt());
        }
        if (!TextUtils.isEmpty(ctxDelegate.grayv())) {
            pingback.putIfAbsent("grayv", ctxDelegate.grayv());
        }
        return true;
    }
}
