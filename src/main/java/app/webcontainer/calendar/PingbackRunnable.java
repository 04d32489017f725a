/*
 * A Runnable that reports one PageRecord, posted by WebviewBusinessUtil.reportPingbacks. run first
 * stamps the record's end time. pingbackAttributes then flattens device details and the record's
 * timing, error, redirect and cache fields into a map, shortening long strings through
 * WebviewBusinessUtil.truncateUrl and joinUrls. A null record yields no map, so run logs and
 * returns. StatKeys.send() is reached only when the map is non-empty.
 */
package app.webcontainer.calendar;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import app.device.DeviceDetails;
import app.helpers.Helpers;
import app.jsbridge.config.BridgeConstants;
import app.pingback.StatKeys;
import app.pingback.base.StatProvider;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import webview.util.WebViewHelper;

public final class PingbackRunnable implements Runnable {

    /**
     * May be null. run writes entime into this same object, so whoever else holds the record sees
     * the new end time.
     */
    public final PageRecord pageInfo;

    public PingbackRunnable(PageRecord pageRecord) {
        this.pageInfo = pageRecord;
    }

    @Override
    public void run() {
        // A new formatter is built on every run because SimpleDateFormat is not thread-safe. The
        // pattern gives 24-hour time to the second.
        SimpleDateFormat dataFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        if (this.pageInfo != null) {
            // This must happen before pingbackAttributes runs, so that the entime attribute
            // carries the moment this task executed.
            this.pageInfo.entime = dataFormatter.format(Long.valueOf(System.currentTimeMillis()));
        }
        HashMap<String, Object> attributeMap = pingbackAttributes(this.pageInfo);
        // This is null only when pageInfo was null.
        if (attributeMap == null) {
            WebViewHelper.logInfo("QYWebDependent", new Object[]{"hashMap == null,不做投递"});
            return;
        }

        if (StatProvider.getInstance() == null) {
            throw null;
        }

        // pingbackAttributes always puts entries such as osv and mproc, so a non-null map is never
        // empty at this point.
        if (attributeMap.size() != 0) {
            StatKeys.send();
        }

    }

