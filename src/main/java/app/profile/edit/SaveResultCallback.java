/*
 * Handles the reply to a profile save started from PhoneEditPersonalInfoUI, showing the outcome on
 * the host activity's loading indicator and passing it on to an optional outer callback. A reply
 * of exactly "success" shows a success state and, through SaveSuccessCallback, reports success
 * once the animation finishes. A P00181 reply opens a failure dialog whose dismissal reports
 * failure. Any other reply, or a network failure, shows a failed state and reports failure.
 */
package app.profile.edit;

import android.text.TextUtils;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.StringRes;
import app.login.finger.StringUtils;
import app.ui.loading.ArcLoadingDrawable;

public class SaveResultCallback implements ResultCallback {
    public final PhoneEditPersonalInfoUI fragment;
    public final ResultCallback callback;

    public SaveResultCallback(PhoneEditPersonalInfoUI fragment, ResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // Ignores replies that arrive after the fragment is no longer added.
        if (!fragment.isAdded()) {
            return;
        }

        String result = (String) obj;
        if (TextUtils.isEmpty(result) || !result.equals("success")) {
            if (!TextUtils.isEmpty(result) && result.startsWith("P00181")) {
                // the message to show follows the '#' separator
                int errCodeIndex = result.indexOf('#');
                String failMsg = result.substring(errCodeIndex + 1);
                fragment.activity.dismissLoading();
                PassportHelper.showFailedDialog(fragment.activity, failMsg, new SaveDismissCallback(this));
            }
            else {
                if (StringUtils.isEmpty(result)) {
                    // An empty reply falls back to the generic save-failed text.
                    result = fragment.activity.getString(StringRes.psdk_half_info_save_failed);
                }
                fragment.activity.updateLoadingProgress(false, result, null);

                if (callback != null) {
                    // Failure is reported at once here, whereas onFailed waits for the animation
                    // to finish first.
                    callback.onFailed(null);
                }
            }
        }
        else {
            fragment.activity.updateLoadingProgress(true, fragment.activity.getString(StringRes.psdk_half_info_save_success), new SaveSuccessCallback(this));
        }
    }

    @Override
    public void onFailed(Object result) {
        if (!fragment.isAdded()) {
            return;
        }

        fragment.activity.updateLoadingProgress(false, fragment.getString(StringRes.psdk_tips_network_fail_and_try), new ArcLoadingDrawable.StateListener() {
            public void onStateChange(int from, int to, boolean finish) {
                if (finish && to == 2 && callback != null) {
                    callback.onFailed(null);
                }
            }
        });
    }
}
