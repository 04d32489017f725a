package callback.login;

import android.app.Activity;
import android.content.DialogInterface;

import psdk.view.OWV;

/**
 * Closes the Weibo web sign-in's "cannot sign in" dialog the way its toast form does: the sign-in
 * page finishes when the login state asks for it.
 */
public class WeiboWebCallback implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public WeiboWebCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        OWV.finishIfNeeded(activity);
    }
}
