/*
 * Passes the config reply string to the nickname page's showRecTips. On failure it only logs, so
 * the tips text keeps whatever it already showed.
 */
package app.profile.edit;

import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public class RealInfoTipsCallback implements ResultCallback<String> {
    public final NicknameEditFragment fragment;

    public RealInfoTipsCallback(NicknameEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String tips) {
        NicknameEditFragment.applyRecTips(this.fragment, tips);
    }

    @Override
    public void onFailed(Object result) {
        LoginStatistics.logMessage("PhoneEditRealInfoPage-->", "tips is null ,so return");
    }
}
