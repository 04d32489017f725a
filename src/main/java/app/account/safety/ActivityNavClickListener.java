/*
 * Click handler that asks the host PhoneAccountActivity to go back through handleBack whenever the
 * view it is attached to is tapped.
 */
package app.account.safety;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class ActivityNavClickListener implements View.OnClickListener {
    public final PhoneAccountActivity activity;

    public ActivityNavClickListener(PhoneSecurityFragment fragment, PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
