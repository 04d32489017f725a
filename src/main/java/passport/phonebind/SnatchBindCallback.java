/*
 * Handles the snatch-bind response: only code A00000 counts as success and starts a re-login with
 * the login cookie, finished by PhoneRebindCallback. A request failure or any other code shows the
 * change-phone failure toast.
 */
package passport.phonebind;

import app.login.page.PassportStrings;
import app.login.ui.NavActivity;

import org.json.JSONObject;

import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;

import app.passport.bridge.http.request.ResultCallback;

public class SnatchBindCallback implements ResultCallback {

    public final PhoneBindNewUserUI host;

    public SnatchBindCallback(PhoneBindNewUserUI host) {
        this.host = host;
    }

    @Override
    public void onFailed(Object object) {
        PhoneBindNewUserUI.showMessage(host, PassportStrings.psdk_account_changephone_setfail);
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject response = (JSONObject) object;
        // optString returns an empty string when code is absent, so such a response takes the
        // failure branch.
        String code = response.optString("code");
        if ("A00000".equals(code)) {
            NavActivity page = PhoneBindNewUserUI.getHostActivity(host);
            PassportApi.requestLogin(PassportUtils.getCookieQencry(), new PhoneRebindCallback(host, page));
        } else {
            PhoneBindNewUserUI.showMessage(host, PassportStrings.psdk_account_changephone_setfail);
        }
    }
}
