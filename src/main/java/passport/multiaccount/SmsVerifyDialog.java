/*
 * Runs the SMS verification step of an account switch: it sends a code to the stored number, shows
 * a dialog where the code is typed, and drives a resend countdown through CountdownHandler.
 * sendSmsCode can run before the dialog is attached; then a first-send success shows the dialog
 * itself, and later sends come from the resend button or a slide check result. Typed codes pass
 * through SmsCodeInputListener, SmsVerifyCallback and switchAccount, ending in
 * SwitchAccountCallback. The static helpers open other verification pages, and dismissAndFinish
 * closes the dialog together with its activity.
 */
package passport.multiaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import account.callback.RegisterManager;
import account.multi.AccountListener;
import account.multi.MultiAccountManager;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;

import app.helpers.Helpers;
import app.passport.helper.PassportHelper;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.BaseLoginActivity;

import org.json.JSONObject;

import passport.login.SmsCodeResultCallback;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import app.login.sms.CountdownHandler;
import app.login.finger.SwitchLoginHelper;
import app.login.finger.StringUtils;
import account.login.flow.LoginState;

import psdk.view.PDV;
import psdk.view.PTV;
import psdk.view.PVCE;

public class SmsVerifyDialog extends DialogFragment implements CountdownHandler.CountdownListener {
	public BaseLoginActivity activity;

	public View contentView;

	public PVCE codeInput;
	/**
	 * Re-enabled when the countdown finishes, disabled with the remaining count on each tick, and
	 * disabled at the start of every resend.
	 */
	public PTV resendButton;
	/**
	 * Set before showing when the code has already been sent; onCreateView then starts only the
	 * countdown instead of sending.
	 */
	public boolean smsSent = false;
	/**
	 * Reports to this dialog through onTick and onFinish, which may arrive after the dialog is
	 * gone, hence their isAdded checks.
	 */
	public final CountdownHandler handler = new CountdownHandler(this);
	/**
	 * Sent with each code request and to the slide check. Value 30 also selects page type 9 and
	 * finger status 4 in the static page helpers, and it is the only value SmsCodeInputListener
	 * acts on.
	 */
	public int pageAction;
	/**
	 * Read in onCreateView to show the masked number, so it must be set before the dialog is
	 * shown.
	 */
	public String phoneNumber;
	public String areaCode;
	/** Set when the verification was asked for by the finger sign-in. */
	public boolean fromFingerLogin;

	/**
	 * The bundle carries the area code and number plus page_action_vcode, which is 9 when
	 * pageAction is 30 and 0 otherwise. For example, pageAction 30 also sets the shared finger
	 * status to 4 before page 26 opens.
	 */
	public static void showSmsVerifyPage(SmsVerifyDialog dialog, BaseLoginActivity activity, int pageAction, String phoneNumber, String areaCode) {
		Bundle bundle = Helpers.bundleOfPairs("areaCode", areaCode,
				"phoneNumber", phoneNumber);
		int pageType = 0;
		if (pageAction == 30) {
			pageType = 9;
			RegisterManager.getInstance().fingerStatus = 4;
		}
		bundle.putInt("page_action_vcode", pageType);
		activity.openPage26(false, false, bundle);

	}

	@Override
	public void onFinish() {
		if (!isAdded())
			return;
		// The countdown is over, so the resend button becomes usable again with its resend label.
		resendButton.setTextcolorLevel(4);
		resendButton.setEnabled(true);
		resendButton.setText(getString(PassportStrings.psdk_modify_pwd_emailsent_resend));
	}

