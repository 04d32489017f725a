/*
 * Implements the AccountActions callbacks by routing each one to passport helpers, shared
 * singletons and request services. The lifecycle-named methods decide what a LiteAccountActivity
 * does next. They check the user-info guide switch and whether a nickname or icon is still needed,
 * then show an edit-info fragment, hide loading or finish the activity. The device and phone
 * methods build PassportRequest objects from the extra-API or device-API services, attach a result
 * callback, and hand them to the task runner cast to HttpProxy. Several methods branch on
 * RegisterManager's userId being "1", which picks 25 over 24 or the _edit string variants.
 */
package account.flow;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.mdevice.IMdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import app.account.ui.AccountActions;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.ui.AnimatableLifecycleActivity;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import app.passport.bridge.PassportUtil;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import app.profile.edit.EditInfoUtils;
import app.zalrivik.res.StringRes;
import account.lite.ui.ConfirmDialogHelper;
import account.lite.ui.GuideUserInfoFragment;
import account.lite.ui.LiteUserInfoFragment;
import account.lite.ui.NicknameEditUI;
import account.callback.ActionCallback;
import account.callback.RegisterManager;
import account.callback.RetryCallback;
import account.login.flow.LoginManager;
import account.login.flow.LoginState;
import account.verify.DeviceHolder;
import account.verify.PhoneReplaceCallback;
import passport.bind.callback.BindStateCallback;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * 接口实现类
 */
public class AccountServiceImpl implements AccountActions {
	@Override
	public void onCreate(final LiteAccountActivity liteAccountActivity) {
		// Shows the confirm dialog with an empty message on the lite activity; nothing else
		// happens on create.
		ConfirmDialogHelper.show(liteAccountActivity, "", true);
	}

	@Override
	public void onDestroy(final LiteAccountActivity liteAccountActivity) {
		// Acts only when the guide switch is on; with it off the activity is left untouched,
		// unlike onResume, which hides loading in that case.
		if (PassportHelper.isOpenUserInfoGuide()) {
			if (PassportHelper.needsNick() || PassportHelper.needsIcon()) {
				new LiteUserInfoFragment().showInActivity(liteAccountActivity, "LiteTransparentUserInfo");
				LoginStatistics.logMessage("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew");
			} else {
				PassportHelper.hideLoading(liteAccountActivity);
			}
		}
	}

	@Override
	public void onFinish(final LiteAccountActivity liteAccountActivity) {
		NicknameEditUI.newInstance("", false, true).showInActivity(liteAccountActivity, "LiteSingleNicknameUI");
		LoginStatistics.logMessage("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew");
		// Stores the current time in milliseconds under UPGRADE_NICK_NAME_OLD_TIMES in a
		// preference file named from the current user id, so each user keeps a separate timestamp.
		final Long valueOf = System.currentTimeMillis();
		final String spName = PassportHelper.getSpName(PassportUtils.getUserId2());
		PassportUtils.putLongValue("UPGRADE_NICK_NAME_OLD_TIMES", valueOf, spName);
	}

	@Override
	public void onResume(final LiteAccountActivity liteAccountActivity) {
		// Reads the shared UserSession through its holder's static field. An existing user sets
		// the risk-checked flag on LoginState and a new user sets the agreement-checked flag, so
		// one of the two is set per call.
		if (!((UserSession.InstanceHolder) null).instance.newUser) {
			LoginState.SingletonHolder.instance.isRiskChecked = true;
		} else {
			LoginState.SingletonHolder.instance.isAgreementChecked = true;
		}
		// Loading is hidden on every path except the one that shows the guide fragment.
		if (PassportHelper.isOpenUserInfoGuide()) {
			if (PassportHelper.needsNick() || PassportHelper.needsIcon()) {
				new GuideUserInfoFragment().showInActivity(liteAccountActivity, "LiteGuidUserInfoUI");
				LoginStatistics.logMessage("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew");
			} else {
				PassportHelper.hideLoading(liteAccountActivity);
			}
		} else {
			PassportHelper.hideLoading(liteAccountActivity);
		}
	}

