package passport.session;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.velreren.video.module.icommunication.Callback;

import app.login.third.ThirdLoginPresenter;
import app.login.ui.BaseLoginActivity;
import app.passport.bridge.login.LoginView;
import passport.xiaomi.XiaomiLoginHandler;

import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.api.AppHelperDefaults;
import app.passport.bridge.api.LoginSessionProvider;

public final class ThirdPartyAppHelper implements LoginSessionProvider.AppHelper {
 @Override public boolean isLoggedIn() {
  return AppHelperDefaults.isLoggedIn(this);
 }

 @Override public boolean isOnline() {
  return AppHelperDefaults.isOnline(this);
 }

 @Override public boolean isSupportedOffline() {
  return AppHelperDefaults.isSupportedOffline(this);
 }

 public boolean isQqInstalled(Context context) {
  int i = 0;
  boolean installed;
  try {
   installed = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 64) != null;
  } catch (PackageManager.NameNotFoundException e) {
   installed = false;
  }

  if (installed) {
   i = 1;
  }


  return i == 1;
 }

 @Override public int getMode() {
  return AppHelperDefaults.getMode(this);
 }

 @Override public boolean isEnabled() {
  return AppHelperDefaults.isEnabled(this);
 }

 @Override public boolean isActive() {
  return AppHelperDefaults.isActive(this);
 }

 @Override public boolean isPresent() {
  return AppHelperDefaults.isPresent(this);
 }

 @Override public boolean isReady() {
  return AppHelperDefaults.isReady(this);
 }

 public boolean isWeiboInstalled(Context context) {
  int i = 0;
  boolean installed;
  try {
   installed = context.getPackageManager().getPackageInfo("com.sina.weibo", 64) != null;
  } catch (PackageManager.NameNotFoundException e) {
   installed = false;
  }

  if (installed) {
   i = 1;
  }
  return i == 1;
 }

 @Override public String getStringValue(String key) {
  return AppHelperDefaults.getStringValue(this, key);
 }

 @Override public void handleArguments(Bundle args) {
  AppHelperDefaults.handleArguments(this, args);
 }

 @Override public ThemeColors getPrimaryState() {
  return AppHelperDefaults.getPrimaryState(this);
 }

 @Override public ThemeColors getSecondaryState() {
  return AppHelperDefaults.getSecondaryState(this);
 }

 @Override public void openLink(Activity activity, String data) {
  AppHelperDefaults.openLink(this, activity, data);
 }

 @Override public ThemeColors getUserState() {
  return AppHelperDefaults.getUserState(this);
 }

 @Override public void openLinkWithParams(Activity activity, String link, String key, Map<String, String> extra) {
  AppHelperDefaults.openLinkWithParams(this, activity, link, key, extra);
 }
 /**
  * The Xiaomi account service is a sign-in service that this build does not have: the handler
  * gets its token-failure message (321) at once.
  */
 public void openService(String redirectUrl, long appId, BaseLoginActivity activity, XiaomiLoginHandler handler) {
  handler.sendEmptyMessage(321);
 }

 /** No Weibo plug-in is installed in this host: the sign-in ends with an error on the view. */
 public void doSinaWeiboSdkLogin(Context context, LoginView view, ThirdLoginPresenter presenter) {
  if (view != null) {
   view.onError(2, "weibo plugin unavailable", "");
  }
 }

 /** No QQ plug-in is installed in this host: the sign-in ends with an error on the view. */
 public void doQQSdkLogin(Context context, LoginView view, ThirdLoginPresenter presenter) {
  if (view != null) {
   view.onError(4, "qq plugin unavailable", "");
  }
 }

 /** The host has no themed icon set of its own. */
 public boolean isThemeEnabled() {
  return false;
 }

 /** Opens the cashier page with the order values as query parameters; payment itself is not rebuilt. */
 public void openCashier(Activity activity, String type, String url, HashMap<String, String> params) {
  openLinkWithParams(activity, url, type, params);
 }

 /** The host keeps no bind state of its own to check. */
 public void checkBindState() {
 }

 /** The host keeps no user state of its own to refresh. */
 public void refresh() {
 }

 /** The host has no Weibo SDK of its own to set up before authorizing. */
 public void prepare() {
 }

 /**
  * No fingerprint (UAF) plug-in is installed in this host: a finger request (setup or check) is
  * answered with an empty response, which the callback takes as a failed finger step.
  */
 public void doFingerUafRequest(Activity activity, String uafRequest, Callback callback) {
  callback.onSuccess("");
 }
}
