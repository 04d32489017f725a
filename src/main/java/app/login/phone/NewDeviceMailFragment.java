/*
 * Page that confirms a new device by email inside a BindWebView. onCreateView makes the web view
 * the page's whole content. onViewCreated registers the bind-result listener and then loads the
 * verification page, whose query carries the session auth token, the device ID and the login
 * email. On a result the listener toasts a failure, or on success either navigates within the host
 * activity or returns a result code and finishes, depending on the activity's "actionid" extra.
 */
package app.login.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import account.login.flow.LoginState;
import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.passport.login2.UserSession;
import app.ui.page.BasePage;
import account.common.ToastUtils2;
import app.passport.bridge.login.BindWebView;

public class NewDeviceMailFragment extends BasePage {
    public BindWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        this.webView = new BindWebView(activity);
        // -1 is MATCH_PARENT for both width and height, so the web view fills its container.
        this.webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return this.webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is registered before loadUrl, so it is in place before the page can report
        // a result.
        this.webView.setBindResultListener(new BindWebView.BindResultListener() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    ToastUtils2.showToast(activity, getString(PassportStrings.psdk_phone_my_account_new_device_fail));
                } else if (activity.getIntent().getIntExtra("actionid", 1) == -2) {
                    // opened from the under-login page
                    activity.navigateWithDataClearing(14, true, null);
                } else {
                    // A missing "actionid" extra reads as the default 1 and lands here: result
                    // code 1000 is set and the activity finishes.
                    activity.setResult(1000);
                    activity.finish();
                }
            }
        });
        WebView webView = this.webView;
        // The auth token and email are URL-encoded ("@" is kept as it is); device ID is appended as it is.
        String bindUrl = Helpers.newBuilderOf("https://m.iqiyi.com/m5/security/verifyMail.html?isHideNav=1&f=NEWDEVICE_VIAMAIL&token=")
                .append(StringUtils.urlEncode(UserSession.InstanceHolder.instance.authToken))
                .append("&deviceID=").append(StringUtils.getQyDeviceId())
                .append("&email=").append(StringUtils.urlEncode(LoginState.SingletonHolder.instance.email).replace("%40", "@"))
                .toString();
        webView.loadUrl(bindUrl);
    }
}
