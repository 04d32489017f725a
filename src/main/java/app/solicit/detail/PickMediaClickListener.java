/*
 * Click handler for the upload action on the solicit detail screen. It first checks the login
 * manager: if that is neither initialized nor logged in, the user gets a toast and the login flow.
 * Otherwise a pingback is sent and the media picker activity is started with a request that
 * carries the current activity's feed labels and id, both read from the fragment's view model. The
 * enter animation override runs after either branch.
 */
package app.solicit.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;

import media.picker.data.MediaPickerReqData;
import solicit.model.SolicitActivityData;
import app.editor.LoginManager;
import app.analytics.PingbackReporter;
import common.view.ViewUtils2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PickMediaClickListener extends Lambda implements Function1 {
    public final SolicitDetailFragment fragment;
    
    public PickMediaClickListener(SolicitDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        // The toast and login path is taken only when both checks fail; being initialized or being
        // logged in alone is enough to reach the picker.
        if (!LoginManager.INSTANCE.isInitialized()
                && !LoginManager.INSTANCE.isLoggedIn()) {
            ViewUtils2.showToast(fragment, R.string.not_initialized_yet, 0);
            LoginManager.startLogin(LoginManager.INSTANCE, fragment.getContext(), null, 2);
        } else {
            Context context = fragment.getContext();
            // Without a context, as after detach, no intent can be built, so nothing is launched.
            if (context != null) {
                Intent intent = new Intent(context, MediaPickerSelectActivity.class);
                PingbackReporter.sendBlockShowWithDefaults(
                        PingbackReporter.INSTANCE,
                        "invitationpage", "block",
                        "0", "upload",
                        null, null,
                        null, null, null,
                        null, 1008);
                SolicitActivityData activityData = fragment.getViewModel().activity.getValue();
                String labels;
                // A missing activity and missing labels both fall back to an empty string, so the
                // request never carries null labels.
                if (activityData == null || (labels = activityData.feedLabels) == null) {
                    labels = "";
                }
                SolicitActivityData currentData = fragment.getViewModel().activity.getValue();
                // The LiveData is read a second time here; with no activity loaded the id falls
                // back to 0.
                long id = currentData == null ? 0L : currentData.activityId;
                intent.putExtra(
                        "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                        new MediaPickerReqData(
                                8,
                                true,
                                null, false,
                                null, 0L,
                                null, null,
                                null, null,
                                null, null, false, labels, id, false,
                                false, 106492));
                fragment.startActivity(intent);
            }
        }
        // Applied whether or not an activity was started, including after the login path.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.enter_from_right,
                                               R.anim.anim_hold
            );
        }
        return Unit.INSTANCE;
    }
}
