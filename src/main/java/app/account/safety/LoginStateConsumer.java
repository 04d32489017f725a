/*
 * Observer that casts each emitted value to Boolean and sets the fragment's ad switch checked
 * state from it.
 */
package app.account.safety;

import androidx.lifecycle.Observer;

public class LoginStateConsumer implements Observer {
    public final PhoneSecurityFragment fragment;

    public LoginStateConsumer(PhoneSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Boolean loggedIn = (Boolean) o;
        PhoneSecurityFragment.setAdSwitchChecked(fragment, loggedIn.booleanValue());
    }
}
