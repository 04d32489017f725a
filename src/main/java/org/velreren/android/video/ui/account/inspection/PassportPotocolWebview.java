/*
 * Customises EzWebView for passport protocol pages: both constructors give its progress bar the
 * psdk_logout_progress_bg background, and handleInnerUrl passes each inner URL to the passport
 * config's handleAction.
 */
package org.velreren.android.video.ui.account.inspection;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.iqiyi.passportsdk.thirdparty.EzWebView;

import app.passport.account.login.ui.page.DrawableRes;

import app.helpers.Helpers;
import passport.session.CustomerServiceHandler;
import passport.runtime.PassportApi;

public class PassportPotocolWebview extends EzWebView {

    public PassportPotocolWebview(Context context) {
        super(context);
        progressBar.setBackgroundResource(DrawableRes.psdk_logout_progress_bg);
    }

    @Override
    public void handleInnerUrl(WebView webView, String s) {
        // The bundle carries action webview, a null title and the URL; the passport config must be
        // a CustomerServiceHandler or the cast fails.
        Bundle bundle = Helpers.bundleOfPairs("action", "webview", "title", null);
        bundle.putString("url", s);
        CustomerServiceHandler customerServiceCallback = (CustomerServiceHandler) PassportApi.getPassportConfig();
        customerServiceCallback.handleAction(bundle);
    }

    public PassportPotocolWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar.setBackgroundResource(DrawableRes.psdk_logout_progress_bg);
    }
}
