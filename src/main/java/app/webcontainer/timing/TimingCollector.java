package app.webcontainer.timing;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import okhttp3.OkHttpClient;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import app.webview.helper.ToastUtils2;

import app.util.StringUtils;
import pingback.network.NetworkTypeUtils;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;

import share.util.ShareUtils;
import webview.util.WebViewHelper;

/**
 * JS interface that receives page performance timings and stores the derived durations in the
 * PageRecord kept for each URL.
 */
public class TimingCollector {

    public Context context;
    public OkHttpClient jsonHelper = new OkHttpClient();
    public Random random;
    /**
     * nextDouble is in [0, 1), so "<= 0.2" passes about 20% of calls.
     */
    public static double SAMPLE_RATE = 0.2;

    public TimingCollector(Context ctx) {
        context = ctx;
        random = new Random();
    }

    /**
     * Turns absolute timing marks into durations. For example, navigationStart 1000 and
     * domComplete 1850 give domCompleteTime "850". A missing key throws before any record is
     * touched. Nothing is stored when no entry exists for the URL.
     */
    public final void recordTimings(String timing, String url) throws JSONException {
        JSONObject json = new JSONObject(timing);
        long domcomplete = json.getLong("domComplete") - json.getLong("navigationStart");
        long dns = json.getLong("domainLookupEnd") - json.getLong("domainLookupStart");
        long connect = json.getLong("connectEnd") - json.getLong("connectStart");
        long req = json.getLong("responseStart") - json.getLong("requestStart");
        long response = json.getLong("responseEnd") - json.getLong("responseStart");
        long domload = json.getLong("domComplete") - json.getLong("domLoading");
        long loadevent = json.getLong("loadEventEnd") - json.getLong("loadEventStart");
        long interactive = json.getLong("domInteractive") - json.getLong("navigationStart");
        long domInteractive = json.getLong("domInteractive") - json.getLong("navigationStart");
        if (WebContainerManager.INSTANCE.getEntry(url) != null) {
            PageRecord record = WebContainerManager.INSTANCE.getEntry(url);
            record.url = url;
            UserInfo userInfo = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
            if (userInfo != null && userInfo.getLoginResponse() != null) {
                userInfo.getLoginResponse().getUserId();
            }
            NetworkTypeUtils.getNetworkType(context);
            QyContext.getQiyiId(context);
            ShareUtils.getNetworkCode(context);

            record.domCompleteTime = String.valueOf(domcomplete);
            record.dnsTime = String.valueOf(dns);
            record.connectTime = String.valueOf(connect);
            record.requestTime = String.valueOf(req);
            record.responseTime = String.valueOf(response);
            record.domLoadTime = String.valueOf(domload);
            record.loadEventTime = String.valueOf(loadevent);
            record.interactiveTime = String.valueOf(interactive);
            record.domInteractiveTime = String.valueOf(domInteractive);
        }
    }

    @JavascriptInterface
    public void jserror(String msg, String uri, String line, String col, String stack) {
        WebViewHelper.logDebug("CommonJSCollector", "js error occured. msg = ", msg, ", uri = ", uri, ": line", line, ", col", col, ", stack = ", stack);
    }


    @JavascriptInterface
    public void jstiming(final String url, final String timing) {
        WebViewHelper.logDebug("CommonJSCollector", "jscollector: url = ", url, ", timing = ", timing);
        if (jsonHelper != null && context != null && random != null) {
            // Sample 20% of requests
            if (random.nextDouble() <= SAMPLE_RATE) {
                Thread t = new PingbackThread(this, "CommonJSCollector", url, timing);
                t.start();
            }
        }

        if (jsonHelper != null && context != null && random != null && ToastUtils2.getWebviewTiming(context) == 1) {
            Uri uri = Uri.parse(url);

            // Sampling by URL
            String urls = WebViewHelper.getWebFusionSwitch("web_timing_url");
            // An empty switch becomes an empty list instead of being split. A URL in the list, or
            // its host in the next one, always records; everything else falls to the rate check.
            if (!ToastUtils2.containsValue(url, TextUtils.isEmpty(urls) ? new String[0] : urls.split(","))) {
                String host = uri.getHost();

                // Sampling by Host
                urls = WebViewHelper.getWebFusionSwitch("web_timing_host");
                if (!ToastUtils2.containsValue(host, TextUtils.isEmpty(urls) ? new String[0] : urls.split(","))) {

                    // Sampling by RATE
                    double rate = StringUtils.parseDouble(WebViewHelper.getWebFusionSwitch("web_timing_rate"), 0.0);
                    if (!(random.nextDouble() <= rate)) {
                        return;
                    }
                }
            }

            WebViewHelper.logInfo("CommonJSCollector", new Object[]{"should send timing pingback"});
            // Set before parsing, so it stays true even when recordTimings throws.
            WebContainerManager.INSTANCE.shouldSendTiming = true;
            try {
                recordTimings(timing, url);
            } catch (JSONException e) {
                WebViewHelper.logException("CommonJSCollector", e);
            }
        }
    }

