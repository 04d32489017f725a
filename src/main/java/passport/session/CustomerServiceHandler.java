package passport.session;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.passport.bridge.api.LoginSessionProvider;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import account.login.flow.LoginState;

public class CustomerServiceHandler implements LoginSessionProvider {
 public final PermissionTipper permissionTipper;
 public final ThirdPartyAppHelper appHelper;
 /** The helper behind the half-screen (lite) pages: the host's app helper. */
 public final LoginSessionProvider.AppHelper liteDelegate;
 /** A session the host keeps beside the passport's own; this host keeps none. */
 public LoginSessionProvider sessionProvider;
 public final EventTracker eventTracker = new EventTracker();
 public final SessionCallback callback = new SessionCallback();

 public CustomerServiceHandler() {
  this.permissionTipper = new PermissionTipper();
  this.appHelper = new ThirdPartyAppHelper();
  this.liteDelegate = this.appHelper;
 }

 /** Host events go out as passport trace pingbacks. */
 public static final class EventTracker {
  public void trackEvent(String event) {
   LoginStatistics.sendTracePingback(event);
  }
 }

 /** What the lite account page asks of the host's session. */
 public final class SessionCallback {
  /** Forgets the phone and area the lite page kept for the next sign-in. */
  public void clearSession() {
   LoginState state = LoginState.SingletonHolder.instance;
   state.cachedPhone = "";
   state.cachedArea = "";
  }

  /** Brings the host's session up to date, where the host keeps one. */
  public void refreshSession() {
   if (sessionProvider != null) {
    sessionProvider.refresh();
   }
  }
 }

 /** Feedback goes to the online customer service. */
 public void openFeedback(Activity activity) {
  openCustomerService(activity);
 }

 public void openCustomerService(Activity activity) {
  this.openWebView("在线客服", "http://cserver.example/mobile/app.html");
 }

 public void handleAction(Bundle configuration) {
  if (configuration != null) {
   var token = configuration.getString("action");
   if (!TextUtils.isEmpty(token)) {
    switch (token) {
     case "transition":
      var transitionUrl = "http://m.example/m5/security/transition.html?isHideNav=1&f=VERIFYID";
      this.openWebView((String)null, transitionUrl);
      break;
     case "webview":
      this.openWebView(configuration.getString("title"), configuration.getString("url"));
    }

   }
  }
 }

 public final void openWebView(String title, String url) {
  PWebViewActivity.start(PassportApi.getAppContext(), url, 0, title);
 }
}
