/*
 * Observer that casts each value to SelectAdInfoViewModel.LinkResult and applies it to the
 * fragment's account-manage row, through the fragment's static subtitle setter or its visibility
 * method.
 */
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
        // When linked, the account-manage row shows accountNum. Otherwise the row is hidden.
        if (result.linked) {
            PhoneSecurityFragment.setAccountManageSubtitle(fragment, result.accountNum);
        } else {
            fragment.setAccountManageVisible(false);
        }
    }
}
