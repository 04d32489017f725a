/*
 * Click handler that switches to SMS login only when the activity's sdkManager is a
 * LiteUpSmsVerifyFragment; any other fragment, or null, makes the click do nothing.
 */
package app.lite.listeners;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.login.sms.BaseLiteFragment;
import account.lite.ui2.LiteUpSmsVerifyFragment;

public class LiteLoginButtonListener implements View.OnClickListener {

    public final LiteAccountActivity activity;

    public LiteLoginButtonListener(LiteAccountActivity liteAccountActivity) {
        activity = liteAccountActivity;
    }

    @Override
    public void onClick(View v) {
        BaseLiteFragment fragment = activity.sdkManager;
        if (fragment instanceof LiteUpSmsVerifyFragment) {
            ((LiteUpSmsVerifyFragment) fragment).goToSmsLogin();
        }
    }
}
