/*
 * Click handler for a CommonWebView's close control. It either routes to the main page with no
 * transition or finishes the activity, depending on the web view's configuration.
 */
package app.webview.bridge;

import android.view.View;

import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class CloseClickListener implements View.OnClickListener {
    public final CommonWebView webView;

    public CloseClickListener(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        // 按配置回到首页，否则直接关闭
        CommonWebViewConfiguration configuration = webView.configuration;
        // A null configuration, or an s flag that is false, falls through to finish().
        if (configuration != null && configuration.s) {
            QYIntent intentCancel = new QYIntent("iqiyi://router/main_page");
            // The web view itself is the context passed to the router.
            ActivityRouter.getInstance().start(webView, intentCancel);
            webView.overridePendingTransition(0, 0); // 无动画
        } else {
            webView.finish();
        }
    }
}
