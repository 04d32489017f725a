/*
 * A login callback that writes one info log line for each user-info change, login and logout, and
 * adds itself to the shared callback registry when asked.
 */
package passport.session;

import android.util.Log;

import app.passport.bridge.api.LoginCallback;
import app.passport.bridge.api.LoginCallbackRegistry;

public final class LoginCallbackLogger extends LoginCallback<Object> {
 @Override public void onUserInfoChanged() {
  Log.i("PassportCallbackImpl", "onLoginUserInfoChanged: ");
 }

 @Override public void onLoginSuccess() {
  Log.i("PassportCallbackImpl", "onLogin: ");
 }

 @Override public void onLogout() {
  Log.i("PassportCallbackImpl", "onLogout: ");
 }

 @Override public void registerSelf() {
  LoginCallbackRegistry.register(this);
 }
}
