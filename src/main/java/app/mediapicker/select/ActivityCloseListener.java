package app.mediapicker.select;

import android.view.View;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;

import app.android.AndroidUtilsKt;
import app.common.template.TemplateUtils;
import app.ui.binding.ActivityBinding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tip dialog handler. Confirm shows loading and then fetches the template again, whose listener
 * hides the loading once it is in or has failed; cancel finishes the activity.
 */
public final class ActivityCloseListener implements TipDialogFragment.TipDialogListener {

    public final MediaPickerSelectActivity activity;

    public ActivityCloseListener(MediaPickerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // binding must be initialised before confirm, or this throws.
        ActivityBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.loadingView.setVisibility(View.VISIBLE);
        // The fetch starts on the main thread 200 ms after the loading view is made visible.
        AndroidUtilsKt.postDelayedOnMainThread(this, 200L, () -> {
                    TemplateUtils.openTemplate(
                            0,
                            MediaPickerSelectActivity.getSelectViewModel(activity).getTitleText(),
                            activity.getPickerModel().getResourceDir(),
                            activity.pendingFragment
                    );
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
