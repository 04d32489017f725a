package callback.login;

import android.app.Activity;
import android.content.DialogInterface;

import psdk.view.OWV;

/**
 * Closes the QQ web sign-in's "cannot sign in" dialog the way its toast form does: the sign-in
 * page finishes when the login state asks for it.
 */
public class QqWebCallback implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public QqWebCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        OWV.finishIfNeeded(activity);
    }
}
