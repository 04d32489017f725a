/*
 * A Runnable that dismisses the host activity's loading indicator, then sets the fragment's
 * adSwitchView to the selected state captured when it was constructed.
 */
package app.account.safety;

public class SetSelectedRunnable implements Runnable {
    public final PhoneSecurityFragment owner;
    public final boolean selected;

    public SetSelectedRunnable(PhoneSecurityFragment fragment, boolean z) {
        this.owner = fragment;
        this.selected = z;
    }

    @Override
    public void run() {
        PhoneSecurityFragment fragment = this.owner;
        fragment.activity.dismissLoading();
        fragment.adSwitchView.setSelected(this.selected);
    }
}
