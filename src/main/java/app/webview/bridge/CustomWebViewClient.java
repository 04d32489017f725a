/*
 * Panel callback for a web view that does three things. When a page finishes, it injects script
 * that hands the title, description, image and share data back to the page's bridge objects. When
 * a page starts, it builds a share link from the URL. For each link, it decides whether to act on
 * it itself. shouldInterceptUrl returns false to leave a link to the web view and true once it has
 * acted, after an ordered chain: a mobile-prefix bypass, a path whitelist, a back-to-player close,
 * keyword actions on iqiyi links, then the iqiyi-phone, wtai and tel schemes. Keyword actions send
 * messages to the passport module, start activities on the panel's host activity, or dial through
 * dialPhone.
 */
package app.webview.bridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.login.finger.FingerLoginHelper;
import app.ui.widget.ToastUtils2;
import app.webcontainer.DefaultPanelCallback;
import app.webcontainer.calendar.WebStringHolder;
import app.webcontainer.calendar.WebviewBusinessUtil;
import app.helpers.Helpers;
import share.util.ShareUtils;
import webview.util.WebViewHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

@Deprecated
public class CustomWebViewClient extends DefaultPanelCallback {
    /**
     * Filled lazily on the first shouldInterceptUrl call and reused for every later link on this
     * instance.
     */
    public Set<String> schemeWhitelist;

    @Override
    public void onPageEnd2(QYWebviewCorePanel panel, WebView view, String url) {
        // Each snippet is wrapped in a JavaScript try/catch, so a missing global or element only
        // skips that one value. The last snippet serializes the page globals data and
        // share_android into JSON for WebviewShare.
        if (view != null) {
            view.loadUrl("javascript:try{window.qiyi.getHtmlTitle(document.title);}catch(e){}");
            view.loadUrl("javascript:try{window.qiyi.getHtmlDesc(document.getElementById('desc').content);}catch(e){}");
            view.loadUrl("javascript:try{window.qiyi.getHtmlImg(document.getElementById('wx').src);}catch(e){}");
            view.loadUrl("javascript:try{window.WebviewShare.getShareData(JSON.stringify({\"data\":data,\"share_android\":share_android.toString()}))}catch(e){}");
        }
    }

    @Override
    public void onPageStart2(QYWebviewCorePanel panel, WebView view, String url, Bitmap favicon) {
        // These five query parameters are stripped by regex before the share link is built. The
        // loop bound 5 matches the array length.
        String[] params = {"ua", "platform", "version", "md5", "ov"};
        if (!TextUtils.isEmpty(url)) {
            for (int i = 0; i < 5; i++) {
                if (TextUtils.isEmpty("")) {
                    url = url.replaceAll("(" + params[i] + "=[^&]*)", "");
                } else {
                    url = url.replaceAll(Helpers.concatStrings3("(", params[i], "=[^&]*)"), params[i] + "=");
                }
            }
        }

        // Separator choice: "a?x=1" gets "&", giving "a?x=1&share=iqiyi". "a?" or "a?x=1&" gets no
        // separator. "a" gets "?", giving "a?share=iqiyi".
        String fullUrl;
        if (url.contains("?")) {
            if ((!url.endsWith("?")) && (!url.endsWith("&"))) {
                fullUrl = Helpers.concatStrings3(url, "&", "share=iqiyi");
            } else {
                fullUrl = Helpers.concatTwo(url, "share=iqiyi");
            }
        } else {
            fullUrl = Helpers.concatStrings3(url, "?", "share=iqiyi");
        }
        // The link is kept in the static WebStringHolder.defaultText and is overwritten on every
        // page start.
        WebStringHolder.defaultText = fullUrl;
    }