    @JavascriptInterface
    public void resourceTiming(final String url, final String timing) {
        // Each call parses on a fresh thread, so the JS call returns at once. Empty arrays are
        // ignored.
        new Thread(new Runnable() {
            public void run() {
                try {
                    JSONArray jsonArray = new JSONArray(timing);
                    if (jsonArray.length() > 0) {
                        recordResourceTimings(TimingCollector.this, url, jsonArray);
                        WebViewHelper.logDebug("CommonJSCollector", "jscollector: url = ", url, ", timing = ", timing);
                    }
                } catch (JSONException | ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }, "resourceTiming").start();
    }

    /**
     * Stores the three longest resources as "name,duration||name,duration||name,duration", e.g.
     * "a.js,120.5||b.css,80.0||c.png,12.3", and the up to three longest .js resources the same
     * way. Durations have one decimal place.
     */
    public static void recordResourceTimings(TimingCollector owner, String url, JSONArray resourceArray) {
        JSONObject obj;
        try {
            List<JSONObject> firstFiveResourceArr = new ArrayList();
            List<JSONObject> firstThreeJsArr = new ArrayList();
            int i = 0;
            while (i < resourceArray.length()) {
                // Every element must be a JSON object; anything else throws.
                obj = (JSONObject) resourceArray.get(i);
                String name = obj.optString("name", "");
                String duration = obj.optString("duration", "");
                String tag = "CommonJSCollector";
                Object[] logArgs = new Object[1];
                logArgs[0] = "url = " + url + " ,name = " + name + ", duration = " + duration;
                WebViewHelper.logInfo(tag, logArgs);
                // Matching is case-sensitive and exact, so "a.js?v=2" and "A.JS" are not counted.
                if (name.endsWith(".js")) {
                    firstThreeJsArr.add((JSONObject) resourceArray.get(i));
                }
                i++;
            }
            // The list holds every resource; only the first three after sorting are used.
            for (int i2 = 0; i2 < resourceArray.length(); i2++) {
                firstFiveResourceArr.add(resourceArray.getJSONObject(i2));
            }
            if (firstFiveResourceArr.size() != 0) {
                // Sorted longest first; a missing duration counts as 0.
                Collections.sort(firstFiveResourceArr, new DurationComparator(owner));
            }
            // With fewer than three resources, topResources is left as it was.
            if (!firstFiveResourceArr.isEmpty() && firstFiveResourceArr.size() >= 3) {
                StringBuilder sb = new StringBuilder();
                sb.append(((JSONObject) firstFiveResourceArr.get(0)).optString("name", ""));
                sb.append(",");
                sb.append(String.format(Locale.CHINA, "%.1f", new Object[]{Double.valueOf(((JSONObject) firstFiveResourceArr.get(0)).optDouble("duration", 0.0d))}));
                sb.append("||");
                sb.append(((JSONObject) firstFiveResourceArr.get(1)).optString("name", ""));
                sb.append(",");
                sb.append(String.format(Locale.CHINA, "%.1f", new Object[]{Double.valueOf(((JSONObject) firstFiveResourceArr.get(1)).optDouble("duration", 0.0d))}));
                sb.append("||");
                sb.append(((JSONObject) firstFiveResourceArr.get(2)).optString("name", ""));
                sb.append(",");
                sb.append(String.format(Locale.CHINA, "%.1f", new Object[]{Double.valueOf(((JSONObject) firstFiveResourceArr.get(2)).optDouble("duration", 0.0d))}));
                if (WebContainerManager.INSTANCE.getEntry(url) != null) {
                    WebContainerManager.INSTANCE.getEntry(url).resltm = sb.toString();
                }
            }
            if (firstThreeJsArr.size() != 0) {
                Collections.sort(firstThreeJsArr, new DurationComparator(owner));
            }
            if (!firstThreeJsArr.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                if (firstThreeJsArr.size() >= 1) {
                    sb.append(((JSONObject) firstThreeJsArr.get(0)).optString("name", ""));
                    sb.append(",");
                    sb.append(String.format(Locale.CHINA, "%.1f", new Object[]{Double.valueOf(((JSONObject) firstThreeJsArr.get(0)).optDouble("duration", 0.0d))}));
                    sb.append("||");
                }
                if (firstThreeJsArr.size() >= 2) {
                    sb.append(((JSONObject) firstThreeJsArr.get(1)).optString("name", ""));
                    sb.append(",");
                    sb.append(String.format(Locale.CHINA, "%.1f", new Object[]{Double.valueOf(((JSONObject) firstThreeJsArr.get(1)).optDouble("duration", 0.0d))}));
                    sb.append("||");
                }
                if (firstThreeJsArr.size() >= 3) {
                    sb.append(((JSONObject) firstThreeJsArr.get(2)).optString("name", ""));
                    sb.append(",");
                    sb.append(String.format(Locale.CHINA, "%.1f", new Object[]{Double.valueOf(((JSONObject) firstThreeJsArr.get(2)).optDouble("duration", 0.0d))}));
                }
                String jsSummary = sb.toString();
                // With fewer than three scripts a trailing "||" remains and is cut, e.g.
                // "a.js,50.0||b.js,20.0".
                if (jsSummary.endsWith("||")) {
                    jsSummary = jsSummary.substring(0, jsSummary.length() - 2);
                }
                if (WebContainerManager.INSTANCE.getEntry(url) != null) {
                    WebContainerManager.INSTANCE.getEntry(url).jstm = jsSummary;
                }
            }
        } catch (Throwable t) {
            // Rethrows the original throwable unwrapped, including a checked JSONException.
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchanged. The return type lets
        // callers write "throw rethrow(t)".
        throw (T) thrown;
    }

}
