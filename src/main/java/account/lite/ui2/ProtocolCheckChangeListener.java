/*
 * Mirrors the protocol checkbox into the shared UserSession flag; the page passed to the
 * constructor is not kept.
 */
package account.lite.ui2;

import android.widget.CompoundButton;

import app.passport.login2.UserSession;

public class ProtocolCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public ProtocolCheckChangeListener(LiteMobileLoginFragment page) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserSession.InstanceHolder.instance.protocolChecked = isChecked;
    }
}