	@Override
	public void onPause(final LiteAccountActivity liteAccountActivity) {
		// Unlike onResume, the non-guide paths finish the activity instead of hiding loading, and
		// log which of the two reasons applied; the early return keeps the activity open while the
		// guide fragment is up.
		if (PassportHelper.isOpenUserInfoGuide()) {
			if (PassportHelper.needsNick() || PassportHelper.needsIcon()) {
				new GuideUserInfoFragment().showInActivity(liteAccountActivity, "LiteGuidUserInfoUI");
				LoginStatistics.logMessage("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew");
				return;
			}
			liteAccountActivity.finish();
			LoginStatistics.logMessage("LiteSelfInfoShowHelper", "enter default, so finish");
		} else {
			liteAccountActivity.finish();
			LoginStatistics.logMessage("LiteSelfInfoShowHelper", "switch is  off, so finish");
		}
	}

	@Override
	public void bindNavigator(final NavActivity navActivity) {
		// Prepares edit info before launching MultiEditInfoActivity, then finishes the navigator
		// so it is not left under the new screen.
		StringUtils.prepareEditInfo(navActivity);
		navActivity.startActivity(new Intent(navActivity, MultiEditInfoActivity.class));
		navActivity.finish();
	}

	@Override
	public boolean isLoggedIn() {
		// True only when the guide-after-register switch is on and EditInfoUtils reports a valid
		// status; if passport settings are null at that point, throw null raises a
		// NullPointerException instead of returning.
		if (PassportHelper.isGuideEditUserInfoAfterRegister() && EditInfoUtils.isValidStatus()) {
			if (PassportApi.getPassportSettings() == null) {
				throw null;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean isVisible() {
		// Same check as isLoggedIn plus the EditInfoUtils.enabled flag written by setEnabled, so
		// setEnabled(false) makes this false while isLoggedIn can stay true.
		if (PassportHelper.isGuideEditUserInfoAfterRegister() && EditInfoUtils.isValidStatus() && EditInfoUtils.enabled) {
			if (PassportApi.getPassportSettings() == null) {
				throw null;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// Writes a static flag, so the value is shared by every instance and read back by
		// isVisible.
		EditInfoUtils.enabled = enabled;
	}

	@Override
	public void handleRetry(final boolean b, final String s, final String s2, final String s3, final RetryCallback retryCallback) {
		String loginToken;
		String needCheckPass;
		// A null RegisterManager instance ends the call with a NullPointerException before any
		// request is built.
		if (RegisterManager.getInstance() == null) {
			throw null;
		}
		loginToken = app.passport.login2.LoginManager.getInstance().verifyToken;
		// With b true or no stored verify token, the request sends needCheckPass "1" and an empty
		// token; otherwise it sends the token and an empty needCheckPass, so exactly one of the
		// two is non-empty.
		if (b || TextUtils.isEmpty(loginToken)) {
			needCheckPass = "1";
			loginToken = "";
		} else {
			needCheckPass = "";
		}
		// s3 goes both into the request and into PhoneReplaceCallback; the callback is attached
		// before executeWithIp so the response reaches retryCallback through it.
		final PassportRequest replacePhone = PassportApi.getService(IPassportExtraApi.class).replacePhone(PassportUtils.getCookieQencry(), s, s2, s3, "1", loginToken, needCheckPass, "");
		replacePhone.callback = new PhoneReplaceCallback(s3, retryCallback);
		((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(replacePhone, null);
	}

	@Override
	public void openLoginPage(final BaseLoginActivity baseLoginActivity, final String s, final String s2, final String s3, final String s4) {
		// Loading is shown before deleteDevice is called, and both callbacks dismiss it as their
		// first step.
		baseLoginActivity.showLoading(null, true);
		MdeviceApiNew.deleteDevice(s, s2, s4, s3, (ResultCallback) new ResultCallback<JSONObject>() {
			@Override
			public void onFailed(final Object o) {
				baseLoginActivity.dismissLoading();
				// Only a PhoneUpSmsDirectActivity is closed on failure; other login activities
				// stay open with the network-error toast.
				if (baseLoginActivity instanceof PhoneUpSmsDirectActivity) {
					baseLoginActivity.finish();
				}
				ToastUtils2.showToast(PassportApi.getAppContext(), StringRes.psdk_net_err);
			}

			@Override
			public void onSuccess(final JSONObject jsonObject) {
				baseLoginActivity.dismissLoading();
				final String jsonString = PassportHelper.getJsonString(jsonObject, "code");
				final String jsonString2 = PassportHelper.getJsonString(jsonObject, "msg");
				// Response code A00000 counts as success and moves on to onSecondaryPageA; any
				// other code shows the server's msg and, for PhoneUpSmsDirectActivity, closes it.
				if ("A00000".equals(jsonString)) {
					baseLoginActivity.onSecondaryPageA(true, true, null);
				} else {
					ToastUtils2.showToast(PassportApi.getAppContext(), jsonString2);
					if (baseLoginActivity instanceof PhoneUpSmsDirectActivity) {
						baseLoginActivity.finish();
					}
				}
			}
		});
	}

	@Override
	public void requestData(final String s, final String s2, final String s3, final ResultCallback<JSONObject> resultCallback) {
		// Uses the fixed value 52 and passes s2 ahead of s.
		MdeviceApiNew.unbindMdevice(52, s2, s, s3, resultCallback);
	}

	@Override
	public void requestJson(final String s, final String s2, final String s3, final ResultCallback<JSONObject> resultCallback) {
		// Picks 25 when RegisterManager's userId is "1" and 24 otherwise, the same choice
		// requestLogin makes.
		MdeviceApiNew.setMdevice("1".equals(RegisterManager.getInstance().userId) ? 25 : 24, s2, s, s3, (ResultCallback) resultCallback);
	}

	@Override
	public void sendCode(final int n, final String s, final String s2, final String s3, final ResultCallback<Void> resultCallback) {
		int n2;
		// Maps n to two request values: 18 gives 29 and 50 with sBindToken, 19 gives 4 and 50 with
		// sBindToken, 20 gives 29 and 51 with sUnBindToken, and 21 or any other value gives 4 and
		// 51 with sUnBindToken.
		if (n == 18 || n == 20) {
			n2 = 29;
		} else {
			n2 = 4;
		}
		String sUnBindToken;
		int intValue;
		if (n == 18 || n == 19) {
			intValue = 50;
			sUnBindToken = BindInfo.sBindToken;
		} else {
			intValue = 51;
			sUnBindToken = BindInfo.sUnBindToken;
		}
		// s3 is RSA-encrypted through LoginStatistics.rsaEncrypt before sending; n2 and intValue
		// are sent as strings and also handed to BindStateCallback with resultCallback.
		final PassportRequest verifyAndBind = PassportApi.getService(IPassportExtraApi.class).verifyAndBind(PassportUtils.getCookieQencry(), n2 + "", LoginStatistics.rsaEncrypt(s3), intValue + "", "1", s2, s, sUnBindToken);
		verifyAndBind.callback = new BindStateCallback(resultCallback, n2, intValue);
		((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(verifyAndBind, null);
	}

	@Override
	public boolean handleResult(final BaseLoginActivity baseLoginActivity, final int n, final String s) {
		// Claims codes 3474 to 3477, requests an auth code for the stored phone, and returns true.
		// The pairs are 3474 with 50/18, 3475 with 50/19, 3476 with 51/20 and 3477 with 51/21. Any
		// other code returns false, so the caller handles it.
		switch (n) {
			default: {
				return false;
			}
			case 3474: {
				PassportHelper.requestAuthCode(baseLoginActivity, PassportUtils.getPhone(), s, 50, 18, "setting_account");
				return true;
			}
			case 3475: {
				PassportHelper.requestAuthCode(baseLoginActivity, PassportUtils.getPhone(), s, 50, 19, "setting_account");
				return true;
			}
			case 3476: {
				PassportHelper.requestAuthCode(baseLoginActivity, PassportUtils.getPhone(), s, 51, 20, "setting_account");
				return true;
			}
			case 3477: {
				PassportHelper.requestAuthCode(baseLoginActivity, PassportUtils.getPhone(), s, 51, 21, "setting_account");
				return true;
			}
		}
	}

	@Override
	public void navigateWithParams(final NavActivity navActivity, final String s, final String s2) {
		String s3;
		String text;
		// The userId "1" branch picks the _edit title and text; on dismissal a bundle with s as
		// areaCode and s2 as phoneNumber is passed to page 20 with data clearing.
		if ("1".equals(RegisterManager.getInstance().userId)) {
			s3 = navActivity.getString(StringRes.psdk_account_primarydevice_setsuccuss_edit);
			text = navActivity.getString(StringRes.psdk_account_primarydevice_setsuccusstext_edit);
		} else {
			s3 = navActivity.getString(StringRes.psdk_account_primarydevice_setsuccuss);
			text = navActivity.getString(StringRes.psdk_account_primarydevice_setsuccusstext);
		}
		FingerLoginHelper.showSuccessDialog(navActivity, s3, text, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialogInterface) {
				final Bundle bundle = new Bundle();
				bundle.putString("areaCode", s);
				bundle.putString("phoneNumber", s2);
				// primary device page
				navActivity.navigateWithDataClearing(20, true, bundle);
			}
		});
	}

	@Override
	public void attachAnimation(final AnimatableLifecycleActivity animatableLifecycleActivity, final String s, final String s2) {
		String s3;
		String text;
		// Same string choice as navigateWithParams, but dismissal goes through
		// PrimaryDeviceDismissListener, which takes s as phoneNumber and s2 as areaCode, the
		// reverse of navigateWithParams.
		if ("1".equals(RegisterManager.getInstance().userId)) {
			s3 = animatableLifecycleActivity.getString(StringRes.psdk_account_primarydevice_setsuccuss_edit);
			text = animatableLifecycleActivity.getString(StringRes.psdk_account_primarydevice_setsuccusstext_edit);
		} else {
			s3 = animatableLifecycleActivity.getString(StringRes.psdk_account_primarydevice_setsuccuss);
			text = animatableLifecycleActivity.getString(StringRes.psdk_account_primarydevice_setsuccusstext);
		}
		FingerLoginHelper.showSuccessDialog(animatableLifecycleActivity, s3, text, new PrimaryDeviceDismissListener(animatableLifecycleActivity, s, s2));
	}

	@Override
	public void requestLogin(final String s, final ActionCallback actionCallback) {
		// Sends the RegisterManager authToken, s, the login token, the cookie, 25 or 24 chosen by
		// userId, and "1".
		final PassportRequest setOrChangeMainDevice = PassportApi.getService(IMdeviceApi.class).setOrChangeMainDevice(RegisterManager.getInstance().authToken, s, LoginManager.getInstance().getLoginToken(), PassportUtils.getCookieQencry(), "1".equals(RegisterManager.getInstance().userId) ? 25 : 24, "1");
		// A 5000 timeout with zero retries allows a single attempt; CheckEnvCallback wraps
		// actionCallback to receive the outcome.
		setOrChangeMainDevice.timeout = 5000;
		setOrChangeMainDevice.retryCount = 0;
		setOrChangeMainDevice.callback = (ResultCallback)new RegisterManager.CheckEnvCallback(actionCallback);
		((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(setOrChangeMainDevice, null);
	}

	@Override
	public boolean isEnabled() {
		return ToastUtils2.isMdeviceEnabled();
	}

	@Override
	public boolean isBusy() {
		final boolean equals = false;
		// True only when device info is held, the master-device switch is open, the OPEN_EDIT_PWD
		// preference is true (default false), and the device status is 1; any missing condition
		// yields false.
		if (DeviceHolder.Singleton.instance.deviceInfo != null) {
			boolean booleanValue = equals;
			if (PassportUtil.isMasterDeviceOpen()) {
				PassportApi.getAppContext();
				booleanValue = PassportUtils.getBooleanValue("OPEN_EDIT_PWD", false, "default_sharePreference");
			}
			if (booleanValue && DeviceHolder.Singleton.instance.deviceInfo.getStatus() == 1) {
				return true;
			}
		}
		return false;
	}
}
