/*
 * Adds a JavaScript bridge to EzWebView. A page sends a JSON message to IqiyiJsBridge.invoke,
 * which posts it to the UI thread, and invokeJson then sends it by its "type" to page init, page
 * close, cookie sync, account switch or title handling. Replies go back through callJsMethod,
 * which wraps a result code, a message and data and evaluates window.iqiyi.invoke in the page. The
 * first url passed to loadUrl sets firstHost, and initPage hands out login and device ids only
 * when the current page's host matches it. The account and title listeners are taken from the
 * Context when it implements their interfaces. uiCallback is public and must be set by the owner.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.passport.login2.CookieSyncCallback;
import app.passport.login2.LoginManager;
import app.login.finger.FingerPrintProvider;
import app.login.finger.StringUtils;

/**
 * 协议
 * <p>
 * JS --> native
 * {
 * "type": "",
 * "request": {}
 * }
 * <p>
 * native --> JS
 * {
 * "type": "",
 * "response" :
 * {
 * "result": value1(integer),
 * "msg": value2(string),
 * "data": {}
 * }
 * }
 * result说明
 * 1    成功
 * 0    其他失败状态
 * <p>
 * 登录界面，点击关闭
 * JS --> native
 * {
 * "type": "JSBRIDGE_CLOSE_PAGE",
 * "request": {}
 * }
 * <p>
 * 同步cookie_qencry(P00001)
 * JS --> native
 * {
 * "type": "JSBRIDGE_SYNC_USER",
 * "request": {
 * "authcookie": ""
 * }
 * }
 * <p>
 *
 * @Description: JS bridge
 */
@Keep
public class JSSDKWebView extends EzWebView {

    public static final String TAG = "JSSDKWebView-->";

    /**
     * These values are matched against the message's "type" field. initPage and
     * updateUserAuthCookie reuse them as the type of their replies.
     */
    public static final String JSBRIDGE_INIT_PAGE = "JSBRIDGE_INIT_PAGE";
    public static final String JSBRIDGE_CLOSE_PAGE = "JSBRIDGE_CLOSE_PAGE";
    public static final String JSBRIDGE_SYNC_USER = "JSBRIDGE_SYNC_USER"; // 同步cookie_qencry(P00001)
    public static final String JSBRIDGE_ACCOUNT_MANAGER = "JSBRIDGE_ACCOUNT_MANAGER";
    public static final String JSBRIDGE_SET_TITLE = "JSBRIDGE_SET_TITLE";

    /**
     * Set only when the Context implements the interface. While it is null, account-manager
     * messages are logged and then dropped.
     */
    public AccountSwitchListener mSwitchAccountListener;

    /**
     * Nothing in this class sets this. While it is null, close-page and set-title messages do
     * nothing.
     */
    public UiCallback uiCallback;

    /**
     * Receives page titles through onTitleChanged. Set only when the Context implements the
     * interface.
     */
    public WebViewCallback webviewCallback;

