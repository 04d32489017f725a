/*
 * On success it copies the bind type from the returned UserBindInfo into the current user's login
 * response; the constructor keeps nothing from the fragment it receives.
 */
package app.account.safety;

import com.iqiyi.passportsdk.model.UserBindInfo;

import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;

public class BindInfoCallback implements ResultCallback {
    public BindInfoCallback(PhoneSecurityFragment owner) {
    }

    @Override
    public void onSuccess(Object result) {
        UserBindInfo info = (UserBindInfo) result;
        PassportApi.getCurrentUser().getLoginResponse().bind_type = info.bindType;
    }

    @Override
    public void onFailed(Object error) {
    }
}
