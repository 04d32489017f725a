/*
 * Shows passport H5 pages in a JSSDK web view. start and startForResult pass URL, title and page
 * type as extras. onCreate opens only http(s) URLs whose host ends with an allowed suffix or that
 * equal an allowed full address, from a built-in list merged with shared-preference entries. The
 * page type chooses theme, orientation and layout; type 2 shows a loading indicator in onCreate
 * and hides it in onDestroy. When the page asks to switch accounts, onAccountSwitched refreshes
 * the login by token or by auth cookie. AuthCallback then re-initialises the bridge page and logs
 * out the earlier cookie.
 */
package org.velreren.android.video.ui.account.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;

import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.passport.account.login.ui.page.StyleRes;
import app.login.page.ViewIds;
import app.login.ui.BaseLoginActivity;
import app.display.OrientationCompat;
import core.login.base.sdk.text.StringUtils;
import app.passport.helper.PassportHelper;
import app.passport.login2.LoginManager;
import account.callback.ActionCallback;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;
import privacy.api.PrivacyApi;
import net.rentarex.proxy.HttpProxy;
import psdk.v.PTB;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PWebViewActivity extends BaseLoginActivity
        implements JSSDKWebView.AccountSwitchListener, JSSDKWebView.WebViewCallback {
    /**
     * Read from the H5TYPE extra, defaulting to 0: 2 picks the lite layout with a loading
     * indicator, 5 fullscreen landscape, and 4 skips buildUrl. It is set before the allow-list
     * check, so onDestroy runs its type-2 branch even for a refused URL.
     */
    public int pageType;

    public JSSDKWebView webView;
    public TextView titleView;
    /**
     * True only for type 2, where it picks the lite rather than normal background colour for the
     * web view; type 5 leaves it false.
     */
    public boolean liteMode;

    /**
     * A context that is not an activity has no task to launch into, so the intent gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires for such starts.
     */
    public static void start(Context context, String url, int type, String title) {
        Intent intent = new Intent(context, PWebViewActivity.class);
        intent.putExtra("H5TYPE", type);
        intent.putExtra("H5URL", url);
        intent.putExtra("H5TITLE", title);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onTitleReceived(String title) {
        // Empty titles and titles over 15 characters are ignored; a 16-character title such as
        // Account Settings leaves the bar unchanged. A title already shown, such as one from the
        // H5TITLE extra, is never replaced.
        if (StringUtils.isEmpty(title) || title.length() > 15) {
            return;
        }

        if (titleView != null) {
            String text = String.valueOf(titleView.getText());
            if (!StringUtils.isEmpty(text)) {
                return;
            }
            titleView.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context appContext = this.getApplicationContext();
        // WebView.setDataDirectorySuffix exists only from Android P. Each process whose name
        // differs from the package name gets its own WebView data directory. The call must come
        // before any WebView is created in the process, so an earlier WebView makes it throw
        // IllegalStateException, which is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LoginStatistics.logMessage("PBUtils", "Build.VERSION.SDK_INT is lower than android P, so return");
        } else {
            String processName = PrivacyApi.getCurrentProcessName(appContext);
            if (!StringUtils.isEmpty(processName)) {
                if (!processName.equals(appContext.getPackageName())) {
                    try {
                        WebView.setDataDirectorySuffix(processName);
                    } catch (IllegalStateException e) {
                        LoginStatistics.logMessage("PBUtils", "WebView already initialised in this process");
                    }
                }
            } else {
                LoginStatistics.logMessage("PBUtils", "processName is empty, so return");
            }
        }

        pageType = StringUtils.getIntExtra(getIntent(), "H5TYPE", 0);
        final String url = StringUtils.getStringExtra(getIntent(), "H5URL");
        final String title = StringUtils.getStringExtra(getIntent(), "H5TITLE");
        ThemeColors themeColors = ConfigHolder.DeviceColors.current;

        // only http(s) urls whose host or full address is on the allow list may be opened
        boolean isAllow = false;
        if (!StringUtils.isEmpty(url)
                && (url.startsWith("https://") || url.startsWith("http://"))) {

            String host = app.util.StringUtils.getHost(url);
            if (!StringUtils.isEmpty(host)) {
                List<String> listUrlWhite = new ArrayList<>();
                listUrlWhite.add(".videoapp.example");
                listUrlWhite.add(".videohub.example");
                listUrlWhite.add(".cmpassport.com");
                listUrlWhite.add(".189.cn");
                listUrlWhite.add(".wostore.cn");

                String listUrlWhiteLocal = PassportUtils.getStringValue("WEB_VIEW_URL_LIST_WHITE", "", "com.iqiyi.passportsdk.SharedPreferences");
                if (!StringUtils.isEmpty(listUrlWhiteLocal)) {
                    String[] urls = listUrlWhiteLocal.split(",");
                    for (String url1 : urls) {
                        if (!StringUtils.isEmpty(url1)
                                && (url1.startsWith("https://") || url1.startsWith("http://") || url1.startsWith("."))) {
                            listUrlWhite.add(url1);
                        }
                    }
                }

                // Dot entries match by host suffix, while full-address entries match only through
                // url.equals, so the opened URL must be identical, path and query included.
                for (String s : listUrlWhite) {
                    if (!StringUtils.isEmpty(s)
                            && (url.equals(s) || host.endsWith(s))) {
                        isAllow = true;
                        break;
                    }
                }
            }
        }

        // A refused URL finishes the activity before any theme, layout or web view is set up.
        if (!isAllow) {
            finish();
            return;
        }

        // The theme must be set before setContentView inflates the layout, or the fullscreen style
        // would not reach it.
        if (pageType == 5) {
            setTheme(StyleRes.psdk_lite_fullscreen);
            OrientationCompat.setOrientationCompat(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            OrientationCompat.setOrientationCompat(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Type 2 requires the passport config's liteDelegate; without it the page throws
        // NullPointerException and never shows.
        if (pageType == 2) {
            PassportHelper.showLoading(this);
            CustomerServiceHandler customerServiceCallback = (CustomerServiceHandler) PassportApi.getPassportConfig();
            if (customerServiceCallback.liteDelegate == null) {
                throw new NullPointerException();
            }
            setContentView(LayoutRes.psdk_pwebview_lite);
            liteMode = true;
        } else if (pageType == 5) {
            setContentView(LayoutRes.psdk_pwebview_lite_landscape);
        } else {
            liteMode = false;
            setContentView(LayoutRes.psdk_pwebview);
            findViewById(ViewIds.indexLayout).setBackgroundColor(StringUtils.getColor(themeColors.normalBackground));
        }
        // Each of the three layouts must contain jssdkWebview and phoneTitleLayout, since both
        // lookups are used without a null check.
        webView = findViewById(ViewIds.jssdkWebview);

        PTB titleBarLayout = (PTB) findViewById(ViewIds.phoneTitleLayout);
        titleView = titleBarLayout.getCenterTv();

        titleBarLayout.getLeftBackImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginStatistics.loginCancel("pwebviewOnClickCancel");
                finish();
            }
        });

        // A caller's title is set before loading, so onTitleReceived, which only fills an empty
        // title, cannot override it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Unlike onTitleReceived, the bridge's setTitle replaces the title unconditionally;
        // closePage ignores its data and just finishes.
        JSSDKWebView.UiCallback uiCallback = new JSSDKWebView.UiCallback() {
            @Override
            public void setTitle(String pageTitle) {
                titleView.setText(pageTitle);
            }

            @Override
            public void closePage(JSONObject data) {
                finish();
            }
        };

        webView.uiCallback = uiCallback;
        String url1 = url;
        // every page type except 4 gets the common url parameters appended
        if (pageType != 4) {
            url1 = ToastUtils2.buildUrl(url);
        }

        webView.setBackgroundColor(StringUtils.getColor(liteMode ? themeColors.liteBackground : themeColors.normalBackground));
        webView.loadUrl(url1);
    }

    @Override
    public void onDestroy() {
        // Mirrors the type-2 setup in onCreate: the loading indicator is hidden and the same
        // liteDelegate check runs before super.onDestroy.
        if (pageType == 2) {
            PassportHelper.hideLoading(this);
            CustomerServiceHandler customerServiceCallback = (CustomerServiceHandler) PassportApi.getPassportConfig();
            if (customerServiceCallback.liteDelegate == null) {
                throw new NullPointerException();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back only logs a cancel; returning the superclass result keeps the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginStatistics.loginCancel("pwebivewOnKeyDown");
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * No H5TYPE extra is set, so the page opens as type 0: portrait, normal layout, URL passed
     * through buildUrl. The result goes to the fragment only while it is added, otherwise to the
     * activity.
     */
    public static void startForResult(BaseLoginActivity baseLoginActivity,
                                      Fragment fragment,
                                      String url,
                                      int requestCode,
                                      int requestType) {
        Intent intent = new Intent(baseLoginActivity, PWebViewActivity.class);
        intent.putExtra("H5URL", url);
        intent.putExtra("inspect_request_type", requestType);
        intent.putExtra("H5TITLE", baseLoginActivity.getString(PassportStrings.psdk_sport_merge));

        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            baseLoginActivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onAccountSwitched(JSONObject obj) {
        // The switch data is the request object inside obj. With is_token true it needs a
        // non-empty token, otherwise a non-empty authcookie; a missing value only logs and
        // returns, with no loading shown.
        JSONObject request = PassportHelper.getJsonObject(obj, "request");
        boolean is_token = PassportHelper.getJsonBoolean(request, "is_token", false);
        if (is_token) {
            String token = PassportHelper.getJsonString(request, "token");
            if (StringUtils.isEmpty(token)) {
                LoginStatistics.logMessage("PWebViewActivity--->", "onSwitchAccount token is null ,so return");
                return;
            }
            showLoading("", true);
            String authCookie = "";
            // Passes an empty auth cookie next to the token. getCookieQencry is read here, before
            // the refresh changes the login, and becomes AuthCallback.token.
            ToastUtils2.refreshAuthByToken(true, token, authCookie, new AuthCallback(this, webView, PassportUtils.getCookieQencry()));
        } else {
            String authCookie = PassportHelper.getJsonString(request, "authcookie");

            if (StringUtils.isEmpty(authCookie)) {
                LoginStatistics.logMessage("PWebViewActivity--->", "onSwitchAccount authCookie is null ,so return");
                return;
            }
            showLoading("", true);
            AuthCallback authCallback = new AuthCallback(this, webView, PassportUtils.getCookieQencry());
            LoginManager.getInstance().fetchUserInfo(true, authCookie, false, false, authCallback);
        }
    }


    /**
     * Soft references let the activity and web view be reclaimed while a request runs, so each
     * callback checks get() and skips UI work once they are gone.
     */
    public static class AuthCallback implements ActionCallback {
        public SoftReference<PWebViewActivity> activityRef;
        public SoftReference<JSSDKWebView> webViewRef;
        public final String token;

        public AuthCallback(PWebViewActivity activity, JSSDKWebView webView, String token) {
            activityRef = new SoftReference<>(activity);
            webViewRef = new SoftReference<>(webView);
            this.token = token;
        }

        /**
         * A cancel is reported as a network error; the toast uses the application context, so it
         * shows even with the activity gone.
         */
        @Override
        public void onCancel() {
            LoginStatistics.logMessage("PWebViewActivity--->", "onNetworkError");
            if (activityRef.get() != null) {
                activityRef.get().dismissLoading();
            }
            ToastUtils2.showToast(PassportApi.getAppContext(), PassportStrings.psdk_net_err);
        }

        @Override
        public void onFailed(String code, String msg) {
            LoginStatistics.logMessage("PWebViewActivity--->", "changeAuthAndRefreshInfo faid");

            // The failure dialog needs the activity, so once the reference is cleared the failure
            // is only logged.
            BaseLoginActivity loginActivity = activityRef.get();
            if (StringUtils.isNotNull(loginActivity)) {
                loginActivity.dismissLoading();
                PassportHelper.showSignInFailedDialog(loginActivity, msg, null);
            }
        }

        @Override
        public void onSuccess() {
            LoginStatistics.logMessage("PWebViewActivity--->", "changeAuthAndRefreshInfo success");
            if (webViewRef.get() != null) {
                // The web view's page is re-initialised under JSBRIDGE_ACCOUNT_MANAGER before the
                // loading indicator is dismissed.
                webViewRef.get().initPage("JSBRIDGE_ACCOUNT_MANAGER");
            }
            if (activityRef.get() != null) {
                activityRef.get().dismissLoading();
            }
            // log out the account that was active before the switch
            if (!StringUtils.isEmpty(token)) {
                // Skipped when the captured value is empty; the logout runs with a null callback,
                // so its outcome is not reported back here.
                PassportRequest<JSONObject> passportRequest = PassportApi.getPassportApi().logout(token, "4", 3);
                ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
            }

        }
    }


}