	public final void sendSmsCode(
			final BaseLoginActivity activity,
			final Fragment fragment,
			String token,
			boolean isFirstSend) {
		// sendSuccess only records whether this is the first send. A first send never touches
		// resendButton, so it works before onCreateView has created it, and on success it shows
		// this dialog. A resend disables the button until the reply.
		final boolean sendSuccess = isFirstSend;
		if (!sendSuccess) {
			resendButton.setEnabled(false);
		}
		activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
		LoginManager smsLoginManager = LoginManager.getInstance();
		// Copied now, so the request uses the values as they are at this moment.
		int pageAction = this.pageAction;
		String phoneNumber = this.phoneNumber;
		String areaCode = this.areaCode;
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onFailed(Object object) {
				Activity hostActivity = activity;
				// Replies for a null or finishing activity are dropped.
				if (hostActivity != null && !hostActivity.isFinishing()) {
					activity.dismissLoading();
					// stop the resend countdown
					handler.sendEmptyMessage(2);
					ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
				}
			}

			@Override
			public void onSuccess(Object object) {
				final JSONObject response = (JSONObject) object;
				Activity hostActivity = activity;
				if (hostActivity == null || hostActivity.isFinishing()) {
					return;
				}
				activity.dismissLoading();
				// Code A00000 shows the dialog or starts the countdown. P00223 starts a slide
				// check unless checkEnvResult's level is 3. P00174 shows the over-limit alert. Any
				// other code shows msg.
				String code = response.optString("code");
				String msg = response.optString("msg");

				final CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;

				if ("A00000".equals(code)) {
					if (sendSuccess) {
						SmsVerifyDialog.this.show(activity.getSupportFragmentManager(),"MultiAccountSmsVerifyDialog-->");
					} else {
						// start the resend countdown
						handler.sendEmptyMessage(1);
					}
				} else if ("P00223".equals(code) && checkEnvResult.getLevel() != 3) {
					// The request code tells the two sends apart: 30007 for a first send and 30008
					// for a resend. onActivityResult matches 30008 to send again with the slide
					// token.
					int requestCode = sendSuccess ? 30007 : 30008;
					AccountUiHelper.startSlideVerify(activity, fragment, requestCode, checkEnvResult.getToken(), SmsVerifyDialog.this.pageAction);

				} else {
					// On a resend, any other reply sends message 2 to the countdown handler, as
					// the failure path does.
					if (!sendSuccess) {
						handler.sendEmptyMessage(2);
					}
					if ("P00174".equals(code)) {
						SmsVerifyDialog dialog = SmsVerifyDialog.this;
						BaseLoginActivity loginActivity = activity;
						int currentPageAction = dialog.pageAction;
						String currentAreaCode = dialog.areaCode;
						String currentPhoneNumber = dialog.phoneNumber;
						// The alert is shown only while the activity is alive. Its text falls back
						// to a default tip when msg is empty, and both button listeners get the
						// field values read just above.
						if (StringUtils.isActivityAlive(loginActivity)) {
							String tips = StringUtils.isEmpty(msg) ? loginActivity.getString(PassportStrings.psdk_sms_over_limit_tips)
									: msg;
							String title = loginActivity.getString(PassportStrings.psdk_title_tip);
							String cancelText = loginActivity.getString(PassportStrings.psdk_btn_cancel);
							String useUpText = loginActivity.getString(PassportStrings.psdk_sms_btn_use_up);
							String otherPhoneText = loginActivity.getString(PassportStrings.psdk_sms_btn_other_phone_up);
							LoginStatistics.sendTracePingback("sxdx_dxsx");
							PassportHelper.showStyledAlertDialog(loginActivity, "", title, tips, useUpText, otherPhoneText, cancelText,
									new OverLimitPrimaryListener(dialog, loginActivity, currentPageAction, currentPhoneNumber, currentAreaCode),
									new OverLimitSecondaryListener(dialog, loginActivity, currentPageAction, currentPhoneNumber, currentAreaCode), null);
						}
					} else {
						ToastUtils2.showText(activity, msg);
					}
				}
			}

		};

