/*
 * Bridges the account SDK to other modules. Many methods read the current UserInfo and its login
 * response, meaning the main, tennis, sport and fun VIP beans and their string fields, or read a
 * value from the SDK preference file. Others start an asynchronous request through
 * PassportApi.getTaskRunner() and turn its DataCallback or ActionCallback outcome into onSuccess
 * or onFail on the module Callback. The login openers share one loginCallback slot on the
 * UserSession singleton, while LoginState holds listeners, failure codes and flags, so a later
 * caller replaces an earlier caller's callback. Some reads of the login response take
 * UserSessionManager's read lock, and the login log is read under LogBuffer's own lock. Two
 * BroadcastReceivers kept in public fields pass a broadcast to a stored callback and then
 * unregister, and the extra-module methods forward to the module fetched by name from
 * ModuleManager.
 */
package app.passport.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.util.TypedValue;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.helpers.Helpers;
import app.passport.bridge.login.LoginParams;
import app.passport.bridge.login.LoginListener;
import app.passport.bridge.api.LoginSessionProvider;
import app.passport.bridge.http.request.PassportRequest;
import account.common.ToastUtils2;
import app.identity.CommonParams;
import app.passport.bridge.http.request.ResultCallback;
import account.callback.ActionCallback;
import account.callback.DataCallback;
import account.callback.RegisterManager;
import account.callback.TokenSaveCallback;
import passport.session.CustomerServiceHandler;
import passport.session.ThirdPartyAppHelper;
import passport.session.UserSessionManager;
import passport.finger.FingerInitTask;
import passport.finger.FingerLoginHelper;
import zalvofen.ZalvofenSdk;
import app.passport.bridge.zalvofen.config.ZalvofenConfig;
import app.passport.bridge.api.LoginCallback;
import account.login.flow.LoginState;
import account.login.flow.SuccessCallback;
import app.passport.helper.LogBuffer;
import app.passport.helper.PassportHelper;
import app.passport.helper.AuthChecker;
import app.passport.response.YouthSecretCallback;
import app.passport.response.YouthEmptyCallback;
import app.passport.response.YouthNotifyCallback;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import app.passport.core.base.utils.UserSettings;
import app.login.finger.StringUtils;
import app.helper.AppHelperKt;
import passport.dialog.DialogOkListener;
import passport.dialog.LogoutCancelClickListener;
import passport.dialog.LogoutConfirmListener;
import passport.dialog.LogoutKeepTokenListener;
import passport.dialog.LogoutSaveClickListener;
import account.login.callback.MobileLoginHelper;
import passport.login.outer.LoginTypeCheckTask;
import passport.login.outer.LoginTypeDispatchTask;
import passport.login.outer.MobileTokenResultCallback;
import passport.login.outer.PassportLoginTypeOuterHelper;
import passport.login.outer.MobileTokenRequestCallback;
import passport.login.outer.GuideDialogTask;
import app.passport.lite.login.update.UserInfoUpdater;
import passport.ui.account.AccountUiHelper;

import com.iqiyi.muses.base.MusesAccountCallback;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.zalvofen.api.HttpAuthApi;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lib.common.account.lite.view.page.PsdkStrings;
import lib.common.account.lite.view.page.action.LoginActionState;
import lib.common.account.lite.view.page.vip.VipJumpHelper;
import app.image.ImageLoaderFacade;
import app.jobs.JobManagerHolder;
import app.ui.alert.BaseAlert;
import app.ui.alert.GreenThreeButtonAlert;
import app.ui.alert.TwoButtonAlert;
import app.display.ScreenUtils;
import app.area.AreaConfig;
import app.modules.api.passport.PassportLegacyApi;
import app.passport.bridge.PassportExtraModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import report.crash.core.util.ExceptionUtils;

public class PassportModuleImpl extends BasePassportModule implements MusesAccountCallback {
	/**
	 * Receiver installed by subscribeWx for the subscribe broadcast. WxSubscribeReceiver.onReceive
	 * acts only while this field is non-null, and it unregisters whatever receiver the field holds
	 * at that moment. The field itself is not cleared afterwards.
	 */
	public WxSubscribeReceiver wxSubscribeReceiver;
	/**
	 * Callback paired with wxSubscribeReceiver. It is overwritten only when subscribeWx gets a
	 * callback and a supported key, and it receives the broadcast extras rendered as JSON text.
	 */
	public Callback<String> wxSubscribeCallback;
	/**
	 * Receiver for the mini-program login broadcast. openLoginForMiniProgram unregisters the
	 * previous value before storing a new one, so repeated calls from this class do not stack
	 * receivers.
	 */
	public MiniProgramLoginReceiver miniProgramReceiver;
	/**
	 * Raw callback that is given the KEY_LOGIN_TYPE extra of the mini-program broadcast. The
	 * LoginCallback installed by openLoginForMiniProgram also calls the same object, so a login
	 * can be reported by either route.
	 */
	public Callback miniProgramCallback;

