package app.account.safety;

/**
 * Runs after the ad switch request. It ends the loading and sets the switch to the given state.
 */
public class SetSelectedRunnable implements Runnable {
    public final PhoneUnderLoginFragment owner;
    public final boolean selected;

    public SetSelectedRunnable(PhoneUnderLoginFragment fragment, boolean z) {
        this.owner = fragment;
        this.selected = z;
    }

    @Override
    public void run() {
        PhoneUnderLoginFragment fragment = this.owner;
        PhoneUnderLoginFragment.getHostActivityForEmail(fragment).dismissLoading();
        fragment.adSwitchView.setSelected(this.selected);
    }
}
