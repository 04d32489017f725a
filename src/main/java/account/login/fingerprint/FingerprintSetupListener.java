/*
 * Handles the result of the server step of fingerprint setup and, on success, runs the local UAF
 * registration before binding it. onCancel ends the attempt with a toast and a retry, and onFailed
 * with an error screen. onSuccess takes the UAF request from the RegisterManager singleton and
 * hands it, together with a Callback, to the configured app helper. That Callback either returns
 * to the fingerprint page or wraps the response and starts bindFingerLogin, whose result goes to a
 * SoftFingerprintSetupListener.
 */
package account.login.fingerprint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import account.callback.ActionCallback;
import account.callback.RegisterManager;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.sms.CountdownHandler;
import app.login.ui.BaseLoginActivity;
import app.ui.page.PhoneBasePage;
import passport.session.CustomerServiceHandler;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import account.common.ToastUtils2;

public final class FingerprintSetupListener implements ActionCallback {
	public final BaseLoginActivity activity;
	public final PhoneBasePage flow;
	public final CountdownHandler info;

	public FingerprintSetupListener(BaseLoginActivity activity, PhoneBasePage flow, CountdownHandler info) {
		super();
		this.activity = activity;
		this.flow = flow;
		this.info = info;
	}

	@Override
	public void onCancel() {
		// The retry below passes empty pageAction and pageSource.
		BaseLoginActivity activity = this.activity;
		PhoneBasePage flow = this.flow;
		CountdownHandler info = this.info;
		activity.dismissLoading();
		ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
		FingerLoginHelper.retryFingerSetup(activity, flow, info, "", "");
	}

	@Override
	public void onFailed(String code, String reason) {
		FingerLoginHelper.showSetupError(activity, flow, info, code, reason);
	}

	@Override
	public void onSuccess() {
		BaseLoginActivity activity = this.activity;
		PhoneBasePage flow = this.flow;
		CountdownHandler info = this.info;

		activity.dismissLoading();
		// Captured in a final local before the Callback is built, so later changes to the
		// singleton do not affect this request.
		final String uafRequet = RegisterManager.getInstance().uafRequest;
		RegisterManager.getInstance().isFingerEnabled();

		Callback fingerCallback = new Callback() {
			@Override
			public void onSuccess(Object result) {
				String uafResponse = (String) result;
				// uafResponse，成功的json串；cancel，点击取消
				if (StringUtils.isEmpty(uafResponse)) {

					// An empty response counts as a failed setup: the loading view is hidden, a
					// failure toast is shown and the flow returns to the fingerprint page.
					FingerprintSetupListener.this.activity.dismissLoading();
					ToastUtils2.showToast(FingerprintSetupListener.this.activity, PassportStrings.psdk_finger_set_failed);
					FingerLoginHelper.backToFingerPage(FingerprintSetupListener.this.activity, FingerprintSetupListener.this.flow);
					return;
				}

				// "cancel" sends a cancel pingback and returns to the fingerprint page without a
				// failure toast.
				if ("cancel".equals(uafResponse)) {
					LoginStatistics.sendPassportPingback("psprt_cncl", "check_finger");
					FingerprintSetupListener.this.activity.dismissLoading();
					FingerLoginHelper.backToFingerPage(FingerprintSetupListener.this.activity, FingerprintSetupListener.this.flow);
					return;
				}

				// The loading view shown here is dismissed by SoftFingerprintSetupListener on each
				// of its outcomes while the activity is still reachable.
				FingerprintSetupListener.this.activity.showLoading(
						FingerprintSetupListener.this.activity.getString(PassportStrings.psdk_loading_wait), true);

				// The response is sent as a JSON object with a single uafResponse key, e.g. abc
				// becomes {"uafResponse":"abc"}.
				Map<String, String> paramMap = new HashMap<>();
				paramMap.put("uafResponse", uafResponse);
				JSONObject jsObject = new JSONObject(paramMap);
				String jsonParam = jsObject.toString();

				passport.finger.FingerLoginHelper.bindFingerLogin(jsonParam, 1, new SoftFingerprintSetupListener(activity, flow, info));
			}
		};

		// the finger handler has to be configured
		if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
			throw new NullPointerException();
		}
		((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.doFingerUafRequest(activity, uafRequet, fingerCallback);
	}

}
