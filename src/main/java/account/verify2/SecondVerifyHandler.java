/*
 * Turns login response codes into second-verification UI on a BaseLoginActivity. Code P00950
 * records a trigger entry and opens result page 6105, and P00951 shows a cancel or change-account
 * alert. Any other code, or an activity that is no longer alive, returns false so the caller
 * handles it. handleVerifyCode is the same call with no retry listener.
 */
package account.verify2;

import android.view.View;

import app.login.page.PassportStrings;
import app.login.finger.StringUtils;
import app.login.secondverify.LoginSecondVerify;
import app.login.secondverify.SecondVerifyBean;
import app.login.ui.BaseLoginActivity;
import app.passport.helper.PassportHelper;
import app.passport.login2.RetryListener;
import app.passport.login2.UserSession;
import app.ui.alert.BaseAlert;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

import kotlin.jvm.internal.Intrinsics;

public final class SecondVerifyHandler {
	public final BaseLoginActivity activity;

	public SecondVerifyHandler(BaseLoginActivity activity) {
		Intrinsics.checkParameterIsNotNull(activity, "activity");
		this.activity = activity;
	}

	public final boolean handleVerifyCode(String code, String msg) {
		return handleVerifyCodeWithCallback(code, msg, null);
	}

	public final boolean handleVerifyCodeWithCallback(String code, String msg, final RetryListener retryListener) {
		if (!StringUtils.isActivityAlive(this.activity)) {
			return false;
		}
		if (Intrinsics.areEqual("P00950", code)) {
			// Elder mode skips P00950 handling and returns false before anything is logged or
			// stored.
			if (PassportUtils.isElderMode()) {
				return false;
			}
			SecondVerifyBean secondVerifyBean = LoginSecondVerify.secondVerifyInfo;
			// Entry format is uidEnc, a comma and the current millis; with no verify info, the
			// first part becomes the text null.
			String triggerInfo = (secondVerifyBean != null ? secondVerifyBean.uidEnc : null) + "," + System.currentTimeMillis();
			LoginStatistics.logMessage("PsdkLoginSecondVerify", triggerInfo);
			PassportUtils.putStringValue("TRIGGER_SECOND_VERIFY_USER_INFO", triggerInfo, "com.iqiyi.passportsdk.SharedPreferences");
			// Liveness is checked again before clearing the shared UserSession's
			// secondVerifyPending flag and opening the page.
			if (StringUtils.isActivityAlive(this.activity)) {
				UserSession userSession = ((UserSession.InstanceHolder) null).instance;
				Intrinsics.checkExpressionValueIsNotNull(userSession, "PBLoginFlow.get()");
				userSession.secondVerifyPending = false;
				this.activity.dispatchResultPage(6105, true, false, null);
			}
		} else if (Intrinsics.areEqual("P00951", code)) {
			LoginStatistics.sendTracePingback("viplgctrl_fbd");
			String cancelText = this.activity.getString(PassportStrings.psdk_btn_cancel);
			String changeAccountText = this.activity.getString(PassportStrings.psdk_account_primarydevice_chg_account);
			View.OnClickListener changeAccountListener = new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					// A retry listener takes over the change-account click; without one, result
					// page 6104 opens if the activity is still alive.
					RetryListener listener = retryListener;
					if (listener != null) {
						listener.onRetry();
					} else {
						SecondVerifyHandler secondVerifyHandler = SecondVerifyHandler.this;
						if (StringUtils.isActivityAlive(secondVerifyHandler.activity)) {
							secondVerifyHandler.activity.dispatchResultPage(6104, true, false, null);
						}
					}
				}
			};
			// an empty page name falls back to "psprt_pop"
			if (!StringUtils.isEmpty("")) {
				LoginStatistics.sendTracePingback("");
			} else {
				LoginStatistics.sendTracePingback("psprt_pop");
			}
			BaseAlert.BaseAlertBuilder<?> alert = PassportHelper.createAlertDialog(this.activity, "", msg, cancelText,
					NoOpClickListener.INSTANCE, changeAccountText, changeAccountListener);
			// Green confirm style; touches outside do not cancel, so one of the two buttons must
			// be chosen.
			alert.confirmId = "base_view_alert_n2_confirm_green";
			alert.show().setCanceledOnTouchOutside(false);
		} else {
			return false;
		}
		// true tells the caller this code was handled here.
		return true;
	}

	/**
	 * Cancel-button listener that does nothing, shared as a single instance.
	 */
	public static final class NoOpClickListener implements View.OnClickListener {
		public static final NoOpClickListener INSTANCE = new NoOpClickListener();

		@Override
		public final void onClick(View view) {
		}
	}
}
