package app.account.safety;

import androidx.lifecycle.Observer;

import passport.adselect.SelectAdInfoViewModel;

public class ProtectionStatusConsumer implements Observer {
    public final PhoneSecurityFragment fragment;

    public ProtectionStatusConsumer(PhoneSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        SelectAdInfoViewModel.LinkResult result = (SelectAdInfoViewModel.LinkResult) o;
        // When linked, the switch is set from accountNum. Otherwise the footer is hidden and the
        // switch is left as it was.
        if (result.linked) {
            PhoneSecurityFragment.setAdSwitchChecked(fragment, result.accountNum);
        } else {
            PhoneSecurityFragment.setFooterVisible(fragment, false);
        }
    }
}
