/*
 * Turns the result of an account-status request into a success or failure call on an optional
 * ActionCallback. For a non-null response, the code and message are first reported for tracing.
 * Code P01120 is passed on as a failure. Code P00950, when data carries a non-empty uid_enc, is
 * also passed on as a failure, after the second-verify state is updated. Any other code, a null
 * response, or a failed request ends in onSuccess.
 */
package app.account.status;

import org.json.JSONObject;

import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.login.secondverify.LoginSecondVerify;
import app.passport.bridge.http.request.ResultCallback;
import account.callback.ActionCallback;
import app.passport.helper.PassportHelper;

public final class AccountStatusHandler implements ResultCallback {
    public final ActionCallback callback;
    /**
     * Prefix and suffix wrapped around "****" to build a placeholder phone when a P00950 response
     * has none.
     */
    public final String maskPrefix;
    public final String maskSuffix;

    public AccountStatusHandler(ActionCallback actionCallback, String maskPrefix, String maskSuffix) {
        this.callback = actionCallback;
        this.maskPrefix = maskPrefix;
        this.maskSuffix = maskSuffix;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject responseJSON = (JSONObject) obj;
        ActionCallback actionCallback = this.callback;
        // With no callback nothing runs, not even the tracing report.
        if (actionCallback != null) {
            if (responseJSON == null) {
                actionCallback.onSuccess();
                return;
            }
            String responseCode = PassportHelper.getJsonString(responseJSON, "code");
            String responseMessage = PassportHelper.getJsonString(responseJSON, "msg");
            TraceInfo.ActionReporter.report(responseCode, responseMessage, "account_status.action");
            JSONObject data = PassportHelper.getJsonObject(responseJSON, "data");
            if ("P01120".equals(responseCode)) {
                ActionCallback actionCallback2 = this.callback;
                actionCallback2.onFailed("P01120", responseMessage);
            } else if ("P00950".equals(responseCode) && data != null && !StringUtils.isEmpty(PassportHelper.getJsonString(data, "uid_enc"))) {
                // Fill in a masked phone number when the response carries none
                if (StringUtils.isEmpty(PassportHelper.getJsonString(data, "phone"))) {
                    PassportHelper.putJson(data, "phone", StringUtils.formatMaskedPhone(this.maskPrefix, this.maskSuffix, "****"));
                }
                // Runs after the phone fill, so the second-verify update receives data that
                // already holds a phone value.
                LoginSecondVerify.updateSecondVerify(responseCode, data);
                ActionCallback actionCallback3 = this.callback;
                actionCallback3.onFailed("P00950", responseMessage);
            } else {
                this.callback.onSuccess();
            }
        }
    }

    @Override
    public void onFailed(Object obj) {
        ActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            // A failed request is reported as success, and no tracing report is made for it.
            actionCallback.onSuccess();
        }
    }
}