    /**
     * Returns null for a null record; otherwise it returns a new map. Null field values are stored
     * as they are, except where a step below maps empty input to "".
     */
    private static HashMap<String, Object> pingbackAttributes(PageRecord pageRecord) {
        if (pageRecord == null) {
            return null;
        }
        HashMap<String, Object> aShallowCopy = new HashMap<String, Object>();
        try {
            // Java guarantees UTF-8 support, so the catch below does not fire in practice. If it
            // did, model and brand would both be left out of the map.
            aShallowCopy.put("model", URLDecoder.decode(DeviceDetails.getModel(), "UTF-8"));
            // Brand is manufacturer and model joined by a hyphen, then URL-encoded.
            aShallowCopy.put("brand", URLEncoder.encode(Build.MANUFACTURER + "-" + DeviceDetails.getModel(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            WebViewHelper.logException("QYWebviewBusinessUtil", e);
        }
        aShallowCopy.put("osv", Build.VERSION.RELEASE);
        aShallowCopy.put("eschm", pageRecord.eschm);
        // Both an empty value and the bare separator "||" are reported as "".
        aShallowCopy.put("entra", TextUtils.isEmpty(pageRecord.entra) || pageRecord.entra.equals("||") ? "" : pageRecord.entra);
        aShallowCopy.put("adtype", pageRecord.adtype);
        aShallowCopy.put("mproc", "1");

        aShallowCopy.put("sttime", pageRecord.sttime);
        aShallowCopy.put("entime", pageRecord.entime);
        aShallowCopy.put("url", WebviewBusinessUtil.truncateUrl(pageRecord.url));
        aShallowCopy.put("durl", WebviewBusinessUtil.truncateUrl(pageRecord.durl));
        aShallowCopy.put("derr", WebviewBusinessUtil.truncateUrl(pageRecord.derr));
        // One leading and one trailing comma are stripped before truncation. For example, ",a,b,"
        // becomes "a,b", while a lone "," or an empty log gives "".
        String errorLog = pageRecord.dlog;
        String result = "";
        if (!TextUtils.isEmpty(errorLog) && !errorLog.equals(",")) {
            if (errorLog.startsWith(",")) {
                errorLog = errorLog.substring(1, errorLog.length());
            }
            if (errorLog.endsWith(",")) {
                errorLog = errorLog.substring(0, errorLog.length() - 1);
            }
            result = WebviewBusinessUtil.truncateUrl(errorLog);
        }
        aShallowCopy.put("dlog", result);
        String url302 = pageRecord.url302;
        String result2 = "";
        // A value that is only a comma is reported as "", the same way dlog is treated.
        if (!TextUtils.isEmpty(url302) && !url302.equals(",")) {
            if (url302.endsWith(",")) {
                url302 = Helpers.substringFromEnd(url302, -1, 0);
            }
            // Unlike truncateUrl, this marks the cut: a 350-character value becomes its first 300
            // characters plus "...", which is 303 in total.
            if (url302.length() > 300) {
                url302 = url302.substring(0, 300) + "...";
            }
            result2 = url302;
        }
        aShallowCopy.put("url302", result2);
        // joinUrls needs a non-null list, so pageRecord.api must be set.
        aShallowCopy.put("api", WebviewBusinessUtil.joinUrls(pageRecord.api));
        aShallowCopy.put("reqres", WebviewBusinessUtil.truncateUrl(pageRecord.reqres));
        aShallowCopy.put("resltm", WebviewBusinessUtil.truncateUrl(pageRecord.resltm));
        aShallowCopy.put("jstm", WebviewBusinessUtil.truncateUrl(pageRecord.jstm));
        Helpers.putHashedValue(pageRecord.tltm, aShallowCopy, "tltm");
        Helpers.putHashedValue(pageRecord.dnstm, aShallowCopy, "dnstm");
        Helpers.putHashedValue(pageRecord.tcptm, aShallowCopy, "tcptm");
        Helpers.putHashedValue(pageRecord.reqtm, aShallowCopy, "reqtm");
        Helpers.putHashedValue(pageRecord.restm, aShallowCopy, "restm");

        Helpers.putHashedValue(pageRecord.domtm, aShallowCopy, "domtm");
        Helpers.putHashedValue(pageRecord.whitm, aShallowCopy, "whitm");
        Helpers.putHashedValue(pageRecord.loadtm, aShallowCopy, "loadtm");
        Helpers.putHashedValue(pageRecord.ititm, aShallowCopy, "ititm");
        Helpers.putHashedValue(pageRecord.wvitm, aShallowCopy, "wvitm");
        aShallowCopy.put("httperr", pageRecord.httperr);
        aShallowCopy.put("htmlerr", WebviewBusinessUtil.joinUrls(pageRecord.htmlerr));
        Helpers.putHashedValue(pageRecord.longResT, aShallowCopy, "long_res_t");
        String domainStr = "";
        // The url field is checked for null before parsing, and an empty or missing host is
        // reported as "".
        if (!(pageRecord.url == null || Uri.parse(pageRecord.url) == null || TextUtils.isEmpty(Uri.parse(pageRecord.url).getHost()))) {
            domainStr = Uri.parse(pageRecord.url).getHost();
        }
        aShallowCopy.put("host", domainStr);
        aShallowCopy.put("surl", pageRecord.surl);
        aShallowCopy.put("reflag", pageRecord.reflag);
        aShallowCopy.put("refail", pageRecord.refail);
        aShallowCopy.put("retryt", pageRecord.retryt);
        aShallowCopy.put("first_screen", pageRecord.firstScreen);
        aShallowCopy.put("tscheme", pageRecord.tscheme);
        // This reflects the global WebContainerManager switch, not anything in this record.
        aShallowCopy.put("ispwa", WebContainerManager.INSTANCE.enabled ? 1 : 0);
        aShallowCopy.put("hitcache", pageRecord.hitcache);
        // This is 1 when the page's surl is among BridgeConstants.pendingActions.
        if (BridgeConstants.pendingActions.contains(pageRecord.surl)) {
            aShallowCopy.put("precache", 1);
        } else {
            aShallowCopy.put("precache", 0);
        }
        aShallowCopy.put("hitsmche", pageRecord.hitsmche);
        aShallowCopy.put("hitnum", pageRecord.hitnum);
        WebViewHelper.logInfo("QYWebDependent", new Object[]{"send apmpingback hashmap=" + aShallowCopy});
        return aShallowCopy;

    }
}
