/*
 * Interprets the UAF response of a fingerprint login and routes it onward. An empty response,
 * "cancel" and "no_match" each end in notifyFingerResult, with "no_match" first unbinding the
 * stored fingerprint. Any other text is wrapped as {"uafResponse": ...} and passed to the state
 * listener of the LoginState singleton.
 */
package account.login.fingerprint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import account.login.flow.LoginState;
import account.login.flow.LoginState.StateListener;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

public final class FingerprintUafCallback extends Callback {
	@Override
	public void onSuccess(Object result) {
		String uafResponse = (String) result;
		// uafResponse，成功的json串；cancel，点击取消
		if (StringUtils.isEmpty(uafResponse)) {
			FingerLoginHelper.notifyFingerResult("", "");
			return;
		}

		if ("cancel".equals(uafResponse)) {
			LoginStatistics.sendPassportPingback("psprt_cncl", "check_finger");
			LoginStatistics.sendPassportPingback("psprt_cncl", "finger_login");
			FingerLoginHelper.notifyFingerResult("cancel", "cancel");
			return;
		}

		if ("no_match".equals(uafResponse)) { // no_match：解绑指纹
			passport.finger.FingerLoginHelper.unbindFinger();
			FingerLoginHelper.notifyFingerResult("", "");
			return;
		}

		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("uafResponse", uafResponse);
		JSONObject jsObject = new JSONObject(paramMap);
		String jsonParam = jsObject.toString();

		// If no state listener is registered, a valid response is dropped without any
		// notification.
		StateListener stateListener = LoginState.SingletonHolder.instance.stateListener;
		if (stateListener != null) {
			stateListener.onSuccess(jsonParam);
		}
	}
}
