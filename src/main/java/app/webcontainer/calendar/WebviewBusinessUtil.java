/*
 * Static helpers the web container uses around a QYWebviewCorePanel: shaping and checking URLs,
 * deciding whether a page opens in the native player, building and showing the share popup, and
 * reporting page pingbacks. Several checks delegate to WebContainerManager.INSTANCE.hostBridge and
 * return a fixed answer when it is null. Sharing has two paths. showSharePopup picks an image
 * through injected JavaScript, and if that evaluation throws, requestFavicon fetches one on a
 * worker thread, guarded by the host's isCoreReady flag. reportPingbacks merges cached timings
 * into page records and posts a PingbackRunnable for each one.
 */
package app.webcontainer.calendar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.context.QyContext;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel.SharePopup;
import app.helpers.Helpers;
import app.jobs.JobManagerHolder;
import app.util.StringUtils;
import app.webcontainer.popup.HostBridge;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import app.webview.helper.FaviconHelper;
import app.webview.helper.FaviconTask;
import app.webview.helper.ToastUtils2;
import app.webview.share.WebViewShareItem;
import fingerprint.core.FingerPrintUtils;
import webview.util.WebViewHelper;

public class WebviewBusinessUtil {

    /**
     * Host suffixes checked by isTrustedUrl. Each starts with a dot, so only hosts with at least
     * one label before the suffix can match.
     */
    public static final List<String> trustedDomains;

    static {
            // The list is unmodifiable, so add or remove calls throw
            // UnsupportedOperationException.
            trustedDomains = Collections.unmodifiableList(Arrays.asList(".iqiyi.com", ".pps.tv", ".iqibai.com", ".qiyi.domain", ".online.qiyi.qae"));
    }