    public JSSDKWebView(Context context) {
        super(context);
        addJsAndListener(context);
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJS() {
        // Pages see this object as window.IqiyiJsBridge. invoke is its only method marked with
        // @JavascriptInterface, so it is the only one they can call.
        addJavascriptInterface(new IqiyiJsBridge(), "IqiyiJsBridge");
    }

    private void addJsAndListener(Context context) {
        addJS();
        // When the hosting activity implements these interfaces, it is wired in without any
        // further call.
        if (context instanceof AccountSwitchListener) {
            mSwitchAccountListener = (AccountSwitchListener) context;
        }
        if (context instanceof WebViewCallback) {
            webviewCallback = (WebViewCallback) context;
        }
    }

    private void invokeJson(String json) {
        JSONObject jsonObject;
        try {
            // Malformed JSON is logged and dropped, and the page gets no reply.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            LoginStatistics.logWithArgs(TAG, "json error : json = ", json);
            return;
        }
        String type = jsonObject.optString("type");
        // A message with a missing or empty type is dropped the same way.
        if (StringUtils.isEmpty(type)) {
            LoginStatistics.logMessage(TAG, "type is empty");
            return;
        }
        LoginStatistics.logWithArgs(TAG, "json = ", json);
        // This is null when the message has no "request" object, and closePage and
        // updateUserAuthCookie then receive null.
        JSONObject request = jsonObject.optJSONObject("request");
        switch (type) {
            case JSBRIDGE_INIT_PAGE:
                initPage(JSBRIDGE_INIT_PAGE);
                break;
            case JSBRIDGE_CLOSE_PAGE:
                if (uiCallback != null) {
                    uiCallback.closePage(request);
                }
                break;
            case JSBRIDGE_SYNC_USER:
                updateUserAuthCookie(request);
                break;
            case JSBRIDGE_ACCOUNT_MANAGER:
                // The account listener receives the whole message, not just its request part.
                updateAuthAndUserInfo(jsonObject);
                break;
            case JSBRIDGE_SET_TITLE:
                if (uiCallback != null) {
                    // The title is read from the top level of the message, as in
                    // {"type":"JSBRIDGE_SET_TITLE","title":"Home"}, not from "request".
                    String title = jsonObject.optString("title");
                    uiCallback.setTitle(title);
                }
                break;
            // Unknown types are ignored without a reply.
            default:
                break;
        }
    }

    private void updateAuthAndUserInfo(final JSONObject jsonObject) {
        LoginStatistics.logMessage(TAG, String.valueOf(jsonObject));
        if (mSwitchAccountListener != null) {
            mSwitchAccountListener.onAccountSwitched(jsonObject);
        }
    }

    /**
     * Builds {"type":type,"response":{"result":..,"msg":..,"data":..}}. Putting a null value in an
     * org.json object removes the key, so a null msg or data is left out of the reply.
     */
    public void callJsMethod(String type, int result, String msg, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        JSONObject responseObject = new JSONObject();
        try {
            responseObject.put("result", result);
            responseObject.put("msg", msg);
            responseObject.put("data", data);

            jsonObject.put("type", type);
            jsonObject.put("response", responseObject);
        } catch (JSONException e) {
            // If building the reply fails, nothing is sent to the page.
            LoginStatistics.logMessage(TAG, "callJsMethod error : " + e.getMessage());
            return;
        }

        // 回调web页面，JSON作为转义后的JS字符串传入
        String js = "javascript:window.iqiyi.invoke(" + JSONObject.quote(jsonObject.toString()) + ")";
        LoginStatistics.logWithArgs(TAG, "callJsMethod : js = ", js);
        // The result of the evaluation is not read. This must run on the UI thread, which holds
        // for callers that are reached through invokeJson.
        evaluateJavascript(js, null);
    }

    /** The host of the first page this view loaded (the page its activity allowed). */
    public String firstHost;

    @Override
    public void loadUrl(String url) {
        // Only the first host found is kept. If getHost yields null, the next load tries again.
        // handleInnerUrl's view.loadUrl calls reach this override too, but reload does not.
        if (firstHost == null) {
            firstHost = app.util.StringUtils.getHost(url);
        }
        super.loadUrl(url);
    }

    public void initPage(String type) {
        // only a page on the host this view first opened gets the user's and device's ids
        if (firstHost == null || !firstHost.equals(app.util.StringUtils.getHost(getUrl()))) {
            // A page on another host, or any page before firstHost is set, gets result 0 and no
            // data.
            callJsMethod(type, 0, "page not allowed", null);
            return;
        }
        JSONObject data = new JSONObject();
        JSONObject info = new JSONObject();
        try {
            // When the user is logged out or there is no login response, data holds only the
            // device fields and the P00001 to P00003 entries are absent.
            if (PassportApi.isLoggedIn()) {
                UserInfo.LoginResponse loginResponse = PassportApi.getCurrentUser().getLoginResponse();
                if (loginResponse != null) {
                    info.put("uid", loginResponse.getUserId());
                    info.put("user_name", loginResponse.uname);
                    info.put("email", loginResponse.email);
                    info.put("nickname", loginResponse.uname);
                    // "pru" repeats the user id, and "nickname" and "pnickname" both repeat uname.
                    info.put("pru", loginResponse.getUserId());
                    info.put("type", loginResponse.accountType);
                    info.put("pnickname", loginResponse.uname);
                    info.put("env", false);
                    info.put("icon", loginResponse.icon);
                    info.put("gender", loginResponse.gender);
                    info.put("isvip", PassportUtils.isVip());
                    // "viplevel" is left out when the response has no vip object.
                    if (loginResponse.vip != null) {
                        info.put("viplevel", loginResponse.vip.level);
                    }

                    data.put("P00001", loginResponse.cookie_qencry);
                    data.put("P00002", info);
                    data.put("P00003", loginResponse.getUserId());
                }
            }
            data.put("agenttype", PassportApi.getConfig().getAgentType());
            data.put("type", StringUtils.isTvPackage(getContext()) ? "pps" : "iqiyi");
            data.put("deviceId", StringUtils.getQyDeviceId());
            data.put("qyID", StringUtils.getQiyiId());
            data.put("dfp", FingerPrintProvider.getFingerPrint());
            data.put("version", StringUtils.getVersionName(getContext()));
            data.put("deviceType", "GPhone");
        } catch (JSONException e) {
            // Fields added before the exception are still sent with result 1.
            LoginStatistics.logMessage(TAG, e.getMessage());
        }
        callJsMethod(type, 1, null, data);
    }

    /*
     *  本地维护WebView属性，承接自{@link WebChromeClient}的onReceivedTitle方法
     */
    @Override
    public void onTitleChanged(String title) {
        // Forwards the titles that EzWebView's chrome client reports. The title is dropped while
        // there is no listener.
        if (webviewCallback != null) {
            webviewCallback.onTitleReceived(title);
        }
    }

    public void updateUserAuthCookie(JSONObject request) {
        LoginStatistics.logMessage(TAG, "updateUserAuthCookie");
        // When the user is logged out, the page gets no reply at all.
        if (!PassportApi.isLoggedIn()) return;

        // A null request is handled like a missing cookie, so the page gets result 0.
        String authcookie = request != null ? request.optString("authcookie") : null;
        if (!StringUtils.isEmpty(authcookie)) {
            LoginManager loginManager = LoginManager.getInstance();
            // The upgrade request pairs the user's current encrypted cookie with the one sent by
            // the page. CookieSyncCallback receives the request's outcome.
            PassportRequest upgradeRequest = PassportApi.getPassportApi().upgradeAuthcookie(PassportUtils.getCookieQencry(), authcookie);
            upgradeRequest.callback = new CookieSyncCallback(loginManager);
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(upgradeRequest, null);
            PassportUtils.updateVipState();
            // The success reply is sent from here without waiting for CookieSyncCallback, so
            // result 1 says nothing about whether the upgrade worked.
            callJsMethod(JSBRIDGE_SYNC_USER, 1, null, null);
        } else {
            callJsMethod(JSBRIDGE_SYNC_USER, 0, "authcookie is null", null);
        }
    }

    @Keep
    public class IqiyiJsBridge {

        /**
         * @param json JS传过来的JSON字符串
         */
        @JavascriptInterface
        public void invoke(final String json) {
            // post到主线程
            JSSDKWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    invokeJson(json);
                }
            });
        }
    }

    public interface AccountSwitchListener {
        /**
         * Receives the whole JSBRIDGE_ACCOUNT_MANAGER message, including its "type".
         */
        void onAccountSwitched(JSONObject UserInfo);
    }

    public interface UiCallback {
        void setTitle(String title);

        /**
         * Receives the message's "request" object, which may be null.
         */
        void closePage(JSONObject data);

    }

    public interface WebViewCallback {
        void onTitleReceived(String title);
    }

    /**
     * Like the single-argument constructor, this runs EzWebView's init first and then adds the
     * bridge and listeners.
     */
    public JSSDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJsAndListener(context);
    }

    public JSSDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addJsAndListener(context);
    }

}
