/*
 * Toggles the fragment's delete mode: each tap calls setDeleteMode with the opposite of
 * isDeleteMode, so successive taps alternate between entering and leaving.
 */
package app.account.ui.switcher;

import android.view.View;

public final class SwitchClickListener implements View.OnClickListener {
    public final AccountSwitchFragment fragment;

    public SwitchClickListener(AccountSwitchFragment accountSwitchFragment) {
        this.fragment = accountSwitchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountSwitchFragment accountSwitchFragment = this.fragment;
        accountSwitchFragment.setDeleteMode(!accountSwitchFragment.isDeleteMode);
    }
}
