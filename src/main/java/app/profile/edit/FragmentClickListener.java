/*
 * Click handler that opens the pendant page for the profile edit fragment it was built with.
 */
package app.profile.edit;

import android.view.View;

public class FragmentClickListener implements View.OnClickListener {
    public final PhoneEditPersonalInfoUI fragment;

    public FragmentClickListener(final PhoneEditPersonalInfoUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PhoneEditPersonalInfoUI.openPendantPage(fragment);
    }
}
