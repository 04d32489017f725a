package passport.login.outer;

import android.app.Activity;

import passport.runtime.PassportApi;

public class ShowDialogTask implements Runnable {
    public final Activity activity;
    public final String loginJson;


    /**
     * Only the activity and the JSON text are stored. The helper is not kept.
     */
    public ShowDialogTask(PassportLoginTypeOuterHelper helper, Activity activity, String str) {
        this.activity = activity;
        this.loginJson = str;
    }

    @Override
    public void run() {
        // only the client module is looked up; no dialog is opened here
        PassportApi.getPassportConfig();
    }
}
