/*
 * Security center page whose three rows each open a fixed web page. onViewCreated wires the rows
 * to this fragment's onClick, which maps the clicked view id to a URL. openUrl puts that URL into
 * a Bundle with action webview and a null title, then passes it to the passport configuration cast
 * to CustomerServiceHandler. When the host is PhoneAccountActivity, the title comes from a stored
 * preference, with a string resource used when that value is empty.
 */
package app.account.safety;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.ui.page.PhoneBasePage;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.session.CustomerServiceHandler;

public class SecurityCenterFragment extends PhoneBasePage implements View.OnClickListener {

    public final void openUrl(String str) {
        Bundle sendParams = Helpers.bundleOfPairs("action", "webview", "title", null);
        sendParams.putString("url", str);
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).handleAction(sendParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any other view id do nothing.
        if (id == IdRes.ll_login_record) {
            openUrl("https://m.portal.example/m/security/loginRecord");
        } else if (id == IdRes.ll_account_appeal) {
            openUrl("https://m.portal.example/m5/security/appealIndex.html?f=VERIFYID&isHideNav=1");
        } else if (id == IdRes.ll_logout_account) {
            openUrl("https://m.portal.example/m/security/cancellation?isHideNav=1&fc=baselineandroid");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contentView = view;
        this.contentView.findViewById(IdRes.ll_login_record).setOnClickListener(this);
        this.contentView.findViewById(IdRes.ll_account_appeal).setOnClickListener(this);
        this.contentView.findViewById(IdRes.ll_logout_account).setOnClickListener(this);
        if (this.activity instanceof PhoneAccountActivity) {
            PhoneAccountActivity activity = (PhoneAccountActivity) this.activity;
            // Reads KEY_SECURITY_TITLE from the named shared preferences with an empty default, so
            // a missing key falls through to the resource title.
            String title = PassportUtils.getStringValue("KEY_SECURITY_TITLE", "", "com.iqiyi.passportsdk.SharedPreferences");
            if (StringUtils.isEmpty(title)) {
                activity.setTitleRes(StringRes.psdk_security_center);
            } else {
                activity.setTitleText(title);
            }
        }
    }

    @Override
    public String getPageTitle() {
        // Fixed page label; the trailing colon and space are part of the returned string.
        return "PhoneSecurityCenterPage: ";
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.psdk_layout_security_center;
    }

    @Override
    public String getPageCode() {
        return "security_center";
    }
}
