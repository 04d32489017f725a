/*
 * Dialog dismiss listener that passes the stored activity to the presenter's
 * finishActivityIfNeeded, so closing the WeChat strategy dialog may finish that activity.
 */
package app.login.third;

import android.app.Activity;
import android.content.DialogInterface;

public class DismissCallback implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final ThirdLoginPresenter presenter;

    public DismissCallback(ThirdLoginPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.finishActivityIfNeeded(activity);
    }
}
