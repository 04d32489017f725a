/*
 * Click handler that calls the presenter's checkNetworkAndStart; unlike the other verify buttons
 * it sends no pingback.
 */
package account.verify3;

import android.view.View;

public class ShowVerifyClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment presenter;

    public ShowVerifyClickListener(PhoneSafetyInspectionFragment phoneInspectActFragment) {
        presenter = phoneInspectActFragment;
    }

    @Override public void onClick(View v) {
        presenter.checkNetworkAndStart();
    }
}
