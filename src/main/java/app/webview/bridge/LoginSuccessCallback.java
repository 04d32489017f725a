/*
 * Passport callback that, after a successful login refresh, opens the passport screen for the host
 * package and closes the host activity.
 */
package app.webview.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import fingerprint.core.FingerPrintUtils;
import org.velreren.video.module.icommunication.Callback;

public class LoginSuccessCallback extends Callback<UserInfo.LoginResponse> {
    public final QYWebviewCorePanel panel;

    /**
     * Keeps only the panel, whose host activity is used to start the passport screen.
     */
    public LoginSuccessCallback(CustomWebViewClient webView, QYWebviewCorePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse result) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.iqiyi.intent.action.passport."
                    + panel.mHostActivity.getPackageName());
            panel.mHostActivity.startActivity(intent);
            panel.mHostActivity.finish();
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            FingerPrintUtils.logException(e);
        }
    }
}