		// An empty stored verify token is sent as an empty string.
		String verifyToken = StringUtils.isEmpty(LoginState.SingletonHolder.instance.verifyToken) ? "" : LoginState.SingletonHolder.instance.verifyToken;
		String formattedNumber = StringUtils.getNumericOrEmpty(phoneNumber);
		PassportRequest request;
		// When SMS without a phone number is supported and no account switch is under way, the request carries
		// the auth cookie and no number. Otherwise the normalized, encoded number is sent.
		if (PassportApi.isNoPhoneSmsSupported()) {
			if (!SwitchLoginHelper.enabled) {
				String authCookie = PassportUtils.getCookieQencry();
				request = PassportApi.getPassportApi().getSmsCodeNoPhone(pageAction, areaCode, "1", authCookie, token, verifyToken, "0");
			} else {
				request = PassportApi.getPassportApi().getSmsCodeWithVcode(pageAction, LoginStatistics.rsaEncrypt(formattedNumber), areaCode, "1", "", token, verifyToken);
			}
		} else {
			request = PassportApi.getPassportApi().getSmsCodeWithVcode(pageAction, LoginStatistics.rsaEncrypt(formattedNumber), areaCode, "1", "", token, verifyToken);
		}
		// SmsCodeResultCallback wraps the callback above, whose onSuccess casts the reply to a
		// JSONObject.
		request.callback = new SmsCodeResultCallback(smsLoginManager, callback);
		((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful slide check for a resend (30008) sends again, now with the slide
		// token. The token is null if no data came back.
		if ((requestCode == 30008) && (resultCode == Activity.RESULT_OK)) {
			String slideToken = data == null ? null : data.getStringExtra("token");
			sendSmsCode(activity, this, slideToken, false);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a BaseLoginActivity, since it is cast directly.
		activity = (BaseLoginActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(LayoutRes.psdk_layout_multi_account_dialog, container);
		Dialog dialog = getDialog();
		if (null != dialog.getWindow()) {
			Window window = dialog.getWindow();
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			WindowManager.LayoutParams params = window.getAttributes();
			params.dimAmount = 0.3f;
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			params.gravity = Gravity.CENTER;
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogKeyListener(this));

		codeInput = contentView.findViewById(ViewIds.et_verify_code);
		resendButton = contentView.findViewById(ViewIds.tv_resend);
		PDV cancelButton = contentView.findViewById(ViewIds.psdk_iv_cancel);
		TextView tvPhone = contentView.findViewById(ViewIds.tv_phone);

		// Shows the number masked by StringUtils.formatMaskedPhone, with " **** " as the mask.
		String maskedNumber = StringUtils.formatMaskedPhone(null, phoneNumber, " **** ");
		tvPhone.setText(getString(PassportStrings.psdk_sms_sended, maskedNumber));
		codeInput.setInputFinishListener(new SmsCodeInputListener(this));
		resendButton.setOnClickListener(new ResendClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		if (codeInput != null) {
			// Focuses the code field and asks for the soft keyboard so typing can start at once.
			codeInput.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.showSoftInput(codeInput, 0);
			}
		}
		if (smsSent) {
			// code was already sent, only start the resend countdown
			handler.sendEmptyMessage(1);
		} else {
			// Otherwise the dialog sends its own code as a resend, which disables the resend
			// button until the reply.
			sendSmsCode(activity, this, null, false);
		}
		return contentView;
	}

	@Override
	public void onTick(int current) {
		if (!isAdded())
			return;
		resendButton.setTextcolorLevel(3);
		resendButton.setEnabled(false);
		// The label shows the remaining count passed by the countdown.
		resendButton.setText(getString(PassportStrings.psdk_resend_count, current));
	}

	/**
	 * Builds the same bundle as showSmsVerifyPage, for example page_action_vcode 9 for pageAction
	 * 30, but opens the direct verification page through AccountUiHelper instead of the activity's
	 * page 26.
	 */
	public static void openSmsVerifyPage(SmsVerifyDialog dialog, BaseLoginActivity activity, int pageAction, String phoneNumber, String areaCode) {
		Bundle bundle = Helpers.bundleOfPairs(
				"areaCode", areaCode,
				"phoneNumber", phoneNumber);

		int pageType = 0;
		if (pageAction == 30) {
			pageType = 9;
			RegisterManager.getInstance().fingerStatus = 4;
		}
		bundle.putInt("page_action_vcode", pageType);
		AccountUiHelper.startPhoneUpSmsDirect(activity, bundle);
	}

	public static void switchAccount(SmsVerifyDialog that, AccountListener t, String multiToken) {
		// The manager's verification result ends in a SwitchAccountCallback bound to this dialog.
		SwitchAccountCallback callback = new SwitchAccountCallback(that);
		((MultiAccountManager) t).requestVerification(multiToken, callback);//短信登录成功之后，请求切换账号
	}

	/**
	 * Needs an attached dialog, since activity is set in onAttach. It closes the whole login
	 * activity, not only the dialog.
	 */
	public static void dismissAndFinish(SmsVerifyDialog dialog) {
		dialog.dismiss();
		dialog.activity.finish();
	}
}
