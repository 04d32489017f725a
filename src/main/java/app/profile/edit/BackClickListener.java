/*
 * Handles the back button in the top bar of the profile edit screen. It sends a back pingback and
 * hides the keyboard, then asks the hosting activity to go back only while the fragment is still
 * added to it.
 */
package app.profile.edit;

import android.view.View;

import passport.statistics.LoginStatistics;

public class BackClickListener implements View.OnClickListener {
    public final PhoneEditPersonalInfoUI fragment;

    public BackClickListener(final PhoneEditPersonalInfoUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginStatistics.sendPingbackWithBtype("back", "top_navigation_bar", "profile_edit", "");
        fragment.hideKeyboard();
        if (fragment.isAdded()) {
            fragment.activity.handleBack();
        }
    }
}