    @Override
    public boolean shouldInterceptUrl(final QYWebviewCorePanel panel, final WebView view, String url) {
        if (panel == null) {
            return false;
        }

        Uri uri;
        // Links with this prefix are left to the web view before any parsing.
        if (url.startsWith("iqiyi://mobile")) {
            return false;
        } else {
            uri = Uri.parse(url);
        }
        String scheme = uri.getScheme();

        // 命中这些路径的链接不拦截
        if (schemeWhitelist == null) {
            schemeWhitelist = new HashSet<>();
            schemeWhitelist.add("ticket");
            schemeWhitelist.add("movieticketcoupon");
            schemeWhitelist.add("show");
            schemeWhitelist.add("reader");
            schemeWhitelist.add("mall");
            schemeWhitelist.add("game");
            schemeWhitelist.add("appstore");
            schemeWhitelist.add("ugc");
            schemeWhitelist.add("comic");
            schemeWhitelist.add("payment");
        }

        boolean registerBusiness = false;
        List<String> paths = uri.getPathSegments();
        if (paths != null && paths.size() == 2) {
            String path0 = paths.get(0);
            if (TextUtils.equals("register_business", path0)) {
                registerBusiness = true;
            }
        }

        String lastPath = uri.getLastPathSegment();

        if (schemeWhitelist.contains(lastPath) || registerBusiness) {
            return false;
        }

        if ("iqiyi-phone".equals(scheme) && url.contains("backToPlayer")) {//退回到播放器的情况把webview自己收起
            if (panel.mHostActivity != null) {
                panel.mHostActivity.finish();
            }
            return true;
        }

        //----------------------------处理按钮action------------------------------
        boolean wasDoAction = true;
        // Keywords are found with indexOf > 0 on the lowercased URL; since it starts with "iqiyi",
        // any hit lies past index 0. Order matters: "auth_login" contains "login", so it must be
        // tested first. A URL matching no keyword returns false.
        if (("iqiyi").equals(scheme)) {

            WebViewHelper.logDebug("CustomWebViewClientImp", "doWebViewBtnAction");
            String actionUrl = uri.toString();
            if (TextUtils.isEmpty(actionUrl)) {
                wasDoAction = false;
            } else {
                if (actionUrl.toLowerCase().indexOf("auth_login") > 0) {
                    // The auth cookie goes to the passport module as request 304 only when
                    // fingerprint login is enabled and the current page URL passes isTrustedUrl.
                    // The optional url parameter is loaded either way.
                    String authcookie = uri.getQueryParameter("authcookie");
                    boolean isEnableFinger = passport.finger.FingerLoginHelper.isFingerLoginEnabled(true);
                    if (isEnableFinger && WebviewBusinessUtil.isTrustedUrl(view.getUrl())) {
                        ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
                        PassportExBean bean = PassportExBean.obtain(304);
                        bean.authCookie = authcookie;
                        passportModule.sendDataToModule(bean);
                    }

                    String url2 = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url2)) {
                        view.loadUrl(url2);
                    }
                } else if (actionUrl.toLowerCase().indexOf("login") > 0) {
                    // With fingerprint login enabled the link is left to the web view; otherwise
                    // this branch ends with true.
                    boolean isEnableFinger = passport.finger.FingerLoginHelper.isFingerLoginEnabled(true);
                    if (isEnableFinger) {
                        return false;
                    }
                    Uri.parse("iqiyi-phone://com.velreren.video/res?pid=7");
                } else if (actionUrl.toLowerCase().indexOf("register") > 0) {
                    // Builds the passport action from the host package name, adds actionid 4 and
                    // registerid 1, then closes the host activity.
                    Intent i = new Intent();
                    i.setAction(new StringBuilder("com.iqiyi.intent.action.passport.")
                            .append(panel.mHostActivity.getPackageName()).toString());
                    i.putExtra("actionid", 4);
                    i.putExtra("registerid", 1);
                    panel.mHostActivity.startActivity(i);
                    panel.mHostActivity.finish();
                } else if (actionUrl.toLowerCase().indexOf("update") > 0 ||
                        actionUrl.toLowerCase().indexOf("refresh_userinfo") > 0) {
                    // Reads the current cookie with request 102 and sends it back with request
                    // 200. On success, LoginSuccessCallback reopens the passport screen and
                    // finishes the host.
                    String cookie = ModuleManager.getInstance().getPassportModule()
                            .getDataFromModule(PassportExBean.obtain(102));
                    LoginSuccessCallback loginCallback = new LoginSuccessCallback(this, panel);
                    ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
                    PassportExBean bean = PassportExBean.obtain(200);
                    bean.authCookie = cookie;
                    passportModule.sendDataToModule(bean, loginCallback);
                } else if (actionUrl.toLowerCase().indexOf("service") > 0) {
                    // Dials a fixed service number through dialPhone.
                    dialPhone(panel, Uri.parse("tel:4000000000"));
                } else if (actionUrl.toLowerCase().indexOf("share") > 0) {

                } else if (actionUrl.toLowerCase().indexOf("installrecommend") > 0) {
                    String chName = uri.getQueryParameter("ad_name");
                    String url2 = uri.getQueryParameter("ad_link");
                    // -1 is the default given to toInt. The block below runs only when ad_link is
                    // present and notifyId is not -1, and it only shows a toast when there is no
                    // active network.
                    int notifyId = ShareUtils.toInt(uri.getQueryParameter("app_id"), -1);
                    WebViewHelper.logDebug("CustomWebViewClientImp", "chName: ", chName);

                    WebViewHelper.logDebug("CustomWebViewClientImp", "url: ", url2);
                    WebViewHelper.logDebug("CustomWebViewClientImp", "notifyId: ", notifyId);

                    if (!TextUtils.isEmpty(url2) && notifyId != -1) {
                        TextUtils.isEmpty(chName);
                        if (ShareUtils.getActiveNetworkInfo(panel.mHostActivity) == null) {
                            ToastUtils2.show2(panel.mHostActivity, "亲，网络有点问题，过会儿再试试吧");
                        }
                    }

                } else {
                    wasDoAction = false;
                }
            }
            // Every iqiyi link returns here: true unless the URL is empty, matches no keyword, or
            // left through the login branch.
            return wasDoAction;
        }

        // Other iqiyi-phone links are swallowed unless they carry external=1. Those fall through
        // to the final return false.
        if (scheme.equals("iqiyi-phone") && !uri.toString().toLowerCase().contains("external=1")) {
            return true;
        }
        if (scheme.equals("wtai")) {
            dialPhone(panel, Uri.parse(new StringBuilder("tel:").append(url.substring(url.indexOf(";") + 1)).toString()));
            return true;
        }

        if (scheme.equals("tel")) {
            // Same dialing steps as dialPhone, using the parsed URI directly.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(panel.mHostActivity.getPackageManager()) != null) {
                panel.mHostActivity.startActivity(intent);
            } else {
                WebViewHelper.logInfo("CustomWebViewClientImp", "there is no activity to match the intent:", intent.toString());
            }
            return true;
        }
        // Any other scheme, such as http, is left to the web view.
        return false;
    }

    /**
     * Checking resolveActivity first avoids ActivityNotFoundException on devices with no dialer.
     * FLAG_ACTIVITY_NEW_TASK lets the dialer start in its own task.
     */
    public final void dialPhone(QYWebviewCorePanel panel, Uri tel) {
        WebViewHelper.logInfo("CustomWebViewClientImp", "tel uri:", tel.toString());
        Intent intent = new Intent(Intent.ACTION_DIAL, tel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(panel.mHostActivity.getPackageManager()) != null) {
            panel.mHostActivity.startActivity(intent);
        } else {
            WebViewHelper.logInfo("CustomWebViewClientImp", "there is no activity to match the intent:", intent.toString());
        }
    }
}
