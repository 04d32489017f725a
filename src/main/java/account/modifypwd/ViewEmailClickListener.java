/*
 * Open-mail click handler: it builds the web-mail URL for the stored address and opens it in an
 * external viewer, logging a pingback first.
 */
package account.modifypwd;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import account.callback.RegisterManager;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class ViewEmailClickListener implements View.OnClickListener {

    public final ModifyPwdSentFragment fragment;

    public ViewEmailClickListener(ModifyPwdSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("go2mil", "al_findpwd_input_verification");
        String url = ModifyPwdSentFragment.buildEmailUrl(fragment, RegisterManager.getInstance().deviceToken);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from the application context rather than from an activity
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PassportApi.getAppContext().startActivity(intent);
        } catch (Exception e) {
            LoginStatistics.logFormat("PassportHelper--> ", "jump2SysWebview:%s", new Object[]{e.getMessage()});
        }

    }
}