    /**
     * Null or empty input gives "". Longer input is cut to its first 300 characters with no
     * marker, so a 450-character URL returns 300 characters and a 120-character one is returned
     * unchanged.
     */
    public static String truncateUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.length() > 300) {
            url = url.substring(0, 300);
        }
        return url;
    }

    /**
     * Reports are sent only in debug mode, or when the record for oriUrl has an HTTP error and the
     * timing switch equals 1. When that holds, records from all tracked pages are posted, not just
     * the one for oriUrl.
     */
    public static void reportPingbacks(String oriUrl) {
        PageRecord pageInfo = WebContainerManager.INSTANCE.getEntry(oriUrl);
        ConcurrentHashMap<String, PageRecord> entries = WebContainerManager.INSTANCE.entries;
        HashMap<String, PageRecord> cache = WebContainerManager.INSTANCE.cache;
        if (WebContainerManager.INSTANCE.debugEnabled || (pageInfo != null && !TextUtils.isEmpty(pageInfo.httperr) && ToastUtils2.getWebviewTiming(QyContext.getAppContext()) == 1)) {
            if (entries != null && entries.size() > 0) {
                // The counter drops before each post and the loop breaks once it reaches 0, so at
                // most 10 records are posted. The tenth is still posted before the break.
                // ConcurrentHashMap iteration order is unspecified, so which 10 are chosen is not
                // fixed.
                int tests = 10;
                for (Map.Entry<String,PageRecord> stringRecordEntryInfo : entries.entrySet() ) {
                    tests--;
                    String s = stringRecordEntryInfo.getKey();
                    PageRecord aEntry = stringRecordEntryInfo.getValue();
                    // A cache record under the same non-empty key overrides four timing fields on
                    // the entry record before it is posted. The entry record itself is changed.
                    if (cache != null && cache.size() > 0) {
                        for (Map.Entry<String,PageRecord> stringRecordEntryInfo1 : cache.entrySet() ) {
                            String x = stringRecordEntryInfo1.getKey();
                            PageRecord y = stringRecordEntryInfo1.getValue();
                            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(x) && s.equals(x)) {
                                aEntry.whitm = y.whitm;
                                aEntry.firstScreen = y.firstScreen;
                                aEntry.ititm = y.ititm;
                                aEntry.tltm = y.tltm;
                            }
                        }
                    }
                    // The job runs later, so PingbackRunnable may see further changes to aEntry
                    // and stamps entime when it executes.
                    JobManagerHolder.post(new PingbackRunnable(aEntry), "WebView Pingback");
                    if (tests <= 0) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each entry gets a trailing comma. Null entries become the text null, and an empty list
     * yields "". The list itself must not be null, since the for-each loop would throw
     * NullPointerException.
     */
    public static String joinUrls(List<String> urls) {
        StringBuilder sb = new StringBuilder();
        for (String source : urls) {
            sb.append(source).append(",");
        }
        String joined = sb.toString();
        // Joined text of two characters or fewer skips this step. For example, a single
        // one-character entry stays as "a,".
        if (joined.length() > 2) {
            joined = Helpers.substringFromEnd(joined, -1, 0);
        }
        return truncateUrl(joined);
    }

    /**
     * The URL is returned unchanged when no host bridge is registered.
     */
    public static String rewriteUrl(String originalUrl) {
        HostBridge hostMethoCompat = WebContainerManager.INSTANCE.hostBridge;
        return hostMethoCompat != null ? hostMethoCompat.appendUrlParams(originalUrl) : originalUrl;
    }

    /**
     * Without a host bridge, every URL is refused.
     */
    public static boolean isAllowedByHost(String url, String extra) {
        HostBridge hostBridge = WebContainerManager.INSTANCE.hostBridge;
        if (hostBridge != null) {
            return hostBridge.isAllowed(url);
        }
        return false;
    }

    /**
     * url must be non-null. The result is true only when the web view exists, url equals the
     * panel's last page URL, and the web view reports a possible redirect.
     */
    public static boolean isRedirectedUrl(QYWebviewCorePanel interactive, String url) {
        return interactive.getWebview() != null && url.equals(interactive.getLastPagerUrl()) && interactive.getWebview().isMayBeRedirect();
    }

    /**
     * isCoreReady acts as a busy flag. A request that arrives while it is set is logged and
     * dropped, and every callback except a missing host clears it again.
     */
    public static void requestFavicon(QYWebviewCorePanel interactive, String url) {
        if(!(interactive.mHostActivity instanceof QYWebContainer)) {
            return;
        }
        if(((QYWebContainer)interactive.mHostActivity).isCoreReady) {
            WebViewHelper.logError("QYWebviewBusinessUtil", "IsGettingShareData, ignore the request");
        } else {
            ((QYWebContainer)interactive.mHostActivity).isCoreReady = true;
            FaviconHelper helper = FaviconHelper.obtain();
            // The page URL is captured now, on the calling thread, and each share item built later
            // uses it as its link.
            final String host = interactive.getCurrentUrl();
            FaviconHelper.Callback callback = new FaviconHelper.Callback() {
                @Override
                public void onCollected(String url) {
                    ((QYWebContainer) interactive.mHostActivity).isCoreReady = false;

                    ((SharePopup) interactive.getSharePopWindow()).showShare(new WebViewShareItem(interactive.getWebview().getTitle(), host, url), url);
                }

                // This behaves like onCollected: it clears the flag, logs the logo URL, and shows
                // the share popup with that URL as both image and source.
                public void onLogo(String url) {
                    ((QYWebContainer) interactive.mHostActivity).isCoreReady = false;
                    WebViewHelper.logInfo("QYWebviewBusinessUtil", new Object[]{"onLogo", url});
                    ((SharePopup) interactive.getSharePopWindow()).showShare(new WebViewShareItem(interactive.getWebview().getTitle(), host, url), url);
                }

                // Clearing the flag here lets a later request start even though nothing was shown.
                public void onError(String msg) {
                    WebViewHelper.logError("QYWebviewBusinessUtil", "get share info failed: ", msg);
                    ((QYWebContainer) interactive.mHostActivity).isCoreReady = false;
                }
            };
            // Both fields are set before the FaviconTask thread starts, so the task sees them from
            // its first step.
            helper.pageUrl = host;
            helper.callback = callback;
            Thread t = new Thread(new FaviconTask(helper), "GetFaviconUtil");
            t.start();
        }
    }

    /**
     * "12" gives 12. Null, "abc", a decimal, or a value beyond the long range all throw
     * NumberFormatException and give 0.
     */
    public static long parseLongOrZero(String str) {
        long l;
        try {
            l = Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            l = 0;
        }
        return l;
    }

    /**
     * Null or empty input gives "".
     */
    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
                URI uri = new URI(url);
                // The URI is rebuilt from scheme, authority and path alone, so both the query and
                // the fragment are dropped.
                URI uri2 = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null);
                WebViewHelper.logInfo("QYWebviewBusinessUtil", new Object[]{"getSingleUrl() : uriWithoutQuery=" + uri2});
                return uri2.toString();
        } catch (URISyntaxException e2) {
            WebViewHelper.logWithTag("QYWebviewBusinessUtil", "url invalid", e2);
            WebViewHelper.logInfo("QYWebviewBusinessUtil", new Object[]{Helpers.concatTwo("getSingleUrl() : originalUrl=", url)});
            return url;
        }
    }

    public static void removeJsInterface(QYWebviewCorePanel interactive, String jsInterfaceName) {
        if (interactive != null && interactive.getWebview() != null) {
            interactive.getWebview().removeJavascriptInterface(jsInterfaceName);
        }
    }

    /**
     * Null or empty input returns false.
     */
    public static boolean isTrustedUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            if(!url.startsWith("http://") && !url.startsWith("https://")) {
                return false;
            } else {
                String host;
                try {
                    host = (new URI(url)).getHost();
                } catch (URISyntaxException e) {
                    WebViewHelper.logWithTag("QYWebviewBusinessUtil", "url invalid", e);
                    // A parse failure leaves the host empty, which returns false below.
                    host = "";
                }

                if(TextUtils.isEmpty(host)) {
                    return false;
                } else {
                    Iterator iterator = trustedDomains.iterator();

                    String domain;
                    // The first listed suffix that the host ends with gives true. Running out of
                    // suffixes gives false. A host equal to a suffix without its leading dot does
                    // not match.
                    do {
                        if(!iterator.hasNext()) {
                            return false;
                        }

                        domain = (String)iterator.next();
                    } while(!host.endsWith(domain));

                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Without a host bridge, no URL is blacklisted.
     */
    public static boolean isInterceptedUrl(String url) {
        HostBridge hostBridge = WebContainerManager.INSTANCE.hostBridge;
        if (hostBridge != null) {
            return hostBridge.isInBlackList(url);
        }
        return false;
    }

    /**
     * Null or empty url, or a null panel, gives "about:blank". Otherwise the URL is returned
     * unchanged, and the panel may be reconfigured on the way.
     */
    public static String prepareUrl(QYWebviewCorePanel interactive, String url) {
        if (TextUtils.isEmpty(url) || interactive == null) {
            return "about:blank";
        }
        // This must run before the check below, so that a blacklisted URL also triggers the
        // cleanup.
        if (isInterceptedUrl(url)) {
            interactive.setIsShouldAddJs(false);
        }
        // This also runs when injection was turned off earlier. Turning off native-player
        // filtering makes openInPlayer skip its own player routing.
        if (!interactive.isIsShouldAddJs()) {
            interactive.setFilterToNativePlayer(false);
            try {
                removeJsInterface(interactive, "searchBoxJavaBridge_");
                removeJsInterface(interactive, "accessibility");
                removeJsInterface(interactive, "accessibilityTraversal");
            } catch (Exception e3) {
                FingerPrintUtils.logException(e3);
            }
        }
        return url;
    }

    public static boolean isVideoPageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // The host only has to contain the fixed domain text somewhere, not end with it.
            if (uri == null || uri.getHost() == null || uri.getHost().lastIndexOf("iqiyi.com") == -1) {
                return false;
            }
            // A URL carrying all three of uid, shareId and shareType is always rejected.
            if (uri.getQueryParameterNames() == null || !uri.getQueryParameterNames().contains("uid") || !uri.getQueryParameterNames().contains("shareId") || !uri.getQueryParameterNames().contains("shareType")) {
                // The path must start with /v_, /w_, /V_ or /W_, and access must not be "0". A
                // missing access counts as allowed. So a path "/v_x.html" with no query gives
                // true, and adding access=0 gives false.
                return (uri.getPath() == null || !(uri.getPath().startsWith("/v_") || uri.getPath().startsWith("/w_") || uri.getPath().startsWith("/V_") || uri.getPath().startsWith("/W_"))) ? false : true ^ "0".equals(uri.getQueryParameter("access"));
            }
            return false;
        }
        return false;
    }

    /**
     * interactive must be non-null. The host bridge gets the first chance to open the page. If it
     * returns false, the player intent below needs every check to pass.
     */
    public static boolean openInPlayer(QYWebviewCorePanel interactive, String url) {
        HostBridge hostBridge = WebContainerManager.INSTANCE.hostBridge;
        if (hostBridge != null && hostBridge.openPage(interactive.mHostActivity, url)) {
            return true;
        }
        // Routing requires filtering to be on, a host bridge present, and the user logged in
        // according to it.
        boolean equals = interactive.isFilterToNativePlayer() && WebContainerManager.INSTANCE.hostBridge != null && WebContainerManager.INSTANCE.hostBridge.isLogin();
        if (!equals || !isTrustedUrl(url) || !isVideoPageUrl(url)) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // The page URL travels inside the h5_url query parameter of an app deep link. One specific
        // host package name selects the playernew route instead.
        String data = "iqiyi://mobile/player?from_sub_type=25&to=3&h5_url=";
        if ("tv.pps.mobile".equals(interactive.mHostActivity.getPackageName())) {
            data = "iqiyi://tv.pps.mobile/playernew?from_sub_type=25&to=3&h5_url=";
        }
        // Uri.encode escapes characters such as & and =, so the page's own query stays inside
        // h5_url.
        intent.setData(Uri.parse(data + Uri.encode(url) + "&check_rc=1"));
        if ((interactive.mHostActivity instanceof QYWebContainer) && !TextUtils.isEmpty(interactive.getPlaysource())) {
            intent.putExtra("playsource", interactive.getPlaysource());
        }
        // Pinning the package keeps the intent inside this app. If no activity here handles it,
        // false is returned and nothing is started.
        intent.setPackage(interactive.mHostActivity.getPackageName());
        if (intent.resolveActivity(interactive.mHostActivity.getPackageManager()) == null) {
            return false;
        }
        interactive.mHostActivity.startActivity(intent);
        return true;
    }

    /**
     * The channel is blacklisted when an entry in the comma-separated channel_black_list switch
     * equals the current channel exactly. An empty switch or an empty channel gives false.
     */
    public static boolean isChannelBlacklisted(Context context) {
        String blackListValue = WebViewHelper.getWebFusionSwitch("channel_black_list");
        boolean flag;
        if(TextUtils.isEmpty(blackListValue)) {
            flag = false;
        } else {
            // split drops trailing empty strings, so "," gives an empty array and false, while
            // "a,,b" keeps an empty middle entry that the loop skips.
            String[] channels = blackListValue.split(",");
            if(channels.length == 0) {
                flag = false;
            } else if(TextUtils.isEmpty(QyContext.getChannel())) {
                flag = false;
            } else {
                String[] blackList = channels;
                int length = channels.length;
                int index = 0;

                while(true) {
                    if(index >= length) {
                        return false;
                    }

                    String str = blackList[index];
                    // The match is exact, with no trimming, so " b" does not match the channel
                    // "b".
                    if(!TextUtils.isEmpty(str) && QyContext.getChannel().equals(str)) {
                        return true;
                    }

                    ++index;
                }
            }
        }

        return flag;
    }

    // Panel and share source handed to SharePopRunnable.
    public static class ShareParams {
        public String source;
        public QYWebviewCorePanel panel;
    }

    /**
     * A null panel does nothing. A fresh share item is built only when the panel has none and a
     * popup exists. In every other case, the existing item is shown, or a missing popup is logged.
     */
    public static void showSharePopup(QYWebviewCorePanel interactive, String source) {
        if(interactive == null) {
            return;
        }

        if(interactive.getWebViewShareItem() == null && interactive.getSharePopWindow() != null) {
            final WebViewShareItem shareItem = new WebViewShareItem();
            // The title comes from the navigation title when the host is QYWebContainer and that
            // view exists. Otherwise it is the web view's title. With no host activity, the title
            // is null.
            shareItem.title = interactive.mHostActivity != null?(interactive.mHostActivity instanceof QYWebContainer && ((QYWebContainer)interactive.mHostActivity).navigation2.getTitleTextView() != null?((QYWebContainer)interactive.mHostActivity).navigation2.getTitleText():(interactive.getWebview() != null?interactive.getWebview().getTitle():null)):null;
            shareItem.link = interactive.getURL();
            if(interactive.getWebview() != null) {
                WebView webv = interactive.getWebview();
                FaviconHelper.prepare();
                // This defines getImagesStyle, which returns the src of the first img without an
                // inline display:none whose rendered width and height are both at least 120, or ""
                // if there is none. It must be defined before the evaluation below calls it.
                webv.loadUrl("javascript:function getImagesStyle(){var objs = document.getElementsByTagName(\"img\");var imgStyle = \'\';var imgWidth = \'\';var imgHeight = \'\';var finalImg = \'\';for(var i=0;i<objs.length;i++){imgStyle = objs[i].style.cssText;imgWidth = objs[i].offsetWidth;imgHeight = objs[i].offsetHeight;if(imgStyle.indexOf(\"display:none\") == -1){if(imgWidth >= 120 && imgHeight >= 120){finalImg = objs[i].src;break;}}};return finalImg;};");
            }

            // Extras are attached only when the configuration carries non-blank shareRegBizParams.
            if(interactive.getWebViewConfiguration() != null && StringUtils.hasText(interactive.getWebViewConfiguration().shareRegBizParams)) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_SHARE_REG_BIZ_PARAMS", interactive.getWebViewConfiguration().shareRegBizParams);
                shareItem.extras = bundle;
            }

            try {
                // With no web view, this call throws and the catch falls back to requestFavicon.
                interactive.getWebview().evaluateJavascript("getImagesStyle()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object val) {
                        String value = (String)val;
                        if(interactive.getSharePopWindow() != null && shareItem != null) {
                            if (!TextUtils.isEmpty(value)) {
                                // evaluateJavascript returns a JSON value, so a string comes back
                                // wrapped in quotes. Stripping the quotes turns an empty result
                                // into "", which leaves imgUrl unset.
                                value = value.replace("\"", "").replace("'", "");
                                if (!TextUtils.isEmpty(value))
                                    shareItem.imgUrl = value;
                            }
                            WebViewHelper.logError("QYWebviewBusinessUtil", "value = ", value);
                            ((SharePopup) interactive.getSharePopWindow()).showShare(shareItem, source);
                        } else {
                            WebViewHelper.logError("QYWebviewBusinessUtil", "getImagesStyle onReceiveValue  mSharePopWindow is null");
                        }
                    }
                });
            } catch (Throwable t) {
                // The fallback sends its own share popup with a fetched favicon, gated by
                // isCoreReady.
                requestFavicon(interactive, source);
                FingerPrintUtils.logThrowable(t);
            }
            return;
        }

        // This branch is also reached when neither a share item nor a popup exists, and then it
        // only logs.
        if(interactive.getSharePopWindow() != null) {
            ((SharePopup) interactive.getSharePopWindow()).showShare(interactive.getWebViewShareItem(), source);
        } else {
            WebViewHelper.logError("QYWebviewBusinessUtil", "mSharePopWindow is null");
        }
    }
}
