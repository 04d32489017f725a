/*
 * Handles the result of the real-name check started on the info page, first dismissing its loading
 * indicator on every path. On success it packs process_id and real_name into a JSON string under
 * youth_json_data and navigates with that Bundle, the same key the appeal page reads back. Failure
 * shows the server message in a dialog, and onProgress toasts a network error.
 */
package youth.appeal;

import android.os.Bundle;

import app.login.page.LoginPageType;
import app.login.ui.NavActivity;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.StringRes;
import account.callback.DataCallback;
import fingerprint.core.FingerPrintUtils;
import account.common.ToastUtils2;
import passport.runtime.PassportApi;

import org.json.JSONException;
import org.json.JSONObject;

public class YouthInfoCallback implements DataCallback<JSONObject> {
    public final YouthInfoPage page;

    public YouthInfoCallback(YouthInfoPage youthInfoPage) {
        this.page = youthInfoPage;
    }

    @Override
    public void onSuccess(JSONObject response) {
        YouthInfoPage.hostOfNameSuccess(this.page).dismissLoading();
        String processId = PassportHelper.getJsonString(response, "process_id");
        String realName = PassportHelper.getJsonString(response, "real_name");
        YouthInfoPage youthInfoPage = this.page;
        Bundle bundle = new Bundle();
        JSONObject data = new JSONObject();
        // A JSONException from put skips navigation entirely; it is only logged and the user stays
        // on the info page.
        try {
            data.put("process_id", processId);
            data.put("real_name", realName);
            bundle.putString("youth_json_data", String.valueOf(data));
            NavActivity navActivity = youthInfoPage.activity;
            LoginPageType loginPageType = LoginPageType.YOUTH_APPEAL_PAGE;
            // The Bundle carries no youth_page_type. Bundle.getInt therefore yields 0 for a page
            // reading it, which on the appeal page selects the photo-and-phone section.
            navActivity.navigateWithDataClearing(43, true, bundle);
        } catch (JSONException e) {
            FingerPrintUtils.logException(e);
        }
    }

    @Override
    public void onFailed(String code, String message) {
        YouthInfoPage.hostOfNameFailure(this.page).dismissLoading();
        PassportHelper.showSignInFailedDialog(this.page.activity, message, null);
    }

    @Override
    public void onProgress(Object data) {
        YouthInfoPage.hostOfNameError(this.page).dismissLoading();
        // The toast uses the PassportApi application context instead of the page's activity.
        ToastUtils2.showToast(PassportApi.getAppContext(), StringRes.psdk_net_err);
    }
}
