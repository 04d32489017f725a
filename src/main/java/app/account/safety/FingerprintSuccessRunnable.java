/*
 * A Runnable that resets the given text view to unselected, shows the fingerprint-logout success
 * toast using the app context, and marks the fingerprint as not registered through
 * FingerLoginHelper. It keeps the view and the activity but nothing from the fragment passed to
 * its constructor.
 */
package app.account.safety;

import android.widget.TextView;

import app.login.ui.AnimatableLifecycleActivity;
import app.zalrivik.res.StringRes;
import passport.finger.FingerLoginHelper;
import account.common.ToastUtils2;
import passport.runtime.PassportApi;

public class FingerprintSuccessRunnable implements Runnable {
    public final TextView textView;
    public final AnimatableLifecycleActivity host;

    public FingerprintSuccessRunnable(PhoneSecurityFragment fragment, TextView view, AnimatableLifecycleActivity activity) {
        textView = view;
        host = activity;
    }

    @Override
    public void run() {
        textView.setSelected(false);
        ToastUtils2.showToast(PassportApi.getAppContext(), host.getString(StringRes.psdk_logout_finger_success));
        FingerLoginHelper.setFingerAlreadyRegistered(false);
    }
}
