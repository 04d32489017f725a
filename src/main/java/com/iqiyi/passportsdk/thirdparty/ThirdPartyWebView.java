/*
 * Runs third-party login inside a WebView: startLogin builds a signed login URL and loads it, and
 * the custom WebViewClient routes every later navigation into h5NormalLogin. That method compares
 * each URL against fixed callback host-and-path prefixes. On a match it sends the URL as a proxied
 * request carrying the page's cookies; otherwise it lets the WebView load the URL. Login responses
 * are written into the shared LoginState singleton and reported to the caller's LoginListener,
 * while bind responses go into the current user's bind map. setThirdpartyLoginCallback must be
 * called before a login callback URL is reached, since getThirdpartyLoginCallback throws
 * otherwise.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.passportsdk.model.SNSBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.passport.bridge.login.LoginListener;
import passport.api.parser.SocialLoginParser;
import net.rentarex.proxy.BaseParser;
import net.rentarex.proxy.HttpProxy;
import account.login.flow.LoginState;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import passport.runtime.PassportApi;
import app.login.secondverify.LoginSecondVerify;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;

public class ThirdPartyWebView extends EzWebView {

    /**
     * Login type passed to startLogin; reused when a P01119 response restarts login and when
     * errors are reported.
     */
    public int loginType;
    /**
     * Read when the bind callback succeeds, as the bind entry's type and, as a string, as its key
     * in the current user's bind map.
     */
    public int snsType;
    /**
     * Platform name derived from loginType in startLogin; copied into LoginState on every
     * intercepted navigation.
     */
    public String loginSource;

    /**
     * Only affects logging: when true, each intercepted URL is also logged as a QR-scan login
     * before the same h5NormalLogin handling.
     */
    public boolean qrScanMode = true;
    public LoginListener thirdpartyLoginCallback;

    public ThirdPartyWebView(Context context) {
        super(context);
        // Each constructor installs the client, so no navigation bypasses h5NormalLogin.
        initWebViewClient();
    }

    public ThirdPartyWebView(Context context, AttributeSet attr) {
        super(context, attr);
        initWebViewClient();
    }

    public ThirdPartyWebView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initWebViewClient();
    }

    public final void initWebViewClient() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (qrScanMode) {
                    LoginStatistics.logMessage("ThirdPartyWebView--->", "h5QrScanTypeLogin url is : " + url);
                    h5NormalLogin(view, url);
                } else {
                    h5NormalLogin(view, url);
                }
                // Returning true stops the WebView from loading the URL itself; h5NormalLogin
                // loads ordinary pages on its own, so returning false would load them twice.
                return true;
            }
        });
    }

    /**
     * Fails fast with NullPointerException rather than returning null, so the response handlers
     * can call the listener directly.
     */
    public LoginListener getThirdpartyLoginCallback() {
        if (thirdpartyLoginCallback == null) {
            throw new NullPointerException("must call thirdpartyWebView.setThirdpartyLoginCallback");
        }
        return thirdpartyLoginCallback;
    }

    public void setQrScanMode(boolean mode) {
        qrScanMode = mode;
    }

    public void setThirdpartyLoginCallback(LoginListener callback) {
        thirdpartyLoginCallback = callback;
    }

    /**
     * Whether the second string occurs within the first ten characters of the first.
     */
    public final boolean isMatchNearStart(String needle, String haystack) {
        int index = needle.indexOf(haystack);
        return index >= 0 && index < 10;
    }

    /**
     * Whether the url is an http(s) url whose host and path begin with the given target.
     */
    private static boolean isCallbackUrl(String url, String target) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Anything without a host or with a scheme other than http or https is rejected, whatever
        // the target.
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        String path = uri.getPath();
        return (host.toLowerCase(Locale.ROOT) + (path == null ? "" : path)).startsWith(target);
    }

    /**
     * 三方登录 Wap WebView, 正常登录
     *
     * @return true
     */
    public boolean h5NormalLogin(final WebView view, final String url) {
        // Set before any branch, so LoginState carries the platform even for ordinary page loads.
        LoginState.SingletonHolder.instance.loginPlatform = loginSource;
        LoginStatistics.logMessage("ThirdPartyWebView--->", "h5NormalLogin url is : " + url);
        // A match on any of these login callback prefixes sends the URL to the server as a request
        // instead of loading it in the WebView.
        if (isCallbackUrl(url, "passport.iqiyi.com/apis/thirdparty/callback.action")
                || isCallbackUrl(url, "passport.iqiyi.com/apis/thirdparty/wxcallback.action")
                || isCallbackUrl(url, "passport.pps.tv/apis/thirdparty/pps_oauth_callback.action")
                || isCallbackUrl(url, "passport.iqiyi.com/apis/thirdparty/facebook_callback.action")
                || isCallbackUrl(url, "passport.iqiyi.com/oauth/callback.php")
                || isCallbackUrl(url, "i.pps.tv/oauth/iqiyi_oauth_callback.php")
                || isCallbackUrl(url, "passport.iqiyi.com/oauth/closepage.php")
                ) {
            // The listener is told before the request starts; this throws if no listener was set.
            getThirdpartyLoginCallback().onRetry();
            HashMap headers = new HashMap<>();
            // Cookies the WebView holds for this URL are forwarded, or an empty value if there are
            // none, because the request goes through the HTTP proxy rather than the WebView.
            headers.put("Cookie", PsdkUtils.valueOrDefault(CookieManager.getInstance().getCookie(url), ""));
            PassportRequest request = new PassportRequest<>();
            // ToastUtils2.buildUrl rewrites the URL here, whereas the bind branch sends its URL
            // unchanged.
            request.url = ToastUtils2.buildUrl(url);
            request.headers = headers;
            // The parser returns the whole JSON body as a string, which onSuccess then parses
            // field by field.
            request.parser = new JsonStringParser();
            request.method = 1;
            request.secure = true;
            request.callback = new ResultCallback() {
                @Override
                public void onSuccess(Object resultData) {
                    String result = (String) resultData;
                    BaseParser<UserInfo.LoginResponse> parser = new SocialLoginParser();
                    // response only carries code and msg for reporting; the user fields go into
                    // parsedResponse, which only the success case stores in LoginState.
                    UserInfo.LoginResponse response = new UserInfo.LoginResponse();
                    if (result != null) {
                        try {
                            UserInfo.LoginResponse parsedResponse = new UserInfo.LoginResponse();
                            JSONObject json = new JSONObject(result);
                            String code = parser.optString(json, "code");
                            String msg = parser.optString(json, "msg");
                            response.code = code;
                            response.msg = msg;
                            JSONObject data = PassportHelper.getJsonObject(json, "data");
                            switch (code) {
                                case "A00000": {
                                    JSONObject cookieItem = PassportHelper.getJsonObject(data, "cookie_qencry");
                                    JSONObject userInfo = PassportHelper.getJsonObject(data, "userinfo");
                                    JSONObject guidInfo = PassportHelper.getJsonObject(data, "guidResult");
                                    parsedResponse.setUserId(parser.optString(userInfo, "uid"));
                                    parsedResponse.cookie_qencry = parser.optString(cookieItem, "value");
                                    parsedResponse.uname = parser.optString(userInfo, "nickname");
                                    parsedResponse.phone = parser.optString(userInfo, "phoneno");
                                    // guidResult is optional; its four fields stay unset when it
                                    // is absent.
                                    if (guidInfo != null) {
                                        parsedResponse.privilege_content = parser.optString(guidInfo, "privilege_content");
                                        parsedResponse.choose_content = parser.optString(guidInfo, "choose_content");
                                        parsedResponse.accept_notice = parser.optString(guidInfo, "accept_notice");
                                        parsedResponse.bind_type = parser.optString(guidInfo, "bind_type");
                                    }
                                    // On success the auth token, phone and area code are cleared,
                                    // and parsedResponse becomes lastLoginResponse.
                                    LoginState loginState = LoginState.SingletonHolder.instance;
                                    loginState.setAuthToken(null, true);
                                    loginState.phoneNumber = null;
                                    loginState.areaCode = null;
                                    loginState.lastLoginResponse = parsedResponse;
                                    break;
                                }
                                case "P00801":
                                    if (data != null) {
                                        // Each value defaults to an empty string when absent; with
                                        // no data object, LoginState keeps its previous values.
                                        LoginState.SingletonHolder.instance.setAuthToken(PassportHelper.getJsonStringOr(data, "token", ""), true);
                                        LoginState.SingletonHolder.instance.phoneNumber = PassportHelper.getJsonStringOr(data, "phone", "");
                                        LoginState.SingletonHolder.instance.areaCode = PassportHelper.getJsonStringOr(data, "area_code", "");
                                    }
                                    break;
                                case "P00803":
                                    if (data != null) {
                                        LoginState.SingletonHolder.instance.setAuthToken(PassportHelper.getJsonStringOr(data, "token", ""), true);
                                        LoginState.SingletonHolder.instance.email = PassportHelper.getJsonStringOr(data, "email", "");
                                    }
                                    break;
                                case "P00807":
                                    if (data != null) {
                                        String token = PassportHelper.getJsonStringOr(data, "token", "");
                                        LoginState.SingletonHolder.instance.deviceToken = token;
                                    }
                                    break;
                                case "P01118":
                                    if (data != null) {
                                        LoginState.SingletonHolder.instance.verifyToken = PassportHelper.getJsonStringOr(data, "token", "");
                                    }
                                    break;
                                case "P00950":
                                    // The raw code and data go to LoginSecondVerify; this case
                                    // leaves LoginState unchanged.
                                    LoginSecondVerify.updateSecondVerify(code, data);
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            LoginStatistics.logMessage("SNSLoginParser---->", e.getMessage());
                        }
                    }
                    TraceInfo.ActionReporter.report(response.code, response.msg, url);
                    // P01119 restarts the login flow with the same loginType instead of reporting;
                    // every other code, A00000 included, goes to reportError together with the
                    // listener.
                    if ("P01119".equals(response.code)) {
                        startLogin(loginType);
                    } else {
                        ToastUtils2.reportError(url, loginType, response.code, response.msg, getThirdpartyLoginCallback());
                    }
                }

                @Override
                public void onFailed(Object t) {
                    // A network failure reaches the listener with an empty code and message.
                    getThirdpartyLoginCallback().onFailed("", "");
                    LoginStatistics.handleResponse("ThirdpartyWebView", t, url);
                }
            };
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
        } else if (isCallbackUrl(url, "passport.iqiyi.com/sns/oauthcallback.php")) {
            Hashtable headers = new Hashtable<>();
            headers.put("Cookie", PsdkUtils.valueOrDefault(CookieManager.getInstance().getCookie(url), ""));
            PassportRequest request = new PassportRequest<>();
            request.url = url;
            request.headers = headers;
            request.parser = new JsonStringParser();
            request.method = 1;
            request.secure = true;
            request.callback = new ResultCallback() {
                @Override
                public void onFailed(Object t) {
                    LoginStatistics.handleResponse("ThirdpartyWebView", t, url);
                }

                @Override
                public void onSuccess(Object resultData) {
                    String result = (String) resultData;
                    BaseParser<String> parser = new JsonStringParser();
                    // snsType is read when the response arrives, not when the request is made.
                    int type = snsType;
                    String code;
                    if (result == null) {
                        code = null;
                    } else {
                        // code stays null without a body and empty until parsed, so both of those
                        // cases end in the error pingback.
                        code = "";
                        try {
                            JSONObject json = new JSONObject(result);
                            code = parser.optString(json, "code");
                            if ("A00000".equals(code)) {
                                SNSBindInfo info = new SNSBindInfo();
                                JSONObject data = PassportHelper.getJsonObject(json, "data");
                                info.setAtoken(parser.optString(data, "access_token"));
                                info.setSnstype(type);
                                info.setOuid(parser.optString(data, "ouid"));
                                info.setUname(parser.optString(data, "ouname"));
                                // The bind map is created lazily; the entry is keyed by the type
                                // as a string, e.g. type 2 becomes "2", and replaces any earlier
                                // binding of that type.
                                if (PassportApi.getCurrentUser().mBindMap == null) {
                                    PassportApi.getCurrentUser().mBindMap = new HashMap<>();
                                }
                                PassportApi.getCurrentUser().mBindMap.put("" + type, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    TraceInfo.ActionReporter.report(code, "", url);
                    if ("A00000".equals(code)) {
                        LoginStatistics.loginSuccess("");
                    } else {
                        LoginStatistics.sendErrorPingback("ThirdpartyWebView");
                    }
                }
            };
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
        } else if (view != null) {
            // Any other URL loads normally; with a null view it is dropped.
            view.loadUrl(url);
        }
        return true;
    }

    public final void startLogin(int type) {
        loginType = type;
        loginSource = PsdkUtils.getPlatformName(type);
        // LoginState is cleared before the query is built, so a restart after P01119 begins from
        // empty state.
        LoginState.SingletonHolder.instance.clearLoginState();
        String query;
        String url;
        // Type 28 uses a different endpoint, and its query omits isapp and type.
        if (type == 28) {
            query = new StringBuilder("app_version=").append(StringUtils.getVersionName(PassportApi.getAppContext())).append("&envinfo=").append(com.velreren.security.fingerprint.FingerPrintManager.getInstance().getEnvInfo(PassportApi.getAppContext(), false))
                    .append("&verifyPhone=1")
                    .toString();
            url = "https://passport.iqiyi.com/apis/thirdparty/facebook_login.action";
        } else {
            query = "isapp=1&type=" + type
                    + "&app_version=" + StringUtils.getVersionName(PassportApi.getAppContext())
                    + "&envinfo=" + com.velreren.security.fingerprint.FingerPrintManager.getInstance().getEnvInfo(PassportApi.getAppContext(), false)
                    + "&verifyPhone=1";
            url = "https://passport.iqiyi.com/apis/thirdparty/mobile_login.action";
        }
        // The query passes through LoginStatistics.signUrl before being appended; any qd_sf
        // parameter in the result is then moved into a header by loadUrlWithSign.
        String customUrl = StringUtils.appendParam(url, LoginStatistics.signUrl(query));
        loadUrlWithSign(customUrl);
    }

    /**
     * Moves the qd_sf query parameter into a pass-sign header before loading.
     */
    public final void loadUrlWithSign(String url) {
        String signStr = Uri.parse(url).getQueryParameter("qd_sf");
        HashMap<String, String> headers = new HashMap<>(1);
        if (!StringUtils.isEmpty(signStr)) {
            headers.put("pass-sign", signStr);
            // Everything from the last "&qd_sf=" onward is cut, so the signature is expected as
            // the final parameter; e.g. "a?x=1&qd_sf=abc" becomes "a?x=1".
            url = url.substring(0, url.lastIndexOf("&qd_sf="));
        }
        // Without a signature, the URL loads unchanged with an empty header map.
        loadUrl(url, headers);
    }

    /**
     * As an inner class, each instance holds a reference to the enclosing view.
     */
    public class JsonStringParser extends BaseParser<String> {
        @Override
        public String parseJson(JSONObject jsonObject) {
            return jsonObject.toString();
        }
    }
}
