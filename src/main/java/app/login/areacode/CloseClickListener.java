/*
 * Closes the area-code list screen: every click on the view this listener is attached to calls
 * finish on the activity it was built with.
 */
package app.login.areacode;

import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public class CloseClickListener implements View.OnClickListener {
    public final AreaCodeListActivity activity;

    public CloseClickListener(AreaCodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
