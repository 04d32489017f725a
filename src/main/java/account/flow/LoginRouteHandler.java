/*
 * Routes incoming intents and activity callbacks for a PhoneAccountActivity. parseRequest and
 * parseResult return 0 when the intent is not theirs. They return 1 when they act at once because
 * the user is logged in, and 2 when they store a TimedCallback as the shared UserSession's pending
 * request to run after login. AuthorizationCall objects reach AuthorizationActivity under
 * INTENT_LOGINCALL. A callback-URL call is also kept on LoginState, so that onActivityResult can
 * open its URL when request 101 returns OK. The lifecycle-named overrides register page ids,
 * navigate, and reset shared device info.
 */
package account.flow;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.app.Activity;

import com.iqiyi.passportsdk.login.AuthorizationCall;

import app.account.ui.AccountPageBase;
import app.account.safety.AccountPhoneFragment;
import app.account.safety.DeviceDetailFragment;
import app.account.safety.OnlineDeviceFragment;
import app.account.safety.PhoneSecurityFragment;
import app.account.safety.DeviceManageFragment;
import app.account.safety.SecurityCenterFragment;
import app.helpers.Helpers;
import app.login.ui.NavActivity;
import app.passport.login2.UserSession;
import app.profile.edit.NicknameEditFragment;
import app.profile.edit.PhoneEditPersonalInfoUI;
import passport.zalvofen.LoginUISession;
import passport.phonebind.PhoneBindNewUserUI;
import passport.phonebind.PhoneNumberChangeUI;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;
import passport.verifydevice.VerifyDeviceFragment;
import youth.appeal.YouthAppealPage;
import youth.appeal.YouthInfoPage;
import account.login.flow.LoginState;
import account.login.flow.TimedCallback;
import account.verify.DeviceHolder;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

import passport.runtime.PassportUtils;

/**
 * 处理Intent
 * AuthorizationAction:"用于授权登录";在登陆成功后执行暂存的操作
 * WebViewAction:登录成功后用WebView打开cburl
 */
