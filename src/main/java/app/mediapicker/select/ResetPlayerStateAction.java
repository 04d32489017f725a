/*
 * No-argument action that sets the player view state to 0 and the selection counter to 0, then
 * returns Unit.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;

import app.ui.binding.ActivityBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetPlayerStateAction extends Lambda implements Function0 {
    public final MediaPickerSelectActivity activity;

    public ResetPlayerStateAction(MediaPickerSelectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        ActivityBinding binding = this.activity.binding;
        // binding must be initialized before this runs; otherwise it throws
        // UninitializedPropertyAccessException and neither value changes.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.playerView.setState(0);
        this.activity.getSelectionCounter().count = 0;
        return Unit.INSTANCE;
    }
}
