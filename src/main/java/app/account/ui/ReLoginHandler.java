/*
 * Handles a re-login notice by releasing the app helper held in the passport config, if any, and
 * then launching the guided re-login page with the two strings unchanged.
 */
package app.account.ui;

import android.content.Context;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

import app.passport.helper.PassportNotifier;
import app.passport.bridge.api.LoginSessionProvider;
import passport.session.CustomerServiceHandler;
import passport.runtime.PassportApi;

public final class ReLoginHandler implements PassportNotifier {

    @Override
    public void onReLogin(String str, String str2) {
        LoginSessionProvider passportConfig = PassportApi.getPassportConfig();
        if (passportConfig != null) {
            // The cast requires the config to be a CustomerServiceHandler; any other
            // LoginSessionProvider throws ClassCastException here.
            LoginSessionProvider.AppHelper helper = ((CustomerServiceHandler) passportConfig).appHelper;
            if (helper != null) {
                helper.release();
            }
        }
        // No Context is passed; the page launches even when there is no config or helper.
        GuideReLoginActivity.launch((Context) null, str, str2);
    }
}
