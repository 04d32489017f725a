/*
 * Mirrors a checkbox into the shared UserSession agreed flag: checking sets it true and unchecking
 * sets it false, so the flag always follows the latest toggle.
 */
package app.zalvofen.auth;

import android.widget.CompoundButton;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

import app.passport.login2.UserSession;

public class ZalvofenCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public ZalvofenCheckedChangeListener(ZalvofenActivity zalvofenActivity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            UserSession.InstanceHolder.instance.agreed = true;
        } else {
            UserSession.InstanceHolder.instance.agreed = false;
        }
    }
}
