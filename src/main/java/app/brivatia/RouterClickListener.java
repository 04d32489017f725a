/*
 * Click handler that starts the configuration's route from the panel's host activity and then
 * makes the shared web view host load the configuration's URL. Without a host activity nothing
 * happens. Without a host in WebContainerManager only the route is started.
 */
package app.brivatia;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.video.router.router.ActivityRouter;

import app.webcontainer.popup.WebContainerManager;
import webview.host.WebViewHost;
import webview.util.WebViewHelper;

public final class RouterClickListener implements View.OnClickListener {
  public final QYWebviewCorePanel panel;
  public final CommonWebViewConfiguration configuration;

  public RouterClickListener(QYWebviewCorePanel panel, CommonWebViewConfiguration configuration) {
    this.panel = panel;
    this.configuration = configuration;
  }

  @Override
  public void onClick(View view) {
    Activity activity = panel.mHostActivity;
    if (activity == null) {
      return;
    }

    WebViewHelper.logDebug("BottomUI", configuration.t0, configuration.s0);
    ActivityRouter.getInstance().start(activity, configuration.s0);
    WebViewHost webViewHost = WebContainerManager.INSTANCE.settings;
    if (webViewHost == null) {
      return;
    }

    // This local shadows the field, and the null check below falls back to an empty URL.
    CommonWebViewConfiguration configuration = this.configuration;
    String url;
    if (configuration == null) {
      url = "";
    } else {
      url = configuration.M;
    }

    String newUrl;
    // A null or empty URL becomes "", so loadUrl is always called with a non-null string, for
    // example "" rather than null when the configuration is missing.
    if (TextUtils.isEmpty(url)) {
      newUrl = "";
    } else {
      newUrl = url;
    }

    webViewHost.loadUrl(newUrl);

  }
}
