/*
 * Handles the outcome of an account switch for a login activity, choosing one of four paths from
 * the arguments in this order. A non-empty multiToken asks the MultiAccountManager for
 * verification and closes the activity on success. Code P00606 starts SMS verification for the
 * account stored in LoginState.SingletonHolder.instance. A non-empty msg shows an error dialog.
 * Anything else counts as a timeout.
 */
package passport.multiaccount;

import android.content.DialogInterface;

import account.callback.ActionCallback;
import account.callback.RegisterManager;
import account.login.flow.LoginState;
import account.multi.AccountListener;
import account.multi.MultiAccountManager;
import account.common.ToastUtils2;

import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;

import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;

public class MultiAccountHandler {

	public AccountListener accountSwitcher;
	public String sourceTag;
	public BaseLoginActivity activity;

	public MultiAccountHandler(BaseLoginActivity baseLoginActivity, AccountListener t, String sourceTag) {
		this.activity = baseLoginActivity;
		this.accountSwitcher = t;
		this.sourceTag = sourceTag;
	}

	/**
	 * Order matters: a multiToken wins even when code is P00606. With an empty token, code P00606
	 * and some msg, the SMS path is taken and msg is not shown.
	 */
	public void onSwitchReturn(String code, String msg, String multiToken) {
		if (null == activity) {
			LoginStatistics.logMessage("MultiAccountHandler--->", "onSwitchReturn becauseOf activity == null");
			return;
		}
		if (!StringUtils.isEmpty(multiToken)) {
			activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
			ActionCallback callback = new ActionCallback() {

				@Override
				public void onSuccess() {
					activity.dismissLoading();
					// Names the account chosen in the list, or uses an empty name if none was
					// stored.
					String message = String.format(activity.getString(PassportStrings.psdk_use_account_login), LoginState.SingletonHolder.instance.authResult == null ? "" : LoginState.SingletonHolder.instance.authResult.name);
					ToastUtils2.showText(activity, message);
					activity.finish();
				}

				@Override
				public void onFailed(String code, String message) {
					activity.dismissLoading();
					// Shows the error dialog with no message or code of its own.
					FingerLoginHelper.showErrorDialog(activity, (String) null, (String) null, sourceTag, (DialogInterface.OnDismissListener) null);
				}

				@Override
				public void onCancel() {
					activity.dismissLoading();
					LoginStatistics.sendPassportPingback("psprt_timeout", sourceTag);
					ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
				}
			};

			((MultiAccountManager) accountSwitcher).requestVerification(multiToken, callback);
		} else if ("P00606".equals(code)) {
			//手机端，需要短信验证，然后调短信验证接口
			RegisterManager.getInstance().fingerStatus = 4;
			// Phone and area code stay empty strings when no account is stored.
			String areaCode = "";
			String phoneNumber = "";
			if (LoginState.SingletonHolder.instance.authResult != null) {
				phoneNumber = LoginState.SingletonHolder.instance.authResult.phone;
				areaCode = LoginState.SingletonHolder.instance.authResult.areaCode;
			}
			SmsVerifyDialog dialog = new SmsVerifyDialog();
			// smsSent makes the dialog's onCreateView start only the countdown, because the code
			// is sent here. isFirstSend true makes sendSmsCode show the dialog on A00000 and leave
			// its resend button, which does not exist yet, untouched.
			dialog.smsSent = true;
			dialog.pageAction = 30;
			dialog.phoneNumber = phoneNumber;
			dialog.areaCode = areaCode;
			dialog.sendSmsCode(activity, null, "", true);
		} else if (!StringUtils.isEmpty(msg)) {
			FingerLoginHelper.showErrorDialog(activity, msg, code, sourceTag, null);
		} else {
			LoginStatistics.sendPassportPingback("psprt_timeout", sourceTag);
			ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
		}
	}


}