	/**
	 * True only when a login response exists, it carries a tennis VIP bean, and that bean's d
	 * field is "0" or "2". isVipZeroOrTwo, isFunVipZeroOrTwo and isSportVipZeroOrTwo apply the
	 * same two-value test to the main, fun and sport beans.
	 */
	@Override
	public boolean isTennisVipValid() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().tennisVip != null
				&& ("0".equals(info.getLoginResponse().tennisVip.d) || "2".equals(info.getLoginResponse().tennisVip.d));
	}

	/**
	 * Stores a success-only LoginCallback in the UserSession singleton's single loginCallback
	 * slot. That slot is shared with setOnLoginSuccessListener and with every login opener below,
	 * so whichever of them ran last is the one notified. Failures are not forwarded, and on
	 * success the callback receives null.
	 */
	@Override
	public void waitForLogin(Callback callback) {
		LoginState loginState = LoginState.SingletonHolder.instance;
		LoginCallback loginCallback = new LoginCallback<Object>(null, 50000L) {
			@Override
			public void onLoginSuccess() {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}
		};
		// Fails with a NullPointerException when the LoginState singleton is absent; at that point
		// the callback has not yet been stored.
		if (loginState == null) {
			throw null;
		}
		UserSession.InstanceHolder.instance.loginCallback = loginCallback;
	}

	/**
	 * Returns the sport bean's i field, or null when there is no login response or no sport bean.
	 * getTennisVipCode, getFunVipCode and getMainVipCode read the same field from the other beans
	 * and give null in the same cases.
	 */
	@Override
	public String getSportVipCode() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().sportVip != null ? info.getLoginResponse().sportVip.i : null;
	}

	@Override
	public String getUserPhone() {
		return PassportUtils.getPhone();
	}

	@Override
	public void clearFingerprintState() {
		FingerLoginHelper.resetFingerLoginState();
	}

	@Override
	public void initZalvofen() {
		ZalvofenSdk.silentLogin(null, true, null);
	}

	@Override
	public boolean isFingerprintLoginAvailable() {
		FingerLoginHelper.canLoginByFinger();
		return false;
	}

	@Override
	public String getAuthCookie() {
		return PassportUtils.getCookieQencry();
	}

	/**
	 * Returns the main VIP bean's c field and falls back to an empty string rather than null.
	 * Compare getMainVipCode, which reads field i and yields null.
	 */
	@Override
	public String getVipCode() {
		UserInfo info = PassportApi.getCurrentUser();
		// The session read lock is taken before the login response is read. The finally block
		// releases it on both the value return and the empty-string return.
		ReentrantReadWriteLock.ReadLock lock = UserSessionManager.getInstance().getReadLock();
		lock.lock();
		try {
			UserInfo.LoginResponse loginResponse = info.getLoginResponse();
			return loginResponse != null && loginResponse.vip != null ? loginResponse.vip.c : "";
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void ensureThirdLoginSupport() {
		if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
			throw null;
		}
	}

	/**
	 * Builds a JSON object with is_new_user and reg_time, or returns an empty string when logged
	 * out. reg_time stays 0 unless the stored new-registration flag is true and a login response
	 * exists. For example, a false flag gives is_new_user false and reg_time 0, while a true flag
	 * with jointime 1234 gives true and 1234.
	 */
	@Override
	public String getNewUserInfoJson() {
		if (!isLogin()) {
			return "";
		}
		boolean newUser = PassportUtils.getBooleanValue("KEY_IS_NEW_REG_USER", false, "com.iqiyi.passportsdk.SharedPreferences");
		long joinTime = 0L;
		if (newUser) {
			UserInfo info = PassportApi.getCurrentUser();
			if (info != null && info.getLoginResponse() != null) {
				joinTime = info.getLoginResponse().jointime;
			}
		}
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.put("is_new_user", newUser);
			jSONObject.put("reg_time", joinTime);
		} catch (JSONException e) {
			ExceptionUtils.printStackTrace(e);
		}
		return String.valueOf(jSONObject);
	}

	/**
	 * Renders the buffer entries with the collection's own toString, in stored order, while
	 * holding the buffer lock. getRecentLoginList takes the same lock but returns the entries
	 * reversed.
	 */
	@Override
	public String getLoginHistoryText() {
		LogBuffer buffer = LogBuffer.getInstance();
		ReentrantLock lock = buffer.lock;
		lock.lock();
		try {
			return buffer.entries.toString();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * A masked number is returned only when the user is logged in, has an area code, and
	 * StringUtils.isValidPhone accepts the number for that code. Every other case yields an empty
	 * string. getLastLoginInfo masks the number without this check.
	 */
	@Override
	public String getFormattedPhone() {
		if (!PassportApi.isLoggedIn()) {
			return "";
		}
		UserInfo info = PassportApi.getCurrentUser();
		String userPhoneNum = info.getUserPhoneNum();
		String areaCode = info.getAreaCode();
		if (!StringUtils.isEmpty(areaCode) && StringUtils.isValidPhone(areaCode, userPhoneNum)) {
			return StringUtils.formatMaskedPhone(areaCode, userPhoneNum, "****");
		}
		return "";
	}

	/**
	 * Tests the response's msg field against "A00301", whereas isVipOrTennisA00301 tests the code
	 * field of the main and tennis beans. No user or no response gives false.
	 */
	@Override
	public boolean isAccountBlocked() {
		UserInfo info = PassportApi.getCurrentUser();
		if (info != null && info.getLoginResponse() != null) {
			return "A00301".equals(info.getLoginResponse().msg);
		}
		return false;
	}

	@Override
	public boolean isSpecialVipFlagged() {
		return PassportUtil.isFunVip();
	}

	@Override
	public boolean isInsecureAccount() {
		return LoginState.SingletonHolder.instance.isInsecureAccount;
	}

	@Override
	public void clearUserCache() {
		// Fully qualified because the simple name PassportHelper is already bound by import to
		// app.passport.helper.PassportHelper, which is a different class.
		passport.login.helper.PassportHelper.clearLoginState();
	}

	/**
	 * The "3" test on field d is shared with isSportVipMonthly, isFunVipMonthly and
	 * isVipMonthlyByType. The *Default methods test "0" and the *Two methods test "2" on the same
	 * field.
	 */
	@Override
	public boolean isTennisVipMonthly() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse() != null && info.getLoginResponse().tennisVip != null
				&& "3".equals(info.getLoginResponse().tennisVip.d);
	}

	@Override
	public String getUserAccount2() {
		return PassportApi.getCurrentUser().getUserAccount();
	}

	@Override
	public String getTennisVipCode() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().tennisVip != null ? info.getLoginResponse().tennisVip.i
				: null;
	}

	/**
	 * Outside the main process, a non-empty stored list is returned. If it is empty, a comma list
	 * is rebuilt from the current user: the main bean's type g, then 7, 13 and 14 when the tennis,
	 * fun and sport checks pass. For instance, main type "1" plus sport VIP builds "1,14," and the
	 * trailing comma is cut to give "1,14". In the main process the stored value is returned as
	 * is, even when empty.
	 */
	@Override
	public String getVipTypeList() {
		if (!PassportApi.isMainProcess()) {
			String vipTypes = PassportUtils.getAllVipTypes();
			if (StringUtils.isEmpty(vipTypes)) {
				StringBuilder sb = new StringBuilder();
				UserInfo info = PassportApi.getCurrentUser();
				if (PassportUtils.hasVip(info)) {
					sb.append(info.getLoginResponse().vip.g);
					sb.append(",");
				}
				if (PassportUtil.isTennisVip()) {
					sb.append("7");
					sb.append(",");
				}
				if (PassportUtil.isFunVip()) {
					sb.append("13");
					sb.append(",");
				}
				if (PassportUtil.isSportVip()) {
					sb.append("14");
					sb.append(",");
				}
				if (StringUtils.isEmpty(sb.toString())) {
					vipTypes = "";
				} else {
					// The builder is non-empty on this branch, so dropping the last character
					// always strips the comma appended after the final type.
					vipTypes = sb.toString().substring(0, sb.length() - 1);
				}
			}
			return vipTypes;
		}
		return PassportUtils.getAllVipTypes();
	}

	/**
	 * Fire-and-forget refresh with no callback. Neither success nor failure is reported, and
	 * LoginState.failCode is left untouched, unlike in updateUserInfo.
	 */
	@Override
	public void refreshUserInfo() {
		PassportApi.getUserInfo(PassportUtils.getCookieQencry(), false, "", false, null);
	}

	@Override
	public String getClientId() {
		return AppHelperKt.getClientId();
	}

	/**
	 * Walks mVipList under the session read lock. It returns StringUtils.parseLongSafe of field p
	 * from the first bean whose type g is "4", "1", "3", "16" or "58", the same five types
	 * isVipThreeStatus accepts. Beans with an empty type are skipped. For example, [g "7", g "3"
	 * with p "1000"] skips the first bean and returns 1000. No match, no list or no response gives
	 * 0.
	 */
	@Override
	public long getVipDurationMillis() {
		ReentrantReadWriteLock.ReadLock lock = UserSessionManager.getInstance().getReadLock();
		lock.lock();
		long duration;
		try {
			UserInfo info = PassportApi.getCurrentUser();
			boolean hasResponse = PassportUtils.hasLoginResponse(info);
			duration = 0L;
			if (hasResponse) {
				List<UserInfo.VipListBean> vipList = info.getLoginResponse().mVipList;
				if (vipList != null && vipList.size() != 0) {
					Iterator<UserInfo.VipListBean> iterator = vipList.iterator();
					while (iterator.hasNext()) {
						UserInfo.VipListBean vip = iterator.next();
						if (StringUtils.isEmpty(vip.g)) {
							continue;
						}
						String vipType = vip.g;
						int index = -1;
						// The hash tests only pick a candidate, and each one is confirmed with
						// equals. Another string that happens to share one of these hash codes
						// therefore keeps index -1 and is skipped.
						int hashCode = vipType.hashCode();
						if (hashCode != 49) {
							if (hashCode != 1573) {
								if (hashCode != 1699) {
									if (hashCode != 51) {
										if (hashCode == 52 && vipType.equals("4")) {
											index = 0;
										}
									} else if (vipType.equals("3")) {
										index = 2;
									}
								} else if (vipType.equals("58")) {
									index = 4;
								}
							} else if (vipType.equals("16")) {
								index = 3;
							}
						} else if (vipType.equals("1")) {
							index = 1;
						}
						// All five indexes lead to the same return, so the bean's position in the
						// list, not its type, decides which bean is used. The return inside try
						// still runs the finally block and releases the lock.
						if (index == 0 || index == 1 || index == 2 || index == 3 || index == 4) {
							return StringUtils.parseLongSafe(vip.p);
						}
					}
				}
			}
		} finally {
			lock.unlock();
		}
		return duration;
	}

	/**
	 * For a third-party re-login, the method returns here after only checking the config's app
	 * helper. Any other case logs out with (false, 2) and opens the lite account page with action
	 * 1 on the application context.
	 */
	@Override
	public void reLogin() {
		if (PassportHelper.isReThirdLogin()) {
			if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
				throw null;
			}
			return;
		}
		PassportApi.logout(false, 2);
		LiteAccountActivity.startWithParams(PassportApi.getAppContext(), 1, null);
	}

	@Override
	public JSONObject getUserInfoJson() {
		return AppHelperKt.getUserInfoJson();
	}

	/**
	 * Reads the failure code stored by the onFailed handlers of updateUserInfo and
	 * updateUserInfoSilently. It keeps the last stored value until one of them fails again.
	 */
	@Override
	public String getLastFailCode() {
		return LoginState.SingletonHolder.instance.failCode;
	}

	@Override
	public boolean isSportVipMonthly() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse() != null && info.getLoginResponse().sportVip != null
				&& "3".equals(info.getLoginResponse().sportVip.d);
	}

	/**
	 * Sport bean with d equal to "0"; isFunVipDefault and isVipDefault apply the same test to the
	 * fun and main beans.
	 */
	@Override
	public boolean isSportVipDefault() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().sportVip != null
				&& "0".equals(info.getLoginResponse().sportVip.d);
	}

	/**
	 * Compares with the value setSessionMode writes: mode 1 stores 1, and any other mode stores 0.
	 */
	@Override
	public boolean isUserVerified() {
		return LoginManager.getInstance().getVerificationState() == 1;
	}

	/**
	 * A true stored login sign answers at once. Only a false or missing sign falls back to
	 * isLogin, which writes its own log line and asks PassportApi for the live state.
	 */
	@Override
	public boolean isLoginPersisted() {
		boolean persisted = PassportUtils.getBooleanValue("KEY_PSDK_LOGIN_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences");
		LoginStatistics.logMessage("PassportModuleV2-->", "isLoginFromSp result is : " + persisted);
		if (!persisted) {
			return isLogin();
		}
		return true;
	}

	@Override
	public boolean isVipFlagU() {
		return PassportUtil.isVipUser();
	}

	@Override
	public boolean isVipTwo() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().vip != null && "2".equals(info.getLoginResponse().vip.d);
	}

	/**
	 * The stored value is read as "areaCode,timestamp". The transfer applies only when the user is
	 * logged in, the first part is non-empty and differs from the current area code, and the
	 * second part lies no further back than the limit below. For example, parts "A","1000" with
	 * area code "B" and a clock of 604801000 give a difference of exactly 604800000, so the result
	 * is still true. A matching area code or fewer than two parts gives false.
	 */
	@Override
	public boolean isSecondVerifyTransfer() {
		String verifyInfo = PassportUtils.getStringValue("TRIGGER_SECOND_VERIFY_USER_INFO", "", "com.iqiyi.passportsdk.SharedPreferences");
		LoginStatistics.logMessage("isSecondVerifyTransfer:",
				verifyInfo + "," + PassportUtils.getAreaCode() + ", " + System.currentTimeMillis());
		boolean loggedIn = PassportApi.isLoggedIn();
		boolean transfer = false;
		if (loggedIn && !StringUtils.isEmpty(verifyInfo)) {
			String[] parts = verifyInfo.split(",");
			if (parts.length >= 2 && !StringUtils.isEmpty(parts[0]) && !parts[0].equals(PassportUtils.getAreaCode())) {
				long triggerTime = StringUtils.parseLongSafe(parts[1]);
				// only within seven days of the trigger
				if (System.currentTimeMillis() - triggerTime <= 604800000L) {
					transfer = true;
				}
			}
		}
		return transfer;
	}

	@Override
	public String getFunVipCode() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().funVip != null ? info.getLoginResponse().funVip.i : null;
	}

	/**
	 * Renews using the stored auth cookie with no callback; when logged out it does nothing.
	 * refreshAuthCookie delegates here, while verifyLogin renews with a token supplied by the
	 * caller.
	 */
	@Override
	public void renewAuthCookie() {
		if (PassportApi.isLoggedIn()) {
			LoginManager manager = LoginManager.getInstance();
			if (manager == null) {
				throw null;
			}
			manager.renewAuthcookie2(PassportUtils.getCookieQencry(), null, false);
		}
	}

	/**
	 * Unlike the other sport checks, this tests field k, as isVipRenewByType does for any given
	 * type.
	 */
	@Override
	public boolean isSportVipOne() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().sportVip != null
				&& "1".equals(info.getLoginResponse().sportVip.k);
	}

	/**
	 * An in-memory stamp of 0 falls back to the stored preference, with 0 as that lookup's
	 * default. A logged-in user with neither value set therefore gets 0, the same as a logged-out
	 * user.
	 */
	@Override
	public long getAuthCookieUpdateStamp() {
		if (PassportApi.isLoggedIn()) {
			long stamp = UserSession.InstanceHolder.instance.authCookieUpdateStamp;
			return stamp == 0L ? PassportUtils.getLongValue("AUTHCOOKIE_UPDATE_STAMP", stamp, "com.iqiyi.passportsdk.SharedPreferences") : stamp;
		}
		return 0L;
	}

	@Override
	public boolean isVip16() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasVip(info) && "16".equals(info.getLoginResponse().vip.g);
	}

	@Override
	public boolean isVipFlagV() {
		return PassportUtils.isVipType();
	}

	@Override
	public boolean isReThirdLogin() {
		return PassportHelper.isReThirdLogin();
	}

	@Override
	public boolean isVipZeroOrTwo() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().vip != null
				&& ("0".equals(info.getLoginResponse().vip.d) || "2".equals(info.getLoginResponse().vip.d));
	}

	/**
	 * Copies the entries under the buffer lock, then reverses the private copy after releasing the
	 * lock, so the buffer keeps its own order. Entries a, b, c come back as c, b, a.
	 */
	@Override
	public LinkedList<String> getRecentLoginList() {
		LogBuffer buffer = LogBuffer.getInstance();
		if (buffer == null) {
			throw null;
		}
		LinkedList<String> linkedList = new LinkedList<>();
		ReentrantLock lock = buffer.lock;
		lock.lock();
		try {
			linkedList.addAll(buffer.entries);
		} finally {
			lock.unlock();
		}
		Collections.reverse(linkedList);
		return linkedList;
	}

	@Override
	public boolean isSportVipTwo() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().sportVip != null
				&& "2".equals(info.getLoginResponse().sportVip.d);
	}

	@Override
	public String getSessionExtra() {
		if (LoginState.SingletonHolder.instance == null) {
			throw null;
		}
		return UserSession.InstanceHolder.instance.extraValue;
	}

	/**
	 * The three trailing arguments are fixed here; only the five values from the caller vary.
	 */
	@Override
	public void sendPingback(String action, String rpage, String block, String rseat, String extra) {
		LoginStatistics.sendAbnormalPingback(action, rpage, block, rseat, extra, "", "", "1");
	}

	@Override
	public boolean isVipZero() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().tennisVip != null
				&& "0".equals(info.getLoginResponse().tennisVip.d);
	}

	@Override
	public boolean isFeatureEnabled() {
		return ImageLoaderFacade.featureEnabled;
	}

	@Override
	public void requestThirdLoginInfo(Callback<String> callback) {
		AppHelperKt.getLoginHandler().fetchInfo(callback);
	}

	@Override
	public boolean isMobileLoginAvailable() {
		return MobileLoginHelper.isMobileSdkEnable(PassportApi.getAppContext());
	}

	@Override
	public String getUserSecret() {
		return PassportUtils.getEncUid();
	}

	@Override
	public UserInfo getCurrentUser() {
		return PassportApi.getCurrentUser();
	}

	@Override
	public String getSessionToken() {
		return UserSession.InstanceHolder.instance.sessionToken;
	}

	/**
	 * Because && binds tighter than ||, either bean on its own carrying code "A00301" makes the
	 * result true. With no login response the result is false.
	 */
	@Override
	public boolean isVipOrTennisA00301() {
		UserInfo info = PassportApi.getCurrentUser();
		boolean hasResponse = PassportUtils.hasLoginResponse(info);
		boolean blocked = false;
		if (hasResponse) {
			UserInfo.b vip = info.getLoginResponse().vip;
			UserInfo.b tennisVip = info.getLoginResponse().tennisVip;
			if (vip != null && "A00301".equals(vip.code) || tennisVip != null && "A00301".equals(tennisVip.code)) {
				blocked = true;
			}
		}
		return blocked;
	}

	@Override
	public String getVipInfo(boolean z) {
		return PassportUtil.buildVcodeUrl(z);
	}

	/**
	 * Each failing precondition logs its own reason. When all of them hold, a FingerInitTask is
	 * posted at most once per 60000 on the shared FingerLoginHelper.fingerCheckTime stamp. A
	 * previous check at T blocks calls up to T+60000, and a call at T+60001 posts again and moves
	 * the stamp.
	 */
	@Override
	public boolean isFidoSupported() {
		if (!PassportApi.isLoggedIn()) {
			LoginStatistics.logMessage("FingerSDKLoginHelper-->", " user is logout, so return");
		} else if (StringUtils.isEmpty(PassportUtils.getUserId2())) {
			LoginStatistics.logMessage("FingerSDKLoginHelper-->", "user uerId is empty, so return");
		} else if (StringUtils.isEmpty(PassportUtils.getPhone())) {
			LoginStatistics.logMessage("FingerSDKLoginHelper-->", "user phone is empty , so return");
		} else {
			FingerLoginHelper.isFingerLoginEnabled(false);
			long currentTimeMillis = System.currentTimeMillis();
			if (currentTimeMillis - FingerLoginHelper.fingerCheckTime > 60000L) {
				// The stamp is updated before posting, so a later call that passes this check sees
				// the new time and does not post again within the window.
				FingerLoginHelper.fingerCheckTime = currentTimeMillis;
				JobManagerHolder.post(new FingerInitTask(), "Passport");
			}
			LoginStatistics.logMessage("FingerSDKLoginHelper-->", "user support fido result : false");
		}
		return false;
	}

	@Override
	public boolean isAccountBound() {
		return PassportUtils.checkBindStatus();
	}

	/**
	 * Counts unset items among nickname, avatar, gender, birthday, region and intro, so the
	 * result runs from 0 to 6. Logged out gives 0.
	 */
	@Override
	public int getMissingInfoCount() {
		if (!isLogin()) {
			return 0;
		}
		int count = !PassportHelper.hasNickname() ? 1 : 0;
		if (!PassportHelper.hasAvatar()) {
			count++;
		}
		if (!PassportHelper.hasGender()) {
			count++;
		}
		if (!PassportHelper.hasBirthday()) {
			count++;
		}
		if (!PassportHelper.hasRegion()) {
			count++;
		}
		return !PassportHelper.hasIntro() ? count + 1 : count;
	}

	@Override
	public boolean hasAvatar() {
		return PassportHelper.hasAvatar();
	}

	@Override
	public boolean isVipSix() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasVip(info) && "6".equals(info.getLoginResponse().vip.g);
	}

	@Override
	public boolean isLastLoginWayFingerOrSms() {
		// Fully qualified because the imported FingerLoginHelper is
		// passport.finger.FingerLoginHelper, and the last login way comes from the other class.
		// The result is true for the finger or SMS markers, and also for any other non-empty way
		// when the last login was a third-party re-login.
		String loginWay = app.login.finger.FingerLoginHelper.getLastLoginWay();
		if (StringUtils.isEmpty(loginWay)) {
			LoginStatistics.logMessage("PassportModuleV2-->", "lastLoginway is empty");
			return false;
		}
		if (!"login_last_by_finger".equals(loginWay) && !"LoginBySMSUI".equals(loginWay)) {
			if (PassportHelper.isReThirdLogin()) {
				LoginStatistics.logMessage("PassportModuleV2-->", "lastLoginway is reThirdLogin way");
				return true;
			}
			LoginStatistics.logMessage("PassportModuleV2-->", "last login way is empty");
			return false;
		}
		LoginStatistics.logMessage("PassportModuleV2-->", "lastLoginway is finger or sms");
		return true;
	}

	@Override
	public String getLoginInfo() {
		return LoginState.SingletonHolder.instance.getInfo();
	}

	/**
	 * Uses the same five types, "1", "3", "4", "16" and "58", that getVipDurationMillis looks for
	 * in the VIP list, but tests only the main bean's type g.
	 */
	@Override
	public boolean isVipThreeStatus() {
		UserInfo info = PassportApi.getCurrentUser();
		boolean hasVip = PassportUtils.hasVip(info);
		boolean matched = false;
		if (hasVip) {
			String vipType = info.getLoginResponse().vip.g;
			if ("1".equals(vipType) || "3".equals(vipType) || "4".equals(vipType) || "16".equals(vipType) || "58".equals(vipType)) {
				matched = true;
			}
		}
		return matched;
	}

	@Override
	public boolean checkVipFlagU() {
		return PassportUtil.isVipUser();
	}

	/**
	 * Returns a fixed constant once a config exists; cancelScanAuth sends the same constant with
	 * its request.
	 */
	@Override
	public String getAgentType() {
		if (PassportApi.getConfig() == null) {
			throw null;
		}
		return "YOUR_AGENT_TYPE";
	}

	@Override
	public int getRequestCode() {
		return LoginState.SingletonHolder.instance.requestCode;
	}

	@Override
	public String getUserId() {
		return PassportUtils.getUserId2();
	}

	@Override
	public String getUserName() {
		return PassportUtils.getUserName();
	}

	/**
	 * Returns the sport bean's field j, or null when the bean is missing. getVipLevelByType
	 * returns an empty string for a missing bean instead.
	 */
	@Override
	public String getSportVipLevel() {
		UserInfo info = PassportApi.getCurrentUser();
		boolean hasResponse = PassportUtils.hasLoginResponse(info);
		String level = null;
		if (hasResponse) {
			UserInfo.b sportVip = info.getLoginResponse().sportVip;
			if (sportVip != null) {
				level = sportVip.j;
			}
		}
		return level;
	}

	@Override
	public UserInfo getSavedUserInfo() {
		return PassportApi.copyUserInfo();
	}

	@Override
	public String getMainVipCode() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().vip != null ? info.getLoginResponse().vip.i : null;
	}

	@Override
	public boolean isFunVipZeroOrTwo() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().funVip != null
				&& ("0".equals(info.getLoginResponse().funVip.d) || "2".equals(info.getLoginResponse().funVip.d));
	}

	/**
	 * Copies insecure_account == 1 into the shared LoginState flag that isInsecureAccount reads.
	 * When logged out, the previous flag value is kept.
	 */
	@Override
	public void updateInsecureAccount() {
		if (PassportApi.isLoggedIn()) {
			LoginState.SingletonHolder.instance.isInsecureAccount = PassportApi.getCurrentUser().getLoginResponse().insecure_account == 1;
		}
	}

	@Override
	public boolean isFunVipTwo() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().funVip != null
				&& "2".equals(info.getLoginResponse().funVip.d);
	}

	@Override
	public boolean isLogin() {
		boolean loggedIn = PassportApi.isLoggedIn();
		LoginStatistics.logMessage("PassportModuleV2-->", "user login status is : " + loggedIn);
		return loggedIn;
	}

	@Override
	public boolean isVipTypeThree() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasVip(info) && "3".equals(info.getLoginResponse().vip.g);
	}

	/**
	 * Collects into one JSON object the last login's type, a display name for it, the masked
	 * phone, the stored VIP flag and the stored user id.
	 */
	@Override
	public JSONObject getLastLoginInfo() {
		JSONObject jSONObject = new JSONObject();
		try {
			int action = passport.login.helper.PassportHelper.getLastLoginType();
			// Type 27 maps to the psdk_resns_wx string, 28 to psdk_resns_qq and 35 to the finger
			// string. Every other value, unknown ones included, maps to the SMS string.
			String loginName = action != 27
					? action != 28
					? action != 35 ? PassportApi.getAppContext().getString(PsdkStrings.psdk_login_by_sms)
					: PassportApi.getAppContext().getString(PsdkStrings.psdk_login_by_finger)
					: PassportApi.getAppContext().getString(PsdkStrings.psdk_resns_qq)
					: PassportApi.getAppContext().getString(PsdkStrings.psdk_resns_wx);
			UserInfo info = PassportApi.getCurrentUser();
			String phone = StringUtils.formatMaskedPhone(info.getAreaCode(), info.getUserPhoneNum(), "****");
			jSONObject.put("isVip", PassportUtils.getBooleanValue("LAST_LOGIN_IS_VIP", false, "com.iqiyi.passportsdk.SharedPreferences"));
			jSONObject.put("userId", PassportUtils.getStringValue("LATEST_LOGIN_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences"));
			jSONObject.put("userName", info.getUserAccount());
			jSONObject.put("loginAction", action);
			jSONObject.put("loginName", loginName);
			jSONObject.put("phone", phone);
		} catch (JSONException e) {
			LoginStatistics.logMessage("PassportHelper--> ", " getLastLoginInfo json exception");
		}
		return jSONObject;
	}

	@Override
	public boolean isVipType14() {
		return PassportUtil.isSportVip();
	}

	@Override
	public String getVipLevelByType(String vipType) {
		UserInfo.b vip = PassportUtils.findVipBean(vipType);
		return vip == null ? "" : vip.j;
	}

	@Override
	public String getPendantUrl() {
		return PassportHelper.getJsonString(AppHelperKt.getUserInfoJson(), "pendantUrl");
	}

	/**
	 * Returns the first bean that PassportUtils.isVipTypeActive accepts. When none is accepted,
	 * the loop leaves the list's last element in vipListBean and that is returned: [A inactive, B
	 * inactive] yields B. No response or an empty list yields null.
	 */
	@Override
	public UserInfo.VipListBean getValidVip() {
		UserInfo info = PassportApi.getCurrentUser();
		boolean hasResponse = PassportUtils.hasLoginResponse(info);
		UserInfo.VipListBean vipListBean = null;
		List<UserInfo.VipListBean> list;
		if (!hasResponse || info.getLoginResponse() == null) {
			list = null;
		} else {
			list = info.getLoginResponse().mVipList;
		}
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				vipListBean = list.get(i);
				if (vipListBean != null && PassportUtils.isVipTypeActive(vipListBean.g)) {
					return vipListBean;
				}
			}
			return vipListBean;
		}
		return vipListBean;
	}

	/**
	 * Writes the same UserSession loginCallback slot as waitForLogin, passing 0L where
	 * waitForLogin passes 50000L. Only success is forwarded, and a null callback is logged instead
	 * of called.
	 */
	@Override
	public void setOnLoginSuccessListener(Callback callback) {
		LoginStatistics.logMessage("PassportModuleV2-->", "setOnLoginSuccessListener: set callback");
		LoginState loginState = LoginState.SingletonHolder.instance;
		LoginCallback loginCallback = new LoginCallback<Object>(null, 0L) {
			@Override
			public void onLoginSuccess() {
				if (callback != null) {
					LoginStatistics.logMessage("PassportModuleV2-->", "setOnLoginSuccessListener: callback success");
					callback.onSuccess(null);
				} else {
					LoginStatistics.logMessage("PassportModuleV2-->", "setOnLoginSuccessListener: callback is null");
				}
			}
		};
		if (loginState == null) {
			throw null;
		}
		UserSession.InstanceHolder.instance.loginCallback = loginCallback;
	}

	/**
	 * Never returns null: a missing user, response or gender all give an empty string. getBirthday
	 * follows the same rule.
	 */
	@Override
	public String getGender() {
		UserInfo info = PassportApi.getCurrentUser();
		if (info != null && PassportUtils.hasLoginResponse(info)) {
			UserInfo.LoginResponse loginResponse = info.getLoginResponse();
			if (loginResponse != null) {
				String gender = loginResponse.gender;
				if (gender != null) {
					return gender;
				}
			}
		}
		return "";
	}

	@Override
	public void getMobileInfo(Callback<JSONObject> callback) {
		PassportLoginTypeOuterHelper.INSTANCE.checkOtherLoginWay(PassportApi.getAppContext(), callback);
	}

	@Override
	public boolean isFunVipMonthly() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse() != null && info.getLoginResponse().funVip != null
				&& "3".equals(info.getLoginResponse().funVip.d);
	}

	@Override
	public boolean isTennisVipTwo() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().tennisVip != null
				&& "2".equals(info.getLoginResponse().tennisVip.d);
	}

	/**
	 * Returns the bean's d field, or an empty string when PassportUtils.findVipBean finds nothing
	 * for the type.
	 */
	@Override
	public String getVipStatusByType(String vipType) {
		UserInfo.b vip = PassportUtils.findVipBean(vipType);
		return vip == null ? "" : vip.d;
	}

	@Override
	public String getAreaCode() {
		return PassportUtils.getAreaCode();
	}

	@Override
	public boolean isProfileComplete() {
		return !PassportHelper.isSelfInfoComplete();
	}

	/**
	 * Sets a static flag that nothing in this class resets.
	 */
	@Override
	public void enableZalvofen() {
		ZalvofenConfig.enabled = true;
	}

	public final PassportExtraModule getExtraModule() {
		// The module table hands modules out by interface (a class is refused): the extra module
		// is asked for as the PassportLegacyApi it implements.
		return (PassportExtraModule) ModuleManager.getModule("passport_extra", PassportLegacyApi.class);
	}

	@Override
	public int getLoginFlag() {
		return PassportUtil.getPrivacyLevel();
	}

	@Override
	public boolean isVipThree() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().vip != null && "3".equals(info.getLoginResponse().vip.d);
	}

	/**
	 * Stores the page source on the UserSession singleton after checking that the LoginState
	 * singleton exists.
	 */
	@Override
	public void setPageSource(String pageSource) {
		if (LoginState.SingletonHolder.instance == null) {
			throw null;
		}
		UserSession.InstanceHolder.instance.fromPage = pageSource;
	}

	@Override
	public String getUserAccount() {
		return PassportUtils.getUserAccount();
	}

	/**
	 * source is JSON array text, and only its first object is handed to VipJumpHelper. An empty
	 * string, an empty array, or text that does not parse does nothing beyond logging. For
	 * example, [{"a":1},{"b":2}] jumps with {"a":1}.
	 */
	@Override
	public void jumpToVip(String source) {
		if (!StringUtils.isEmpty(source)) {
			Helpers.logPair("source:", source, "JumpToVipManager");
			try {
				JSONArray array = new JSONArray(source);
				if (array.length() > 0) {
					VipJumpHelper.jump(array.getJSONObject(0));
				}
			} catch (JSONException e) {
				ExceptionUtils.printStackTrace(e);
			}
		}
	}

	@Override
	public boolean isFunVipDefault() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().funVip != null
				&& "0".equals(info.getLoginResponse().funVip.d);
	}

	@Override
	public boolean isVipDefault() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().vip != null && "0".equals(info.getLoginResponse().vip.d);
	}

	@Override
	public boolean isDegrade() {
		UserInfo info = PassportApi.getCurrentUser();
		return info != null && info.getLoginResponse() != null ? info.getLoginResponse().isDegrade : false;
	}

	/**
	 * There are three outcomes. With the mobile SDK disabled, the callback gets an empty string at
	 * once. With a prefetch available, the result goes through MobileTokenResultCallback.
	 * Otherwise a new prefetch starts with 3000L, the same value getMobileTokenCached passes.
	 */
	@Override
	public void prefetchMobileToken(Callback<String> callback) {
		PassportLoginTypeOuterHelper tokenRequest = PassportLoginTypeOuterHelper.INSTANCE;
		Context context = PassportApi.getAppContext();
		if (!MobileLoginHelper.isMobileSdkEnable(context)) {
			if (callback != null) {
				callback.onSuccess("");
			}
		} else if (MobileLoginHelper.isPrefetchAvailable()) {
			MobileLoginHelper.prefetchMobile(context, new MobileTokenResultCallback(tokenRequest, callback));
		} else {
			MobileLoginHelper.startPrefetch(context, 3000L, new MobileTokenRequestCallback(tokenRequest, context, callback));
		}
	}

	@Override
	public void setModifyPwdCall() {
		RegisterManager.getInstance().modifyPwdCall = ModifyPwdCall.create(5);
	}

	@Override
	public String getSelfIntro() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) ? info.getLoginResponse().self_intro : null;
	}

	@Override
	public boolean isSportVipZeroOrTwo() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) && info.getLoginResponse().sportVip != null
				&& ("0".equals(info.getLoginResponse().sportVip.d) || "2".equals(info.getLoginResponse().sportVip.d));
	}

	@Override
	public String getPlatformId() {
		if (PassportApi.getConfig() == null) {
			throw null;
		}
		return "YOUR_PTID";
	}

	@Override
	public boolean isThirdLoginReady() {
		if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
			throw null;
		}
		return false;
	}

	/**
	 * Passes true as getUserInfo's second argument, where updateUserInfoSilently passes false. A
	 * failure stores its code in LoginState.failCode for getLastFailCode before calling onFail
	 * with the message. A cancel calls neither callback method.
	 */
	@Override
	public void updateUserInfo(Callback<PassportExBean> callback) {
		PassportApi.getUserInfo(PassportUtils.getCookieQencry(), true, "", false, new ActionCallback() {
			@Override
			public void onFailed(String code, String msg) {
				LoginState.SingletonHolder.instance.failCode = code;
				callback.onFail(msg);
			}

			@Override
			public void onSuccess() {
				callback.onSuccess(null);
			}

			@Override
			public void onCancel() {}
		});
	}

	/**
	 * Returns a bundle with cmcc_appId and cmcc_appKey only when both halves of the pair are
	 * non-empty; otherwise returns null.
	 */
	@Override
	public Bundle getCmccConfig() {
		Pair config = PassportUtil.getCmccAppKeyPair();
		if (!StringUtils.isEmpty((String) config.first) && !StringUtils.isEmpty((String) config.second)) {
			Bundle bundle = new Bundle();
			bundle.putString("cmcc_appId", (String) config.first);
			bundle.putString("cmcc_appKey", (String) config.second);
			return bundle;
		}
		return null;
	}

	/**
	 * Same as updateUserInfo, but passes false instead of true to PassportApi.getUserInfo.
	 */
	@Override
	public void updateUserInfoSilently(Callback<PassportExBean> callback) {
		PassportApi.getUserInfo(PassportUtils.getCookieQencry(), false, "", false, new ActionCallback() {
			@Override
			public void onFailed(String code, String msg) {
				LoginState.SingletonHolder.instance.failCode = code;
				callback.onFail(msg);
			}

			@Override
			public void onSuccess() {
				callback.onSuccess(null);
			}

			@Override
			public void onCancel() {}
		});
	}

	@Override
	public void refreshAuthCookie() {
		renewAuthCookie();
	}

	/**
	 * An empty auth cookie fails at once through onProgress(null) and no request is sent.
	 */
	@Override
	public void queryYouthPwdSet(Callback<Boolean> callback) {
		DataCallback dataCallback = new DataCallback() {
			@Override
			public void onProgress(Object error) {
				if (callback != null) {
					callback.onFail(error);
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.onFail(msg);
				}
			}

			@Override
			public void onSuccess(Object data) {
				// The data handed over by YouthSecretCallback is cast to Boolean; data of any
				// other type makes this cast throw ClassCastException.
				Boolean isSet = (Boolean) data;
				if (callback != null) {
					callback.onSuccess(isSet);
				}
			}
		};
		String authCookie = PassportUtils.getCookieQencry();
		if (StringUtils.isEmpty(authCookie)) {
			dataCallback.onProgress(null);
			LoginStatistics.logMessage("PsdkYouthApi----->", "authcookie is null ,so return");
		} else {
			PassportRequest request = AppHelperKt.getApi().queryIfSetYouthPwd(authCookie);
			request.callback = new YouthSecretCallback(dataCallback);
			PassportApi.getTaskRunner().execute(request);
		}
	}

	@Override
	public boolean isVipType7() {
		return PassportUtil.isTennisVip();
	}

	/**
	 * Writes -1 to the shared CommonParams.cachedNetFlag field.
	 */
	@Override
	public void clearRequestCache() {
		CommonParams.cachedNetFlag = -1;
	}

	/**
	 * Uses the same search as getValidVip but returns parseLongSafe of field i. That is the first
	 * active bean, or the last bean in the list when none is active. A null last element or an
	 * empty list gives 0. This reads field i, whereas getVipDurationMillis reads field p.
	 */
	@Override
	public long getValidVipTime() {
		UserInfo info = PassportApi.getCurrentUser();
		boolean hasResponse = PassportUtils.hasLoginResponse(info);
		UserInfo.VipListBean vip = null;
		List<UserInfo.VipListBean> vipList;
		if (hasResponse && info.getLoginResponse() != null) {
			vipList = info.getLoginResponse().mVipList;
		} else {
			vipList = null;
		}
		long time = 0L;
		if (vipList != null && vipList.size() != 0) {
			for (int i = 0; i < vipList.size(); i++) {
				vip = vipList.get(i);
				if (vip != null && PassportUtils.isVipTypeActive(vip.g)) {
					break;
				}
			}
			if (vip == null) {
				return time;
			}
			return StringUtils.parseLongSafe(vip.i);
		}
		return time;
	}

	/**
	 * The result goes through ModuleCallbackAdapter, as it does for queryUserPhone and
	 * verifyLogin.
	 */
	@Override
	public void requestUserInfo(Callback callback) {
		PassportApi.getUserInfo(PassportUtils.getCookieQencry(), false, "", false, new ModuleCallbackAdapter(this, callback));
	}

	@Override
	public void recordPage(String page, String block, String seat, String action) {
		LoginStatistics.sendPingback(action, page, block, seat, "");
	}

	@Override
	public void sendInitLoginStat(String code, String message) {
		LoginStatistics.onLoginResult(code, message, "init_login.action");
	}

	/**
	 * With a callback, the page opens with action 17 and a LoginCallback that forwards success as
	 * "" and failure as null. Without a callback, it opens with action 1 and the slot keeps
	 * whatever was stored before. A null context falls back to the application context.
	 * openVerifyLogin follows the same pattern.
	 */
	@Override
	public void openLiteLogin(Context context, Callback<String> callback) {
		int action;
		if (callback != null) {
			action = 17;
			LoginState loginState = LoginState.SingletonHolder.instance;
			LoginCallback loginCallback = new LoginCallback() {
				@Override
				public void onLoginFailed() {
					callback.onFail(null);
				}

				@Override
				public void onLoginSuccess() {
					callback.onSuccess("");
				}
			};
			if (loginState == null) {
				throw null;
			}
			UserSession.InstanceHolder.instance.loginCallback = loginCallback;
		} else {
			action = 1;
		}
		LiteAccountActivity.startWithTitle(context == null ? PassportApi.getAppContext() : context, "", action, true);
	}

	/**
	 * Shows nothing when login actions are blocked, the context is not an Activity, or the
	 * activity is no longer alive. A stored confirm_save_info_when_logout value of "1" selects the
	 * three-button dialog; any other value, including the default "0", selects the two-button
	 * dialog.
	 */
	@Override
	public void showLogoutDialog(Context context, Callback callback) {
		if (!LoginActionState.isBlocked() && context instanceof Activity) {
			Activity activity = (Activity) context;
			if (StringUtils.isActivityAlive(activity)) {
				if ("1".equals(PassportUtils.getStringValue("confirm_save_info_when_logout", "0",
						"com.iqiyi.passportsdk.SharedPreferences"))) {
					LoginStatistics.sendTracePingback("logout");
					GreenThreeButtonAlert.GreenThreeButtonAlertBuilder builder = new GreenThreeButtonAlert.GreenThreeButtonAlertBuilder(activity);
					builder.setMessage(PsdkStrings.psdk_log_off_alert_msg_save);
					builder.cancelable = false;
					builder.confirmId = "base_view_alert_q3_confirm_green";
					builder.cancelId = "base_view_alert_q3_cancel_black";
					// LogoutKeepTokenListener sits on the positive button and
					// LogoutConfirmListener on the neutral one. Both receive the caller's
					// callback, while the cancel button gets a listener without it.
					builder.setPositiveButton(PsdkStrings.psdk_log_off_top, new LogoutKeepTokenListener(callback));
					GreenThreeButtonAlert dialog = (GreenThreeButtonAlert) ((BaseAlert.BaseAlertBuilder) ((BaseAlert.BaseAlertBuilder) builder.setNeutralButton(PsdkStrings.psdk_log_off_middle,
							new LogoutConfirmListener(callback))).setCancelButton(PsdkStrings.psdk_log_off_alert_cancel, new LogoutCancelClickListener()))
							.create();
					dialog.show();
					TextView titleView = dialog.titleView;
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
					titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					dialog.messageView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					ImageView topImage = dialog.iconView;
					if (activity != null) {
						ScreenUtils.getScreenWidth(activity);
					}
					// The image address travels on the view's tag, and loadInto is given only the
					// view.
					topImage.setTag("http://img.example/lequ/20211214/394e7fdd-fed9-45f8-8d35-3a84f964aaa0.png");
					ImageLoaderFacade.loadInto(topImage);
					String packageName = activity.getPackageName();
					// The positive button colour changes only when the app's package differs from
					// AreaConfig.packageName.
					if (!AreaConfig.packageName.equals(packageName)) {
						dialog.confirmButton.setTextColor(-16731347);
					}
				} else {
					// Two-button variant: one logout button whose listener gets the callback, and
					// a cancel button handled by DialogOkListener without it.
					BaseAlert.BaseAlertBuilder builder = new TwoButtonAlert.TwoButtonAlertBuilder(activity);
					builder.setMessage(PsdkStrings.psdk_log_off_alert_msgnew);
					builder.cancelable = false;
					builder.setPositiveButton(PsdkStrings.psdk_log_off_l, new LogoutSaveClickListener(callback));
					TwoButtonAlert dialog = (TwoButtonAlert) ((BaseAlert.BaseAlertBuilder) builder.setCancelButton(PsdkStrings.psdk_log_off_alert_cancel,
							new DialogOkListener())).create();
					dialog.show();
					dialog.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
					ImageView topImage = dialog.iconView;
					if (activity != null) {
						ScreenUtils.getScreenWidth(activity);
					}
					topImage.setTag("http://img.example/lequ/20211214/394e7fdd-fed9-45f8-8d35-3a84f964aaa0.png");
					ImageLoaderFacade.loadInto(topImage);
				}
			}
		}
	}

	/**
	 * True when the bean's k field equals "1"; a missing bean gives false.
	 */
	@Override
	public boolean isVipRenewByType(String vipType) {
		UserInfo.b vip = PassportUtils.findVipBean(vipType);
		return vip == null ? false : "1".equals(vip.k);
	}

	/**
	 * Sends the current auth cookie together with the given token. The reply goes to a
	 * TokenSaveCallback built on the RegisterManager instance, and the caller gets no result.
	 */
	@Override
	public void upgradeAuthCookie(String token) {
		RegisterManager notifier = RegisterManager.getInstance();
		if (notifier == null) {
			throw null;
		}
		PassportRequest request = PassportApi.getPassportApi().upgradeAuthcookie(PassportUtils.getCookieQencry(), token);
		request.callback = new TokenSaveCallback(notifier);
		PassportApi.getTaskRunner().execute(request);
	}

	@Override
	public String appendUrlParams(String url) {
		return CommonParams.appendCommonParams(url, PassportApi.getAppContext(), 3);
	}

	@Override
	public boolean isLoginProtected() {
		return PassportHelper.isLoginProtected();
	}

	@Override
	public String getVipInfoText(boolean z) {
		return PassportUtil.buildVcodeUrl(z);
	}

	/**
	 * Same callback setup and action choice as openLiteLogin, but the page is opened through
	 * AccountUiHelper.startPhoneAccountAction.
	 */
	@Override
	public void openVerifyLogin(Context context, Callback<String> callback) {
		int action;
		if (callback != null) {
			action = 17;
			LoginState loginState = LoginState.SingletonHolder.instance;
			LoginCallback loginCallback = new LoginCallback() {
				@Override
				public void onLoginFailed() {
					callback.onFail(null);
				}

				@Override
				public void onLoginSuccess() {
					callback.onSuccess("");
				}
			};
			if (loginState == null) {
				throw null;
			}
			UserSession.InstanceHolder.instance.loginCallback = loginCallback;
		} else {
			action = 1;
		}
		AccountUiHelper.startPhoneAccountAction(context == null ? PassportApi.getAppContext() : context, action);
	}

	@Override
	public String getVipDescription(boolean z) {
		return PassportUtil.buildVcodeUrl(z);
	}

	@Override
	@Deprecated
	public void setLoginInfo(String info) {
		LoginState.SingletonHolder.instance.setInfo(info);
	}

	@Override
	public boolean hasNickname() {
		return PassportHelper.hasNickname();
	}

	/**
	 * Requires the found bean's type to equal the requested one and its d field to be "0" or "2";
	 * a missing bean gives false.
	 */
	@Override
	public boolean isVipValidByType(String vipType) {
		UserInfo.b vip = PassportUtils.findVipBean(vipType);
		return vip != null && vipType.equals(vip.g) && ("0".equals(vip.d) || "2".equals(vip.d));
	}

	/**
	 * With a callback, failures still arrive as a PassportExBean. A server failure puts its code
	 * and msg into a new LoginResponse on the bean. A network error gives a bean without one.
	 * Success passes the refreshed login response.
	 */
	@Override
	public void refreshUserInfoByCookie(String authCookie, Callback callback) {
		if (callback == null) {
			PassportApi.getUserInfo(authCookie, false, "", false, null);
		} else {
			PassportApi.getUserInfo(authCookie, false, "", false, new ActionCallback() {
				@Override
				public void onCancel() {
					PassportExBean bean = PassportExBean.obtainDefault();
					callback.onFail(bean);
				}

				@Override
				public void onFailed(String code, String msg) {
					PassportExBean bean = PassportExBean.obtainDefault();
					UserInfo.LoginResponse response = new UserInfo.LoginResponse();
					response.code = code;
					response.msg = msg;
					bean.loginResponse = response;
					callback.onFail(bean);
				}

				@Override
				public void onSuccess() {
					callback.onSuccess(PassportApi.getCurrentUser().getLoginResponse());
				}
			});
		}
	}

	/**
	 * Sends the same verification-state query as requestMobileLoginStatus, but its outcome goes to
	 * ModuleCallbackAdapter rather than to LoginActionState.
	 */
	@Override
	public void queryUserPhone(Callback callback) {
		LoginManager.getInstance().queryVerificationState2(PassportUtils.getCookieQencry(), new ModuleCallbackAdapter(this, callback));
	}

	/**
	 * An empty auth cookie fails at once through onProgress(null) and no request is made.
	 * Otherwise the current time in milliseconds is sent with the cookie, and the JSON result
	 * reaches the callback through YouthNotifyCallback.
	 */
	@Override
	public void queryAppealStatus(Callback<JSONObject> callback) {
		DataCallback dataCallback = new DataCallback() {
			@Override
			public void onProgress(Object error) {
				if (callback != null) {
					callback.onFail(error);
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.onFail(msg);
				}
			}

			@Override
			public void onSuccess(Object data) {
				JSONObject object = (JSONObject) data;
				if (callback != null) {
					callback.onSuccess(object);
				}
			}
		};
		String authCookie = PassportUtils.getCookieQencry();
		if (StringUtils.isEmpty(authCookie)) {
			dataCallback.onProgress(null);
			LoginStatistics.logMessage("PsdkYouthApi----->", "authcookie or secret is null ,so return");
		} else {
			long currentTimeMillis = System.currentTimeMillis();
			PassportRequest request = AppHelperKt.getApi().queryAppealStatus(authCookie, currentTimeMillis);
			request.callback = new YouthNotifyCallback(dataCallback);
			PassportApi.getTaskRunner().execute(request);
		}
	}

	@Override
	public void requestAuthDataWrapped(Callback callback) {
		AppHelperKt.requestAuthData(callback);
	}

	@Override
	public String getVipNameByType(String vipType) {
		UserInfo.b vip = PassportUtils.findVipBean(vipType);
		return vip == null ? "" : vip.c;
	}

	/**
	 * Like every extra method in this class, this looks the extra module up again through
	 * getExtraModule and forwards the call, here to deleteByNameAsync.
	 */
	@Override
	public void requestExtraByKey(String key, Callback callback) {
		getExtraModule().deleteByNameAsync(key, callback);
	}

	@Override
	public void fetchExtraByKey(String key, Callback<String> callback) {
		getExtraModule().getByNameAsync(key, callback);
	}

	/**
	 * Secret and auth cookie must both be non-empty. Otherwise onProgress(null) is called at once and
	 * no request is sent.
	 */
	@Override
	public void verifyYouthPwd(String secret, Callback<JSONObject> callback) {
		DataCallback dataCallback = new DataCallback() {
			@Override
			public void onProgress(Object error) {
				if (callback != null) {
					callback.onFail(error);
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.onFail(msg);
				}
			}

			@Override
			public void onSuccess(Object data) {
				JSONObject object = (JSONObject) data;
				if (callback != null) {
					callback.onSuccess(object);
				}
			}
		};
		String authCookie = PassportUtils.getCookieQencry();
		if (!StringUtils.isEmpty(secret) && !StringUtils.isEmpty(authCookie)) {
			// The reply reaches the callback as a JSONObject through YouthEmptyCallback, the same
			// wrapper that setYouthPwd and modifyYouthPwd use.
			PassportRequest request = AppHelperKt.getApi().verifyYouthPwd(authCookie, secret);
			request.callback = new YouthEmptyCallback(dataCallback);
			PassportApi.getTaskRunner().execute(request);
		} else {
			dataCallback.onProgress(null);
			LoginStatistics.logMessage("PsdkYouthApi----->", "authcookie or secret is null ,so return");
		}
	}

	@Override
	public boolean isVipMonthlyByType(String vipType) {
		UserInfo.b vip = PassportUtils.findVipBean(vipType);
		return vip == null ? false : "3".equals(vip.d);
	}

	/**
	 * Only success is forwarded; the failure and cancel handlers are empty, so the caller hears
	 * nothing in those cases. The request sends fixed type and flag arguments with the current
	 * auth cookie.
	 */
	@Override
	public void verifyStrangeLogin(Callback callback) {
		ActionCallback actionCallback = new ActionCallback() {
			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}

			@Override
			public void onCancel() {}

			@Override
			public void onFailed(String code, String msg) {}
		};
		PassportRequest request = AppHelperKt.getApi().verifyStrangeLogin("ablogin", PassportUtils.getCookieQencry(), "1");
		request.callback = new StrangeLoginCallback(actionCallback);
		PassportApi.getTaskRunner().execute(request);
	}

	/**
	 * Posted as a LoginTypeDispatchTask to the job manager under the "Passport" tag, the same tag
	 * used for the tasks of getMobileLoginInfoAsync and prefetchMobileLogin.
	 */
	@Override
	public void startMobileLogin(Context context, Callback callback) {
		PassportLoginTypeOuterHelper tokenRequest = PassportLoginTypeOuterHelper.INSTANCE;
		JobManagerHolder.post(new LoginTypeDispatchTask(tokenRequest, context, callback), "Passport");
	}

	/**
	 * A cached security phone code is returned at once only when a prefetch is available, the code
	 * is non-empty and a callback exists. In every other case a prefetch starts with the callback
	 * itself, which may be null.
	 */
	@Override
	public void getMobileTokenCached(Context context, Callback callback) {
		if (MobileLoginHelper.isPrefetchAvailable()) {
			String mobileInfo = LoginState.SingletonHolder.instance.securityPhoneCode;
			if (!StringUtils.isEmpty(mobileInfo) && callback != null) {
				callback.onSuccess(mobileInfo);
				return;
			}
		}
		MobileLoginHelper.startPrefetch(context, 3000L, callback);
	}

	@Override
	public void fetchExtra(Callback<String> callback) {
		getExtraModule().getAsyncDefault(callback);
	}

	/**
	 * Sends the constant also returned by getAgentType together with the scan token.
	 * ScanAuthCancelListener handles the reply, and the caller gets no result.
	 */
	@Override
	public void cancelScanAuth(String token) {
		IPassportApi api = AppHelperKt.getApi();
		if (PassportApi.getConfig() == null) {
			throw null;
		}
		PassportRequest request = api.cancelAuthFromScan("YOUR_AGENT_TYPE", token);
		request.callback = new ScanAuthCancelListener();
		PassportApi.getTaskRunner().execute(request);
		LoginStatistics.logMessage("passportModule", "cancel auth from QR scan");
	}

	@Override
	public void loadExtra(Callback callback) {
		getExtraModule().loadAsyncDefault(callback);
	}

	/**
	 * The listener stored in LoginState receives the finger activity's outcome, and onFailed's
	 * second argument, code, is what reaches the callback. The activity launches with 1002,
	 * whereas logoutWithConfirm uses 1001.
	 */
	@Override
	public void startFingerLogin(Callback<String> callback) {
		if (!FingerLoginHelper.isFingerSupported() && callback != null) {
			callback.onFail("");
		}
		LoginState.SingletonHolder.instance.stateListener = new LoginState.StateListener() {
			@Override
			public void onFailed(String msg, String code) {
				if (callback != null) {
					callback.onFail(code);
				}
			}

			@Override
			public void onSuccess(String result) {
				if (callback != null) {
					callback.onSuccess(result);
				}
			}
		};
		PassportFingerLoginActivity.launch(PassportApi.getAppContext(), 1002, false);
	}

	@Override
	public boolean isNicknameAuditing() {
		return PassportUtils.getBooleanValue("key_nickname_auditing", false, "com.iqiyi.passportsdk.SharedPreferences");
	}

	/**
	 * Runs FingerLoginHelper.initFingerLogin and then reports success with null.
	 */
	@Override
	public void prepareFingerLogin(Callback callback) {
		FingerLoginHelper.initFingerLogin();
		if (callback != null) {
			callback.onSuccess(null);
		}
	}

	@Override
	public int getUserLevel() {
		return PassportUtils.getUserLevel();
	}

	@Override
	public void submitExtraByKey(String key, Callback callback) {
		getExtraModule().enableByNameAsync(key, callback);
	}

	/**
	 * Returns the WebView cookie for url. If it is empty, cookies are first written from the
	 * current login response through syncCookies and read again. The second read is returned even
	 * if it is still empty.
	 */
	@Override
	public String getWebviewCookie(String url) {
		if (!PassportApi.isLoggedIn()) {
			LoginStatistics.logMessage("PassportModuleV2-->", "logout, so return");
			return "";
		}
		CookieManager instance = CookieManager.getInstance();
		String cookie = instance.getCookie(url);
		if (StringUtils.isEmpty(cookie)) {
			LoginManager.getInstance().syncCookies(PassportApi.getCurrentUser().getLoginResponse());
			LoginStatistics.logMessage("PassportModuleV2-->", "write default h5 cookie");
			return instance.getCookie(url);
		}
		return cookie;
	}

	@Override
	public boolean canSubscribe(String key) {
		return AppHelperKt.canSubscribe(key);
	}

	@Override
	public long getJoinTime() {
		UserInfo info = PassportApi.getCurrentUser();
		return PassportUtils.hasLoginResponse(info) ? info.getLoginResponse().jointime : 0L;
	}

	/**
	 * Success reports 1. A failure with code "A00000" and message "0" reports 0 through onSuccess.
	 * Any other failure passes its message to onFail, and a cancel passes a fixed text.
	 */
	@Override
	public void checkLoginStatus(Callback<Integer> callback) {
		PassportApi.checkLogin(new ActionCallback() {
			@Override
			public void onCancel() {
				if (callback != null) {
					callback.onFail("login error or network error");
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback == null) {
					return;
				}
				if ("A00000".equals(code) && "0".equals(msg)) {
					callback.onSuccess(0);
				} else {
					callback.onFail(msg);
				}
			}

			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess(1);
				}
			}
		});
	}

	/**
	 * When logged out, fails at once with null. Otherwise the login response is captured before
	 * fetchVipInfo, and on success that same object is inspected: a main or tennis code of
	 * "A00301" fails with "A00301", anything else succeeds. Failure or cancel of the fetch reports
	 * nothing.
	 */
	@Override
	@Deprecated
	public void checkVipStatus(Callback callback) {
		if (!PassportApi.isLoggedIn()) {
			callback.onFail(null);
			return;
		}
		UserInfo.LoginResponse response = PassportApi.getCurrentUser().getLoginResponse();
		LoginManager sessionManager = LoginManager.getInstance();
		ActionCallback actionCallback = new ActionCallback() {
			@Override
			public void onSuccess() {
				if (!"A00301".equals(response.vip.code) && (response.tennisVip == null || !"A00301".equals(response.tennisVip.code))) {
					callback.onSuccess(null);
				} else {
					callback.onFail("A00301");
				}
			}

			@Override
			public void onCancel() {}

			@Override
			public void onFailed(String code, String msg) {}
		};
		if (sessionManager == null) {
			throw null;
		}
		LoginManager.getInstance().fetchVipInfo(false, response, true, null, actionCallback);
	}

	@Override
	public void submitExtraBundle(Bundle bundle, Callback callback) {
		getExtraModule().registerWithBundleAsync(bundle, callback);
	}

	/**
	 * Answers with JSON text in every outcome. Logged out or an empty local cookie gives
	 * login_status "2" and authCookie_status "2". A server code that AuthChecker marks invalid
	 * logs out and gives login_status "3". Success and other failures go to
	 * handleCookieCheckResult with checked set to true. A cancel passes false, which yields
	 * authCookie_status "3".
	 */
	@Override
	public void checkWebviewCookie(String webviewCookie, Callback<String> callback) {
		LoginStatistics.logMessage("PassportModuleV2-->", "checkWebviewCookie start");
		JSONObject result = new JSONObject();
		if (!PassportApi.isLoggedIn()) {
			LoginStatistics.logMessage("PassportModuleV2-->", "checkWebviewCookie is logout ,so return");
			if (callback != null) {
				PassportHelper.putJson(result, "login_status", "2");
				PassportHelper.putJson(result, "authCookie_status", "2");
				PassportHelper.putJson(result, "authCookie", "");
				callback.onSuccess(result.toString());
			}
			return;
		}
		String authCookie = PassportUtils.getCookieQencry();
		if (StringUtils.isEmpty(authCookie)) {
			LoginStatistics.logMessage("PassportModuleV2-->", "checkWebviewCookie local authcookie is empty ,so return");
			if (callback != null) {
				PassportHelper.putJson(result, "login_status", "2");
				PassportHelper.putJson(result, "authCookie_status", "2");
				PassportHelper.putJson(result, "authCookie", "");
				callback.onSuccess(result.toString());
			}
			return;
		}
		PassportApi.getUserInfo(authCookie, false, "", false, new ActionCallback() {
			@Override
			public void onCancel() {
				LoginStatistics.logMessage("PassportModuleV2-->", "checkWebviewCookie result onNetworkError");
				PassportModuleImpl.handleCookieCheckResult(PassportModuleImpl.this, webviewCookie, authCookie, false, callback);
			}

			@Override
			public void onFailed(String code, String msg) {
				LoginStatistics.logMessage("PassportModuleV2-->", "checkWebviewCookie result is : " + msg);
				if (AuthChecker.isCookieInvalidCode(code)) {
					if (callback != null) {
						PassportApi.logout(false, 1);
						PassportHelper.putJson(result, "login_status", "3");
						PassportHelper.putJson(result, "authCookie_status", "2");
						PassportHelper.putJson(result, "authCookie", "");
						callback.onSuccess(result.toString());
					}
					return;
				}
				PassportModuleImpl.handleCookieCheckResult(PassportModuleImpl.this, webviewCookie, authCookie, true, callback);
			}

			@Override
			public void onSuccess() {
				LoginStatistics.logMessage("PassportModuleV2-->", "checkWebviewCookie result is success");
				PassportModuleImpl.handleCookieCheckResult(PassportModuleImpl.this, webviewCookie, authCookie, true, callback);
			}
		});
	}

	@Override
	public void addLoginLog(String record) {
		LogBuffer.getInstance().append(record);
	}

	@Override
	public void cancelFingerCheck() {
		FingerLoginHelper.resetFingerLoginState();
	}

	@Override
	public void startThirdLogin(Context context, int loginType, Callback<String> callback) {
		AppHelperKt.getLoginHandler().startLogin(context, loginType, callback);
	}

	@Override
	public void submitExtraBean(PassportExBean bean, Callback callback) {
		getExtraModule().updateExBeanAsync(bean, callback);
	}

	/**
	 * Same empty-input rule as verifyYouthPwd. A successful reply is reported as an empty string
	 * whatever data it carried.
	 */
	@Override
	public void setYouthPwd(String secret, Callback<String> callback) {
		DataCallback dataCallback = new DataCallback() {
			@Override
			public void onProgress(Object error) {
				if (callback != null) {
					callback.onFail(error);
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.onFail(msg);
				}
			}

			@Override
			public void onSuccess(Object data) {
				String result = (String) data;
				if (callback != null) {
					callback.onSuccess("");
				}
			}
		};
		String authCookie = PassportUtils.getCookieQencry();
		if (!StringUtils.isEmpty(secret) && !StringUtils.isEmpty(authCookie)) {
			PassportRequest request = AppHelperKt.getApi().setYouthPwd(authCookie, secret);
			request.callback = new YouthEmptyCallback(dataCallback);
			PassportApi.getTaskRunner().execute(request);
		} else {
			dataCallback.onProgress(null);
			LoginStatistics.logMessage("PsdkYouthApi----->", "authcookie or secret is null ,so return");
		}
	}

	/**
	 * Already logged in fails with "already login" and sends nothing. Otherwise logs in with the
	 * token through ToastUtils2.loginLastByAuth. Success reports "", failure reports the message,
	 * and a cancel reports an empty string.
	 */
	@Override
	public void crossBridgeLogin(String token, Callback<String> callback) {
		LoginStatistics.logMessage("PassportModuleV2-->", "crossBridgeLogin start");
		if (isLogin()) {
			if (callback != null) {
				callback.onFail("already login");
			}
			return;
		}
		ToastUtils2.loginLastByAuth(false, token, "login_last_by_sync_wechat", new ActionCallback() {
			@Override
			public void onCancel() {
				if (callback != null) {
					callback.onFail("");
				}
				LoginStatistics.logMessage("PassportModuleV2-->", "crossBridgeLogin failed : onNetworkError");
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.onFail(msg);
				}
				LoginStatistics.logMessage("PassportModuleV2-->", "crossBridgeLogin failed : " + code + msg);
			}

			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess("");
				}
				LoginStatistics.logMessage("PassportModuleV2-->", "crossBridgeLogin onSuccess");
			}
		});
	}

	/**
	 * Renews with the caller's token instead of the stored cookie, and the result goes through
	 * ModuleCallbackAdapter.
	 */
	@Override
	public void verifyLogin(String token, Callback callback) {
		ModuleCallbackAdapter verifyCallback = new ModuleCallbackAdapter(this, callback);
		LoginManager.getInstance().renewAuthcookie2(token, verifyCallback, false);
	}

	/**
	 * One-shot: the listener clears LoginState.loginListener after its first success.
	 * startTransModifyInfoPage writes the same slot, so a later call there replaces this listener.
	 */
	@Override
	public void setOnceSuccessListener(Callback<Void> callback) {
		LoginState loginState = LoginState.SingletonHolder.instance;
		loginState.loginListener = new SuccessCallback() {
			@Override
			public void onSuccess(Object result) {
				if (callback != null) {
					callback.onSuccess(null);
				}
				loginState.loginListener = null;
			}
		};
	}

	@Override
	public String getVipSummary(boolean z) {
		return PassportUtil.buildVcodeUrl(z);
	}

	/**
	 * When logged in, fails at once with null. Otherwise a LoginTypeCheckTask is posted under the
	 * "Passport" tag.
	 */
	@Override
	public void getMobileLoginInfoAsync(Context context, Callback callback) {
		if (PassportApi.isLoggedIn()) {
			if (callback != null) {
				callback.onFail(null);
			}
			LoginStatistics.logMessage("PassportModuleV2-->", "getMobileLoginInfoAsync return ,current login");
			return;
		}
		LoginStatistics.logMessage("PassportModuleV2-->", "getMobileLoginInfoAsync");
		PassportLoginTypeOuterHelper tokenRequest = PassportLoginTypeOuterHelper.INSTANCE;
		JobManagerHolder.post(new LoginTypeCheckTask(tokenRequest, context, callback), "Passport");
	}

	@Override
	@Deprecated
	public void setMobileLoginEnabled(boolean enabled) {
		// This value goes to "default_sharePreference", not to the SDK preference file that the
		// other stored flags here use.
		PassportUtils.putBooleanValue("PASSPORT_OPEN_MOBILE_LOGIN", enabled, "default_sharePreference");
	}

	@Override
	public String getBirthday() {
		UserInfo info = PassportApi.getCurrentUser();
		if (info != null && PassportUtils.hasLoginResponse(info)) {
			UserInfo.LoginResponse loginResponse = info.getLoginResponse();
			if (loginResponse != null) {
				String birthday = loginResponse.birthday;
				if (birthday != null) {
					return birthday;
				}
			}
		}
		return "";
	}

	/**
	 * Unlike openLiteLogin, the caller's action is used as given and the final argument is false.
	 * Without a callback the UserSession slot is left as it was, so an earlier caller's callback
	 * can still be reached.
	 */
	@Override
	public void openLiteAccount(Context context, String rpage, int action, Callback<String> callback) {
		if (callback != null) {
			LoginState loginState = LoginState.SingletonHolder.instance;
			LoginCallback loginCallback = new LoginCallback() {
				@Override
				public void onLoginFailed() {
					callback.onFail(null);
				}

				@Override
				public void onLoginSuccess() {
					callback.onSuccess("");
				}
			};
			if (loginState == null) {
				throw null;
			}
			UserSession.InstanceHolder.instance.loginCallback = loginCallback;
		}
		LiteAccountActivity.startWithTitle(context == null ? PassportApi.getAppContext() : context, rpage, action, false);
	}

	@Override
	public void checkExtraByKey(String key, Callback<String> callback) {
		getExtraModule().checkByNameAsync(key, callback);
	}

	/**
	 * The flag is inverted before it reaches PassportApi.logout, with 1 as the second argument.
	 */
	@Override
	public void logout(boolean z) {
		PassportApi.logout(!z, 1);
	}

	/**
	 * The reply is accepted only when both access_token and phone are non-empty. Otherwise
	 * onFailed("null") is called, so the caller's onFail gets the text "null". A request failure
	 * passes its error object through unchanged.
	 */
	@Override
	public void getAtokenAndPhone(Callback callback) {
		ResultCallback resultCallback = new ResultCallback() {
			@Override
			public void onFailed(Object error) {
				LoginStatistics.logMessage("getAtokenAndPhone onFailed:", String.valueOf(error));
				callback.onFail(error);
			}

			@Override
			public void onSuccess(Object result) {
				JSONObject object = (JSONObject) result;
				LoginStatistics.logMessage("PassportModuleV2-->", "getAtokenAndPhone : received");
				String accessToken = object.optString("access_token");
				String phone = object.optString("phone");
				if (!StringUtils.isEmpty(accessToken) && !StringUtils.isEmpty(phone)) {
					callback.onSuccess(object);
				} else {
					onFailed("null");
				}
			}
		};
		// The cookie is appended as the authcookie value and the query ends with "&". The string
		// returned by LoginStatistics.signUrl becomes the request address.
		String url = LoginStatistics.signUrl(new StringBuffer("https://passport.example/apis/user/get_pa_by_authcookie.action?")
				.append("authcookie").append("=").append(PassportUtils.getCookieQencry()).append("&").toString());
		PassportRequest request = new PassportRequest<>();
		request.url = url;
		// No parser: the callback gets the reply's JSON as it came.
		request.method = 1;
		request.secure = true;
		request.callback = resultCallback;
		PassportApi.getTaskRunner().execute(request);
	}

	/**
	 * Same check as hasVip58 and as isVipOfType("58").
	 */
	@Override
	public boolean isVip58() {
		return PassportUtils.isVipTypeActive("58");
	}

	@Override
	public boolean isVipOfType(String vipType) {
		return PassportUtils.isVipTypeActive(vipType);
	}

	@Override
	public void requestExtra(Callback<String> callback) {
		getExtraModule().checkAsyncDefault(callback);
	}

	@Override
	public String getVipCodeByType(String vipType) {
		UserInfo.b vip = PassportUtils.findVipBean(vipType);
		return vip == null ? "" : vip.i;
	}

	@Override
	public void requestLoginData(Callback<String> callback) {
		AppHelperKt.requestLoginData(callback);
	}

	/**
	 * Keyed by the current user id passed to UserSettings.setSwitch, so the value is stored per
	 * user.
	 */
	@Override
	public void setUserSwitch(boolean enabled) {
		UserSettings.setSwitch(PassportUtils.getUserId2(), enabled);
	}

	/**
	 * Installs the same kind of LoginState listener as startFingerLogin, reporting the code on
	 * failure and the result on success.
	 */
	@Override
	public void startFingerVerify(String token, Callback<String> callback) {
		if (!FingerLoginHelper.isFingerSupported() && callback != null) {
			callback.onFail("");
		}
		LoginState.SingletonHolder.instance.stateListener = new LoginState.StateListener() {
			@Override
			public void onFailed(String msg, String code) {
				if (callback != null) {
					callback.onFail(code);
				}
			}

			@Override
			public void onSuccess(String result) {
				if (callback != null) {
					callback.onSuccess(result);
				}
			}
		};
		new UserInfoUpdater();
		if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
			throw null;
		}
	}

	/**
	 * Logs the old, new and current cookies on one line, so the current value can be compared with
	 * the pair passed in.
	 */
	@Override
	public void logAuthCookieChange(String oldCookie, String newCookie) {
		StringBuilder sb = new StringBuilder();
		sb.append("old : ");
		sb.append(oldCookie);
		sb.append(" , new : ");
		sb.append(newCookie);
		sb.append(" , current: ");
		sb.append(PassportUtils.getCookieQencry());
		LoginStatistics.logMessage("authcookie", sb.toString());
	}

	@Override
	public void updateExtraByKey(String key, Callback callback) {
		getExtraModule().flushByNameAsync(key, callback);
	}

	@Override
	public void requestAuthData(Callback<String> callback) {
		AppHelperKt.requestAuthData(callback);
	}

	@Override
	public void updateExtra(Callback<String> callback) {
		getExtraModule().refreshAsyncDefault(callback);
	}

	/**
	 * isOnlyVerify is set even when the key is unsupported or no callback is given. The
	 * receiver is registered only with a callback and a supported key. Each call replaces the
	 * stored receiver and callback.
	 */
	@Override
	public void subscribeWx(String key, Callback<String> callback) {
		boolean supported = AppHelperKt.canSubscribe(key);
		LoginState.SingletonHolder.instance.isOnlyVerify = true;
		if (callback != null) {
			if (!supported) {
				callback.onFail("");
			} else {
				wxSubscribeReceiver = new WxSubscribeReceiver();
				LocalBroadcastManager.getInstance(PassportApi.getAppContext()).registerReceiver(wxSubscribeReceiver, new IntentFilter("BROADCAST_FOR_WX_SUBSCRIBE_CALLBACK"));
				this.wxSubscribeCallback = callback;
			}
		}
	}

	/**
	 * With a callback, a bundle asking for the transparent page while the stored control value
	 * equals 1 ends at once with "cancel" and opens nothing. Any other combination installs a
	 * LoginCallback and launches with action 17. A login failure is also reported through
	 * onSuccess, as "cancel", and success as "success". Without a callback, action stays 1.
	 */
	@Override
	public void openLoginWithTransPage(Context context, Bundle bundle, Callback callback) {
		int action = 1;
		if (callback != null) {
			if ((bundle != null && bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false) ? 1 : 0) == 0
					|| PassportUtils.getIntValue("TRAN_LOGIN_CONTORL_DATA_INFO", 0, "com.iqiyi.passportsdk.SharedPreferences") != 1) {
				action = 0;
			}
			if (action != 0) {
				callback.onSuccess("cancel");
				return;
			}
			action = 17;
			LoginState loginState = LoginState.SingletonHolder.instance;
			LoginCallback loginCallback = new LoginCallback() {
				@Override
				public void onLoginFailed() {
					callback.onSuccess("cancel");
				}

				@Override
				public void onLoginSuccess() {
					callback.onSuccess("success");
					if (LoginState.SingletonHolder.instance == null) {
						throw null;
					}
					// Clearing the slot after success keeps a later login from reaching this
					// callback again; a failure leaves it in place.
					UserSession.InstanceHolder.instance.loginCallback = null;
				}
			};
			if (loginState == null) {
				throw null;
			}
			UserSession.InstanceHolder.instance.loginCallback = loginCallback;
		}
		launchLogin(context, bundle, callback, action);
	}

	/**
	 * When logged out, answers "nologin" through onSuccess. With upgrade_nick set, the page shows
	 * when the info guide is on and the time limit has passed, or unconditionally when
	 * psdk_upgrade_nick_directly is also set. Without upgrade_nick, it shows when the guide is on
	 * and an avatar or nickname exists. The page action is 64 for the upgrade case and 63
	 * otherwise. When the page is not shown, success is reported with null.
	 */
	@Override
	public void startTransModifyInfoPage(Bundle bundle, Callback<String> callback) {
		if (!PassportApi.isLoggedIn()) {
			LoginStatistics.logMessage("startTransModifyInfoPage", "not login");
			if (callback != null) {
				callback.onSuccess("nologin");
			}
			return;
		}
		int forceShow = 1;
		int upgradeNick;
		if (bundle != null && bundle.getBoolean("upgrade_nick")) {
			upgradeNick = 1;
		} else {
			upgradeNick = 0;
		}
		int needShow;
		if (upgradeNick != 0) {
			boolean guideEnabled = PassportHelper.isOpenUserInfoGuide();
			// The last upgrade time is read from a per-user preference file named by
			// PassportHelper.getSpName.
			Long oldTime = PassportUtils.getLongValue("UPGRADE_NICK_NAME_OLD_TIMES", 0L, PassportHelper.getSpName(PassportUtils.getUserId2()));
			Long now = System.currentTimeMillis();
			int limitDays = PassportUtils.getIntValue("UPGRADE_NICK_NAME_LIMIT_DAYS", 0, "com.iqiyi.passportsdk.SharedPreferences");
			// Expired only when the limit is positive and more than limitDays days have passed.
			// With limitDays 7, eight days since the stored time gives 1 and six days gives 0,
			// while limitDays 0 never expires. limitDays*24*60*60 is computed in int before the
			// long multiply, so it stays exact for limits up to 24855 days.
			int expired = limitDays <= 0 || now.longValue() - oldTime.longValue() <= limitDays * 24 * 60 * 60 * 1000L ? 0 : 1;
			if (!guideEnabled || expired == 0) {
				needShow = 0;
			} else {
				needShow = 1;
			}
		} else {
			boolean guideEnabled = PassportHelper.isOpenUserInfoGuide();
			boolean avatarSet = PassportHelper.hasAvatar();
			boolean nicknameSet = PassportHelper.hasNickname();
			if (!guideEnabled || !avatarSet && !nicknameSet) {
				needShow = 0;
			} else {
				needShow = 1;
			}
		}
		int directly = bundle != null && bundle.getBoolean("psdk_upgrade_nick_directly") ? 1 : 0;
		int pageAction = upgradeNick != 0 ? 64 : 63;
		// The forced show applies only when both upgrade_nick and psdk_upgrade_nick_directly are
		// set; otherwise needShow decides.
		if ((upgradeNick == 0 || directly == 0 ? needShow : forceShow) != 0) {
			// The page's result travels through LoginState.loginListener, the slot that
			// setOnceSuccessListener also writes.
			LoginState.SingletonHolder.instance.loginListener = new PassthroughSuccessCallback(this, callback);
			// A null bundle gives empty strings. A bundle that lacks a key gives null, because
			// Bundle.getString returns null for missing keys.
			String rpage = bundle == null ? "" : bundle.getString("rpage");
			String block = bundle == null ? "" : bundle.getString("block");
			String rseat = bundle == null ? "" : bundle.getString("rseat");
			String title = bundle == null ? "" : bundle.getString("title");
			String secondTitle = bundle != null ? bundle.getString("second_title") : "";
			LoginState.SingletonHolder.instance.infoGuideShown = false;
			UserSession.InstanceHolder.instance.nickUpgradeTitle = secondTitle;
			LiteAccountActivity.startWithParams(PassportApi.getAppContext(), false, title, pageAction, rpage, block, rseat, true);
		} else if (callback != null) {
			callback.onSuccess(null);
		}
	}

	/**
	 * Same choice as openLiteLogin: action 17 with a callback, 1 without one. The LoginCallback
	 * clears the UserSession slot after success, so it is not reached again by a later login.
	 */
	@Override
	public void openLogin(Context context, Bundle bundle, Callback callback) {
		int action;
		if (callback != null) {
			action = 17;
			LoginState loginState = LoginState.SingletonHolder.instance;
			LoginCallback loginCallback = new LoginCallback() {
				@Override
				public void onLoginFailed() {
					callback.onFail(null);
				}

				@Override
				public void onLoginSuccess() {
					callback.onSuccess("");
					if (LoginState.SingletonHolder.instance == null) {
						throw null;
					}
					UserSession.InstanceHolder.instance.loginCallback = null;
				}
			};
			if (loginState == null) {
				throw null;
			}
			UserSession.InstanceHolder.instance.loginCallback = loginCallback;
		} else {
			action = 1;
		}
		launchLogin(context, bundle, callback, action);
	}

	/**
	 * A null listener is ignored. The list is created on first use, and a listener added twice is
	 * kept twice.
	 */
	@Override
	@Deprecated
	public void addLoginListener(LoginListener listener) {
		UserSession session = UserSession.InstanceHolder.instance;
		if (session == null) {
			throw null;
		}
		if (listener != null) {
			if (session.loginListeners == null) {
				session.loginListeners = new ArrayList<>();
			}
			session.loginListeners.add(listener);
		}
	}

	@Override
	public boolean hasVip58() {
		return PassportUtils.isVipTypeActive("58");
	}

	@Override
	public boolean hasExtra(String key) {
		return getExtraModule().isSetForKey(key);
	}

	@Override
	public void setCurrentUser(UserInfo info) {
		PassportApi.saveUserInfo(info);
	}

	@Override
	public void handleExtraByKey(String key, Callback callback) {
		getExtraModule().loadByNameAsync(key, callback);
	}

	@Override
	public void handleExtraByType(int type, Callback callback) {
		getExtraModule().requestByCodeAsync(type, callback);
	}

	/**
	 * Any mode other than 1, for example 2 or -1, stores 0.
	 */
	@Override
	public void setSessionMode(int mode) {
		if (mode == 1) {
			LoginManager.getInstance().setVerificationState(1);
		} else {
			LoginManager.getInstance().setVerificationState(0);
		}
	}

	/**
	 * Privacy level 1 reports success with null at once and sends nothing. Otherwise state 0 is
	 * notified before the query, and state 1 first in every outcome. A cancel adds 4; a failure
	 * adds 3 for code "A00101", and 4 with the message otherwise. Success re-reads the privacy
	 * level: 1 notifies 5 and then succeeds, a manual request fails and then notifies 2, and any
	 * other request fails and then notifies 6.
	 */
	@Override
	public void requestMobileLoginStatus(boolean manual, Callback callback) {
		if (PassportUtil.getPrivacyLevel() == 1) {
			if (callback != null) {
				callback.onSuccess(null);
			}
		} else {
			LoginActionState.notifyState(0, null);
			LoginManager.getInstance().queryVerificationState2(PassportUtils.getCookieQencry(), new ActionCallback() {
				@Override
				public void onCancel() {
					LoginActionState.notifyState(1, null);
					LoginActionState.notifyState(4, null);
				}

				@Override
				public void onFailed(String code, String msg) {
					LoginActionState.notifyState(1, null);
					if ("A00101".equals(code)) {
						LoginActionState.notifyState(3, null);
					} else {
						LoginActionState.notifyState(4, msg);
					}
				}

				@Override
				public void onSuccess() {
					LoginActionState.notifyState(1, null);
					if (PassportUtil.getPrivacyLevel() == 1) {
						LoginActionState.notifyState(5, null);
						if (callback != null) {
							callback.onSuccess(null);
						}
					} else if (manual) {
						if (callback != null) {
							callback.onFail(null);
						}
						LoginActionState.notifyState(2, null);
					} else {
						if (callback != null) {
							callback.onFail(null);
						}
						LoginActionState.notifyState(6, null);
					}
				}
			});
		}
	}

	@Override
	public void initExtra() {
		getExtraModule().reset();
	}

	@Override
	public void showReLoginGuide(Context context, String title, String message) {
		GuideReLoginActivity.launch(context, title, message);
	}

	@Override
	public void handleExtraBundle(Bundle bundle, Callback callback) {
		getExtraModule().loginWithBundleAsync(bundle, callback);
	}

	@Override
	public void addCommonParams(TreeMap<String, String> map) {
		ToastUtils2.fillCommonParams(map);
	}

	@Override
	public void sendRequest(PassportRequest request) {
		PassportApi.getTaskRunner().execute(request);
	}

	/**
	 * Blocked login actions stop here. A registered fingerprint opens the finger activity with
	 * 1001 instead of a dialog. Otherwise the dialog's success result ends the finger-register
	 * guide through a local broadcast and logs out with reason 1, saving the token only when the
	 * choice is "save".
	 */
	@Override
	public void logoutWithConfirm(Activity activity) {
		if (LoginActionState.isBlocked()) {
			return;
		}
		if (FingerLoginHelper.isFingerAlreadyRegistered()) {
			PassportFingerLoginActivity.launch(PassportApi.getAppContext(), 1001, false);
		} else {
			showLogoutDialog(activity, new Callback() {
				@Override
				public void onSuccess(Object result) {
					String choice = (String) result;
					LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
					Bundle bundle = new Bundle();
					bundle.putInt("PASSPORT_LOGOUT_REASON", 1);
					bundle.putBoolean("PASSPORT_LOGOUT_SAVE_TOKEN", "save".equals(choice));
					// Passing true here means logoutWithBundle hands false as the first argument
					// to PassportApi.logoutWithFlag.
					PassportModuleImpl.this.logoutWithBundle(true, bundle);
				}
			});
		}
	}

	@Override
	public void queryExtra(Callback callback) {
		getExtraModule().queryAsyncDefault(callback);
	}

	/**
	 * When logged in, nothing is prefetched. When logged out, a GuideDialogTask is posted under
	 * the "Passport" tag.
	 */
	@Override
	public void prefetchMobileLogin(Context context) {
		if (PassportApi.isLoggedIn()) {
			LoginSessionProvider client = PassportApi.getPassportConfig();
			Activity activity = (Activity) context;
			if ((CustomerServiceHandler) client == null) {
				throw null;
			}
			return;
		}
		PassportLoginTypeOuterHelper tokenRequest = PassportLoginTypeOuterHelper.INSTANCE;
		JobManagerHolder.post(new GuideDialogTask(tokenRequest, context), "Passport");
	}

	@Override
	public void queryExtraByKey(String key, Callback callback) {
		getExtraModule().queryByNameAsync(key, callback);
	}

	@Override
	public UserInfo.VipListBean getVipBean(String vipType) {
		return PassportUtils.findVipBean(vipType);
	}

	/**
	 * Returns 10 unless one of two cases applies. A last type of 4 gives 28 when the app helper's
	 * isQqInstalled reports true. A last type of 29 gives 27 when the checked package is
	 * installed.
	 */
	@Override
	public int getOtherLoginWay() {
		Context context = PassportApi.getAppContext();
		LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "getLastLoginAction");
		ThirdPartyAppHelper thirdLogin = ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper;
		int lastAction = PassportHelper.getSportUserType();
		int loginWay = 10;
		if (lastAction != 4) {
			if (lastAction == 29 && StringUtils.isPackageInstalled(context, "com.tencent.mm")) {
				if (thirdLogin == null) {
					throw null;
				}
				loginWay = 27;
				LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "checkOtherLoginWay, return wechat");
			}
		} else {
			if (thirdLogin == null) {
				throw null;
			}
			if (thirdLogin.isQqInstalled(context)) {
				loginWay = 28;
				LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "checkOtherLoginWay, return QQ");
			}
		}
		LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "getLastLoginAction is : " + lastAction);
		return loginWay;
	}

	/**
	 * Packs the title and url with action "webview" into a bundle for the config's handleAction.
	 */
	@Override
	public void openWebview(String title, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("action", "webview");
		bundle.putString("title", title);
		bundle.putString("url", url);
		((CustomerServiceHandler) PassportApi.getPassportConfig()).handleAction(bundle);
	}

	@Override
	@Deprecated
	public void sendLoginStat(int type, String rpage, int loginWay, int result) {
		LoginStatistics.sendMobileLoginFailPingback(type, loginWay, result, rpage);
	}

	@Override
	public void handleExtraBean(PassportExBean bean, Callback<String> callback) {
		getExtraModule().handleExBeanAsync(bean, callback);
	}

	/**
	 * Only the old secret and the auth cookie are checked before sending; newSecret is passed on
	 * as given. Success reports an empty string.
	 */
	@Override
	public void modifyYouthPwd(String secret, String newSecret, Callback<String> callback) {
		DataCallback dataCallback = new DataCallback() {
			@Override
			public void onProgress(Object error) {
				if (callback != null) {
					callback.onFail(error);
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.onFail(msg);
				}
			}

			@Override
			public void onSuccess(Object data) {
				String result = (String) data;
				if (callback != null) {
					callback.onSuccess("");
				}
			}
		};
		String authCookie = PassportUtils.getCookieQencry();
		if (!StringUtils.isEmpty(secret) && !StringUtils.isEmpty(authCookie)) {
			PassportRequest request = AppHelperKt.getApi().modifyYouthPwd(authCookie, secret, newSecret);
			request.callback = new YouthEmptyCallback(dataCallback);
			PassportApi.getTaskRunner().execute(request);
		} else {
			dataCallback.onProgress(null);
			LoginStatistics.logMessage("PsdkYouthApi----->", "authcookie or secret is null ,so return");
		}
	}

	/**
	 * When logged out, answers "nologin" through onSuccess, not onFail. When logged in, requests a
	 * key with the auth cookie and 0, and OptKeyResultCallback handles the reply.
	 */
	@Override
	public void getOptLoginKey(Bundle bundle, Callback<String> callback) {
		if (PassportApi.isLoggedIn()) {
			String authCookie = PassportApi.isLoggedIn() ? PassportUtils.getCookieQencry() : "";
			PassportRequest request = PassportApi.getService(HttpAuthApi.class).generate_opt(authCookie, 0);
			request.callback = new OptKeyResultCallback(this, callback);
			PassportApi.getTaskRunner().execute(request);
		} else {
			callback.onSuccess("nologin");
			LoginStatistics.logMessage("getOptLoginKey", "not login");
		}
	}

	@Override
	public void openLoginPage(Context context, Bundle bundle) {
		openLogin(context, bundle, null);
	}

	/**
	 * A bundle supplies every page option, including actionid with a default of 1, so the action
	 * argument is used only when there is no bundle. For example, openLogin with a callback and a
	 * bundle lacking actionid opens with 1, not 17. noCallback is true exactly when no callback
	 * was given, and the dark-light and background options default to -1.
	 */
	public final void launchLogin(Context context, Bundle bundle, Callback callback, int action) {
		Context targetContext;
		if (context == null) {
			targetContext = PassportApi.getAppContext();
		} else {
			targetContext = context;
		}
		boolean noCallback;
		if (callback == null) {
			noCallback = true;
		} else {
			noCallback = false;
		}
		if (bundle != null) {
			int actionId = bundle.getInt("actionid", 1);
			String title = bundle.getString("title");
			String rpage = bundle.getString("rpage");
			String rseat = bundle.getString("rseat");
			String block = bundle.getString("block");
			int darkLight = bundle.getInt("KEY_CHANGE_UI_DARK_LIGHT", -1);
			boolean skipAuth = StringUtils.getBooleanWithDefault(bundle, "key_skip_iqiyi_auth", false);
			boolean landscape = bundle.getBoolean("key_landscape", false);
			boolean jumpEditInfo = bundle.getBoolean("KEY_PAGE_JUMP_EDIT_INFO", false);
			boolean guideUserInfo = bundle.getBoolean("KEY_GUIDE_USER_INFO_AFTER_LOGIN", false);
			boolean transPage = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
			int transPageBg = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
			// The edit-info jump flag is written to the UserSession singleton before the page is
			// started.
			UserSession.InstanceHolder.instance.jumpToEditInfo = jumpEditInfo;
			LiteAccountActivity.startWithFullParams(targetContext, landscape, title, actionId, rpage, block, rseat, noCallback, skipAuth, darkLight, guideUserInfo, transPage, transPageBg);
		} else {
			LiteAccountActivity.startWithTitle(targetContext, "", action, noCallback);
		}
	}

	/**
	 * Two routes can reach the callback. The LoginCallback installed here reports the last login
	 * way on success unless it is "29", "4" or "2". The mini-program receiver reports the
	 * broadcast's login type. Any earlier receiver is unregistered before the new one is
	 * registered.
	 */
	@Override
	public void openLoginForMiniProgram(Context context, Callback callback, String params) {
		if (context == null) {
			context = PassportApi.getAppContext();
		}
		LoginState loginState = LoginState.SingletonHolder.instance;
		LoginCallback loginCallback = new LoginCallback() {
			@Override
			public void onLoginSuccess() {
				String loginWay = app.login.finger.FingerLoginHelper.getLastLoginWay();
				if (!String.valueOf(29).equals(loginWay) && !String.valueOf(4).equals(loginWay) && !String.valueOf(2).equals(loginWay)) {
					callback.onSuccess(loginWay);
					LoginStatistics.logMessage("PassportModuleV2-->", "openLoginForMiniProgram callback , LoginWay is " + loginWay);
				}
			}
		};
		if (loginState == null) {
			throw null;
		}
		UserSession.InstanceHolder.instance.loginCallback = loginCallback;
		if (miniProgramReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(miniProgramReceiver);
		}
		miniProgramReceiver = new MiniProgramLoginReceiver();
		LocalBroadcastManager.getInstance(context).registerReceiver(miniProgramReceiver, new IntentFilter("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM"));
		miniProgramCallback = callback;
		int loginType = -1;
		int actionId = 17;
		boolean checkFinger = false;
		boolean toastLoginFailed = false;
		// If params does not parse, the defaults stay: actionid 17, loginType -1, toastLoginFailed
		// false and key_check_finger false. Valid JSON without key_check_finger yields true
		// instead, so the two cases differ.
		try {
			JSONObject object = new JSONObject(params);
			actionId = object.optInt("actionid", 17);
			loginType = object.optInt("loginType", -1);
			toastLoginFailed = object.optBoolean("toastLoginFailed", false);
			checkFinger = object.optBoolean("key_check_finger", true);
		} catch (JSONException e) {
			LoginStatistics.logMessage("PBUIHelper--->", "toAccountActivity params error");
		}
		Intent intent = new Intent();
		intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
		intent.putExtra("actionid", actionId);
		intent.putExtra("loginType", loginType);
		intent.putExtra("toastLoginFailed", toastLoginFailed);
		intent.putExtra("key_check_finger", checkFinger);
		// An Activity context starts the page for a result with request code 666; any other
		// context uses startActivity.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 666);
		} else {
			context.startActivity(intent);
		}
	}

	// Reports the cookie state to the web page and syncs the local cookie when it differs.
	public static void handleCookieCheckResult(PassportModuleImpl module, String webviewCookie, String localCookie, boolean checked, Callback callback) {
		// Throws a NullPointerException when module is null.
		if (module == null) {
			throw null;
		}
		JSONObject object = new JSONObject();
		PassportHelper.putJson(object, "login_status", "1");
		PassportHelper.putJson(object, "authCookie", localCookie);
		// login_status is always "1" here. authCookie_status is "1" after a completed check and
		// "3" after a cancelled one, and the local cookie is included either way.
		PassportHelper.putJson(object, "authCookie_status", (!checked ? "3" : "1"));
		if (!checked) {
			LoginStatistics.logMessage("PassportModuleV2-->", "check failed ,so return");
			if (callback != null) {
				callback.onSuccess(object.toString());
			}
		} else if (localCookie.equals(webviewCookie)) {
			LoginStatistics.logMessage("PassportModuleV2-->", "localAuthcookie equals webviewCookie");
			if (callback != null) {
				callback.onSuccess(object.toString());
			}
		} else {
			if (LoginStatistics.isDebugMode()) {
				LoginStatistics.logMessage("PassportModuleV2-->",
						"local webview cookie is : " + LoginManager.getInstance().getH5Cookie() + " webviewCookie is : " + webviewCookie);
			}
			// The stored sync flag is set to false before the sync starts. The outcome goes back
			// through CookieStatusCallback with the same JSON object.
			PassportUtils.putBooleanValue("KEY_RECORD_SYNC_COOKIE_RESULT", false, "com.iqiyi.passportsdk.SharedPreferences");
			LoginManager.getInstance().syncH5Cookie(localCookie, PassportApi.getCurrentUser(), false, new CookieStatusCallback(module, callback, object));
		}
	}

	@Override
	public void requestUserData(Callback<String> callback) {
		AppHelperKt.requestUserData(callback);
	}

	/**
	 * Success reports "success", failure reports the message, and a cancel reports "network
	 * error"; a null callback silences all three.
	 */
	@Override
	public void switchLoginMode(Callback<String> callback, int mode) {
		LoginManager.getInstance().updateUserReach(mode, new ActionCallback() {
			@Override
			public void onCancel() {
				if (callback != null) {
					callback.onFail("network error");
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.onFail(msg);
				}
			}

			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess("success");
				}
			}
		});
	}

	/**
	 * Without a bundle, or when the save extra cannot be read, the reason defaults to 1 and token
	 * saving to true. confirmed is inverted for PassportApi.logoutWithFlag, so the true passed by
	 * logoutWithConfirm arrives as false.
	 */
	@Override
	public void logoutWithBundle(boolean confirmed, Bundle bundle) {
		int reason;
		boolean saveToken;
		if (bundle != null) {
			reason = StringUtils.getIntSafe(bundle, "PASSPORT_LOGOUT_REASON", 1);
			saveToken = true;
			try {
				saveToken = bundle.getBoolean("PASSPORT_LOGOUT_SAVE_TOKEN", true);
			} catch (RuntimeException e) {
				// keep the default when the extra cannot be read
			}
		} else {
			saveToken = true;
			reason = 1;
		}
		PassportApi.logoutWithFlag(!confirmed, saveToken, reason);
	}

	@Override
	public void onAppStart() {}

	@Override
	public void onAppExit() {}

	@Override
	public void openAccountPage(Context context, int action, String rpage, String block) {}

	@Override
	public void openAccountPageWithSource(Context context, String rpage, String block, int action, String source) {}

	@Override
	public void initLogin(Context context, LoginParams config, LoginListener listener) {}

	@Override
	@Deprecated
	public void finishLogin(Activity activity) {}

	@Override
	@Deprecated
	public void removeLoginListener(LoginListener listener) {}

	@Override
	public void clearLoginState() {}

	@Override
	@Deprecated
	public void syncLoginState() {}

	/**
	 * Delivers the KEY_LOGIN_TYPE extra to miniProgramCallback and then unregisters the receiver
	 * stored in the field. It does nothing while that field is null.
	 */
	public class MiniProgramLoginReceiver extends BroadcastReceiver {
		public MiniProgramLoginReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			PassportModuleImpl module = PassportModuleImpl.this;
			if (module.miniProgramReceiver != null) {
				if (module.miniProgramCallback != null) {
					String loginType = intent.getStringExtra("KEY_LOGIN_TYPE");
					PassportModuleImpl.this.miniProgramCallback.onSuccess(loginType);
					LoginStatistics.logMessage("PassportModuleV2-->",
							"openLoginForMiniProgram callback , loginType is " + loginType);
				}
				LocalBroadcastManager.getInstance(context).unregisterReceiver(PassportModuleImpl.this.miniProgramReceiver);
			}
		}
	}

	/**
	 * Turns the broadcast extras into JSON for wxSubscribeCallback and then unregisters the stored
	 * receiver. Missing string extras come back null, and JSONObject.put with a null value leaves
	 * that key out. scene is added only when present, with -1 marking its absence.
	 */
	public class WxSubscribeReceiver extends BroadcastReceiver {
		public WxSubscribeReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			PassportModuleImpl module = PassportModuleImpl.this;
			if (module.wxSubscribeReceiver != null) {
				if (module.wxSubscribeCallback != null) {
					String openId = intent.getStringExtra("openId");
					String templateId = intent.getStringExtra("templateID");
					String action = intent.getStringExtra("action");
					String reserved = intent.getStringExtra("reserved");
					int scene = intent.getIntExtra("scene", -1);
					JSONObject jSONObject = new JSONObject();
					try {
						jSONObject.put("openId", openId);
						jSONObject.put("templateID", templateId);
						jSONObject.put("action", action);
						jSONObject.put("reserved", reserved);
						if (scene != -1) {
							jSONObject.put("scene", scene);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The field is read again and null-checked before the call.
					Callback<String> subscribeCallback = PassportModuleImpl.this.wxSubscribeCallback;
					if (subscribeCallback != null) {
						subscribeCallback.onSuccess(jSONObject.toString());
					}
				}
				LocalBroadcastManager.getInstance(context).unregisterReceiver(PassportModuleImpl.this.wxSubscribeReceiver);
			}
		}
	}
}
