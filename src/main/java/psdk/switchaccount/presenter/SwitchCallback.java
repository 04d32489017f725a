/*
 * Reports the user-info fetch that completes an account switch to a weakly held view. Every
 * outcome hides loading; cancel adds a network-error toast, failure shows the error code, and
 * success also sends a trace pingback.
 */
package psdk.switchaccount.presenter;

import app.login.page.PassportStrings;
import account.callback.ActionCallback;
import passport.statistics.LoginStatistics;

import java.lang.ref.WeakReference;

public final class SwitchCallback implements ActionCallback {
    /**
     * Held weakly so a late result does not keep the screen alive; the reference may be cleared by
     * the time a result arrives.
     */
    public final WeakReference viewRef;

    public SwitchCallback(WeakReference weakReference) {
        this.viewRef = weakReference;
    }

    @Override
    public void onCancel() {
        // The reference is read again before each view call because the view can be collected in
        // between.
        SwitchAccountView switchAccountView = (SwitchAccountView) this.viewRef.get();
        if (switchAccountView != null) {
            switchAccountView.hideLoading();
        }
        SwitchAccountView switchAccountView2 = (SwitchAccountView) this.viewRef.get();
        if (switchAccountView2 != null) {
            switchAccountView2.showToast(PassportStrings.psdk_net_err);
        }
    }

    @Override
    public void onFailed(String code, String reason) {
        SwitchAccountView switchAccountView = (SwitchAccountView) this.viewRef.get();
        if (switchAccountView != null) {
            switchAccountView.hideLoading();
        }
        SwitchAccountView switchAccountView2 = (SwitchAccountView) this.viewRef.get();
        if (switchAccountView2 != null) {
            switchAccountView2.showError(code);
        }
    }

    @Override
    public void onSuccess() {
        LoginStatistics.sendTracePingback("switchlgsc");
        SwitchAccountView switchAccountView = (SwitchAccountView) this.viewRef.get();
        if (switchAccountView != null) {
            switchAccountView.hideLoading();
        }
    }
}
