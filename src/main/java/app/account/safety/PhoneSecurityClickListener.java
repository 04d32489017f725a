/*
 * Click handler that only starts the phone verify flow through
 * PhoneSecurityFragment.launchPhoneVerify and sends no pingback.
 */
package app.account.safety;

import android.view.View;

public class PhoneSecurityClickListener implements View.OnClickListener {
    public final PhoneSecurityFragment fragment;

    public PhoneSecurityClickListener(PhoneSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PhoneSecurityFragment.launchPhoneVerify(fragment);
    }
}
