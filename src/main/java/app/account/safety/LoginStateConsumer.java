package app.account.safety;

import o.o.b0_2;

public class LoginStateConsumer implements b0_2 {
    public final PhoneSecurityFragment fragment;

    public LoginStateConsumer(PhoneSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        // Unboxed directly, so the emitted value must be a non-null Boolean.
        Boolean loggedIn = (Boolean) o;
        PhoneSecurityFragment.setAdSwitchChecked(fragment, loggedIn.booleanValue());
    }
}
