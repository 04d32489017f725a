/*
 * Serves a web page's request to open account-related native screens. handle first stores the
 * activity, panel and callback on the shared WebBridgeAgent and creates a UserTracker only if the
 * agent has none. It then branches on the "page" string: "login" goes through the agent's
 * openRouterPage, three passport pages and feedback go through ActivityRouter, and "webview"
 * starts a common web view activity. Whatever the page, a "hideBottomBtn" of "1" turns off the
 * bottom button in the panel's configuration.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import mix.device.DeviceUtil;
import webview.host.WebViewHost;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;
import app.webcontainer.popup.WebContainerManager;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class AccountJumpHandler implements Handler2 {
    /**
     * Shared agent whose activity, panel, callback and tracker fields this handler overwrites;
     * other handlers in this package write the same fields.
     */
    public final WebBridgeAgent bridge;

    public AccountJumpHandler(WebBridgeAgent bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        // If any of the three is missing, the call ends without touching the agent and without a
        // response.
        if (panel == null || jsCallback == null || params == null) {
            return;
        }
        // The agent keeps these after handle returns, and the next call that writes them replaces
        // them.
        bridge.activity = activity;
        bridge.webviewPanel = panel;
        bridge.jsCallback = jsCallback;
        // The tracker is created only once per agent, so it keeps the panel captured on the first
        // call and reloads that panel even when later calls pass a different one.
        if (bridge.userTracker == null) {
            bridge.userTracker = new UserTracker() {
                @Override
                public void onCurrentUserChanged(UserInfo oldUser, UserInfo newUser) {
                    // The panel can opt out of every reload after a login change.
                    if (panel.shouldDisableReloadAfterLogin()) {
                        return;
                    }
                    // Both the old and the new user need a login response, or nothing is compared.
                    if (newUser.getLoginResponse() == null || oldUser.getLoginResponse() == null) {
                        return;
                    }
                    if (panel != null) {
                        // Phone, then birthday, then gender: the first field that was set on the
                        // old response and is empty on the new one causes one reload and ends the
                        // check. Example: old phone "x" and new phone "" reloads; an empty old
                        // phone moves on to birthday.
                        if (!TextUtils.isEmpty(oldUser.getLoginResponse().phone)) {
                            if (TextUtils.isEmpty(newUser.getLoginResponse().phone)) {
                                panel.reload();
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(oldUser.getLoginResponse().birthday)) {
                            if (TextUtils.isEmpty(newUser.getLoginResponse().birthday)) {
                                panel.reload();
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(oldUser.getLoginResponse().gender)) {
                            if (TextUtils.isEmpty(newUser.getLoginResponse().gender)) {
                                panel.reload();
                                return;
                            }
                        }
                    }
                }
            };
        }
        // optString gives "" for a missing key, so an absent "page" skips all navigation; a
        // non-empty value that matches no case also does nothing.
        if (!TextUtils.isEmpty(params.optString("page"))) {
            switch (params.optString("page")) {
                case "login":
                    // The tracking fields stay empty strings when "param" is absent.
                    JSONObject param = params.optJSONObject("param");
                    String rpage = "", block = "", rseat = "";
                    if (param != null) {
                        rpage = param.optString("rpage");
                        block = param.optString("block");
                        rseat = param.optString("rseat");
                    }
                    this.bridge.openRouterPage(activity, panel.getWebview(), params.optString("returnUrl"), rpage, block, rseat, jsCallback,
                            "iqiyi://router/passport/lite");
                    break;
                case "register":
                    QYIntent register_intent = new QYIntent("iqiyi://router/passport");
                    // The three passport cases differ only in actionid: 4 for register, 3 for
                    // binding and 2 for userinfo.
                    register_intent.withParams("actionid", 4);
                    ActivityRouter.getInstance().start(activity, register_intent);
                    break;
                case "binding":
                    QYIntent binding_intent = new QYIntent("iqiyi://router/passport");
                    binding_intent.withParams("actionid", 3);
                    ActivityRouter.getInstance().start(activity, binding_intent);
                    break;
                case "userinfo":
                    QYIntent user_info_intent = new QYIntent("iqiyi://router/passport");
                    user_info_intent.withParams("actionid", 2);
                    ActivityRouter.getInstance().start(activity, user_info_intent);
                    break;
                case "feedback":
                    QYIntent feed_back_intent = new QYIntent("iqiyi://router/feedback");
                    ActivityRouter.getInstance().start(activity, feed_back_intent);
                    break;
                case "webview":
                    // isShow is read before the new page starts, and for ads it sets
                    // standalonePage: an ad opened while the host is showing is not standalone.
                    WebViewHost host = WebContainerManager.INSTANCE.settings;
                    boolean isShow = (host != null) ? host.isShowing() : false;
                    JSONObject param2 = params.optJSONObject("param");
                    // Without a "param" object no page opens.
                    if (param2 == null) {
                        break;
                    }
                    Intent intent;
                    // optString turns a numeric 1 into "1", so both the string and the number mark
                    // the page as an ad.
                    if ("1".equals(param2.optString("isAd"))) {
                        CommonWebViewConfiguration.Builder commonWebViewConfigurationBuider = new CommonWebViewConfiguration.Builder();
                        commonWebViewConfigurationBuider.url = param2.optString("url");
                        commonWebViewConfigurationBuider.openedFromJs = true;
                        commonWebViewConfigurationBuider.standalonePage = !isShow;
                        CommonWebViewConfiguration commonWebViewConfiguration = commonWebViewConfigurationBuider.build();
                        // HD devices get an explicit class name, while others get an implicit
                        // action limited to this app's package. Both carry the configuration under
                        // the same extra key.
                        if (DeviceUtil.isHdDevice(activity)) {
                            intent = new Intent();
                            intent.setClassName(activity, "com.iqiyi.webcontainer.commonwebview.CommonWebView");
                            intent.putExtra("_$$_navigation", (android.os.Parcelable) commonWebViewConfiguration);
                            activity.startActivity(intent);
                        } else {
                            intent = new Intent("org.velreren.video.CommonWebView");
                            intent.setPackage(activity.getPackageName());
                            intent.putExtra("_$$_navigation", (android.os.Parcelable) commonWebViewConfiguration);
                            activity.startActivity(intent);
                        }
                        // The host is checked again after the activity starts. A host that is
                        // still showing is refreshed and set to page mode 2.
                        if (host != null && host.isShowing()) {
                            host.refresh();
                            host.setPageMode(2);
                        }
                    } else {
                        // Non-ad pages leave standalonePage at the builder's default.
                        CommonWebViewConfiguration.Builder commonWebViewConfigurationBuider = new CommonWebViewConfiguration.Builder();
                        commonWebViewConfigurationBuider.url = param2.optString("url");
                        commonWebViewConfigurationBuider.openedFromJs = true;
                        CommonWebViewConfiguration commonWebViewConfiguration = commonWebViewConfigurationBuider.build();
                        if (DeviceUtil.isHdDevice(activity)) {
                            intent = new Intent();
                            intent.setClassName(activity, "com.iqiyi.webcontainer.commonwebview.CommonWebView");
                            intent.putExtra("_$$_navigation", (android.os.Parcelable) commonWebViewConfiguration);
                            activity.startActivity(intent);
                        } else {
                            intent = new Intent("org.velreren.video.CommonWebView");
                            intent.setPackage(activity.getPackageName());
                            intent.putExtra("_$$_navigation", (android.os.Parcelable) commonWebViewConfiguration);
                            activity.startActivity(intent);
                        }
                    }
                    break;
            }

        }
        // Runs on every call that passed the null checks, including calls with no page or an
        // unknown page.
        String hideBottomBtn = params.optString("hideBottomBtn");
        // Only the exact string "1" hides the button, and the configuration must exist. Nothing
        // here turns the button back on.
        if (!TextUtils.isEmpty(hideBottomBtn) && "1".equals(hideBottomBtn) && panel.getWebViewConfiguration() != null) {
            panel.getWebViewConfiguration().showBottomButton = false;
        }
    }
}