public class LoginRouteHandler extends AccountPageBase {
	public LoginRouteHandler(final PhoneAccountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Copies packageName, agentType and needCheckAuth from the LoginUISession singleton into an
	 * AuthorizationCall with code 3, then starts AuthorizationActivity from the application
	 * context rather than an activity.
	 */
	public static class AuthorizationAction extends TimedCallback {
		@Override
		public void onExecute() {
			final AuthorizationCall authorizationCall = new AuthorizationCall();
			authorizationCall.code = 3;
			LoginUISession loginUISession = LoginUISession.SessionHolder.instance;
			authorizationCall.authCookie = loginUISession.packageName;
			authorizationCall.token = loginUISession.agentType;
			authorizationCall.verified = loginUISession.needCheckAuth;
			final Intent intent = new Intent();
			intent.setClassName(PassportApi.getAppContext().getPackageName(), AuthorizationActivity.class.getName());
			intent.putExtra("INTENT_LOGINCALL", authorizationCall);
			intent.setFlags(268435456);
			PassportApi.getAppContext().startActivity(intent);
		}
	}

	public static class WebViewAction extends TimedCallback {
		/**
		 * Callback URL from the cburl query parameter, opened when the action runs.
		 */
		public final String url;

		public WebViewAction(final String url) {
			this.url = url;
		}

		@Override
		public void onExecute() {
			// Asks the passport config, cast to CustomerServiceHandler, for a webview action with
			// a null title and this url.
			final Bundle bundleOfPairs = Helpers.bundleOfPairs("action", "webview", "title", null);
			bundleOfPairs.putString("url", this.url);
			((CustomerServiceHandler)PassportApi.getPassportConfig()).handleAction(bundleOfPairs);
		}
	}

	@Override
	public int parseRequest(final Intent intent) {
		final Uri data = intent.getData();
		// Only intents whose data path is /login qualify. isDeleting is set for them even when
		// cburl is absent and 0 is returned, and that flag later makes onStart inspect the task.
		if (data != null && "/login".equals(data.getPath())) {
			this.isDeleting = true;
			final String queryParameter = data.getQueryParameter("cburl");
			if (!TextUtils.isEmpty(queryParameter)) {
				// When logged in, the call is remembered on LoginState and AuthorizationActivity
				// is started for request 101, which onActivityResult matches; otherwise opening
				// the URL is deferred.
				if (PassportApi.isLoggedIn()) {
					final AuthorizationCall p = new AuthorizationCall();
					p.code = 1;
					p.authCookie = queryParameter;
					LoginState.SingletonHolder.instance.authorizationCall = p;
					final Intent intent2 = new Intent(this.activity, AuthorizationActivity.class);
					intent2.putExtra("INTENT_LOGINCALL", p);
					this.activity.startActivityForResult(intent2, 101);
					return 1;
				}
				final LoginState singletonHolder = LoginState.SingletonHolder.instance;
				final WebViewAction onExecuteCallback = new WebViewAction(queryParameter);
				// LoginState is only null-checked here; the deferred action is stored on
				// UserSession, not on LoginState.
				if (singletonHolder == null) {
					throw null;
				}
				((UserSession.InstanceHolder) null).instance.pendingRequest = (TimedCallback)onExecuteCallback;
				return 2;
			}
		}
		return 0;
	}

	@Override
	public int parseResult(final Intent intent) {
		final LoginUISession loginUISession = LoginUISession.SessionHolder.instance;
		// parseIntent decides whether the intent is an authorization request. If it is, the action
		// runs at once with no transition animation when the user is logged in, and is stored as
		// pending otherwise.
		if (loginUISession.parseIntent(intent)) {
			final AuthorizationAction onExecuteCallback = new AuthorizationAction();
			if (PassportApi.isLoggedIn()) {
				onExecuteCallback.onExecute();
				this.activity.overridePendingTransitionCompat(0, 0);
				return 1;
			}
			final LoginState singletonHolder = LoginState.SingletonHolder.instance;
			if (singletonHolder == null) {
				throw null;
			}
			((UserSession.InstanceHolder) null).instance.pendingRequest = (TimedCallback)onExecuteCallback;
			return 2;
		} else {
			return 0;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only an OK result for request 101 is handled. The stored call is cleared afterwards even
		// when its code is not 1, so a later result cannot reuse it.
		if (resultCode == Activity.RESULT_OK && requestCode == 101) {
			final AuthorizationCall p = LoginState.SingletonHolder.instance.authorizationCall;
			if (p != null && p.code == 1) {
				final Bundle bundleOfPairs = Helpers.bundleOfPairs("action", "webview", "title", null);
				bundleOfPairs.putString("url", p.authCookie);
				((CustomerServiceHandler)PassportApi.getPassportConfig()).handleAction(bundleOfPairs);
			}
			LoginState.SingletonHolder.instance.authorizationCall = null;
			this.activity.overridePendingTransitionCompat(0, 0);
		}
	}

	@Override
	public void onPause() {
		final NavActivity navActivity = new WeakReference<NavActivity>(this.activity).get();
		// Navigates only if DeviceManageFragment allows the primary-device page for this activity.
		if (DeviceManageFragment.checkPrimaryAllowed(navActivity)) {
			// primary device page
			navActivity.navigateTo(20);
		}
	}

	@Override
	public void onResume() {
		// page ids of the login page types
		this.activity.registerPage(14, PhoneSecurityFragment.class);
		// Ids 41 and 42 both map to NicknameEditFragment; these are the ids that navigateTo and
		// navigateWithData resolve, such as 20 from onPause.
		this.activity.registerPage(20, DeviceManageFragment.class);
		this.activity.registerPage(21, AccountPhoneFragment.class);
		this.activity.registerPage(22, PhoneEditPersonalInfoUI.class);
		this.activity.registerPage(41, NicknameEditFragment.class);
		this.activity.registerPage(42, NicknameEditFragment.class);
		this.activity.registerPage(26, PhoneNumberChangeUI.class);
		this.activity.registerPage(28, OnlineDeviceFragment.class);
		this.activity.registerPage(29, DeviceDetailFragment.class);
		this.activity.registerPage(39, VerifyDeviceFragment.class);
		this.activity.registerPage(43, YouthAppealPage.class);
		this.activity.registerPage(44, YouthInfoPage.class);
		this.activity.registerPage(45, SecurityCenterFragment.class);
		this.activity.registerPage(47, PhoneBindNewUserUI.class);
	}

	@Override
	public void onStart() {
		// For a /login launch, scans up to 99 running tasks for this activity's task. If that task
		// holds only this activity, the index page URI is started in this app's package. The scan
		// stops at the first match.
		if (this.isDeleting) {
			final Iterator<ActivityManager.RunningTaskInfo> iterator = ((ActivityManager)this.activity.getSystemService("activity")).getRunningTasks(99).iterator();
			while (iterator.hasNext()) {
				final ActivityManager.RunningTaskInfo runningTaskInfo = iterator.next();
				if (runningTaskInfo.id != this.activity.getTaskId()) {
					continue;
				}
				if (runningTaskInfo.numActivities == 1) {
					final Intent intent = new Intent();
					intent.setFlags(268435456);
					intent.setData(Uri.parse("qiyimobile://self/res.madeindexpage"));
					intent.setPackage(this.activity.getPackageName());
					this.activity.startActivity(intent);
				}
				break;
			}
		}
		// Device info is cleared on every start, whichever branch ran, so
		// AccountServiceImpl.isBusy returns false until it is set again.
		DeviceHolder.Singleton.instance.deviceInfo = null;
	}

	@Override
	public void onStop() {
		// Packs the stored phone, area code and email with page_action_vcode 7 before opening page
		// 40.
		final Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", PassportUtils.getPhone());
		bundle.putString("areaCode", PassportUtils.getAreaCode());
		bundle.putString("email", PassportUtils.getEmail());
		bundle.putInt("page_action_vcode", 7);
		// inspect safe page
		this.activity.navigateWithData(40, bundle);
	}
}
