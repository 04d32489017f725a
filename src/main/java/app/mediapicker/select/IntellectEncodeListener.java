/*
 * Encode callback tied to one activity and one item position. When encoding starts, it logs the
 * selection counter and stops the template helper's editor. On completion, it sets the counter to
 * 1 and asks the activity to load the template for the stored position with its cloudCallbacks,
 * which it also stores as pendingFragment. On error, it sets the player view state to 2 and the
 * counter to 0 on the main thread.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.muses.core.IMuseEditor;

import java.util.ArrayList;

import app.helpers.Helpers;
import app.editor.MediaEncoder;
import app.ui.binding.ActivityBinding;
import app.android.AndroidUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class IntellectEncodeListener implements MediaEncoder.EncodeCallback {
    public final int position;
    public final MediaPickerSelectActivity activity;

    public IntellectEncodeListener(MediaPickerSelectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onEncodeStart() {
        String message = "intellect: onEncodeStart state:=";
        String tag = "MediaPickerSelect";
        Helpers.logDebugInt(MediaPickerSelectActivity.selectionCounterOf(this.activity).count, message, tag);
        // Nothing is stopped when the helper or its editor is absent.
        if (this.activity.intellectHelper != null) {
            IMuseEditor museEditor;
            TemplateEditController templateEditController = this.activity.intellectHelper;
            if (templateEditController == null || (museEditor = templateEditController.museEditor) == null) {
                return;
            }
            museEditor.stop();
        }
    }

    @Override
    public void onEncodeComplete(ArrayList<Item> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        MediaPickerSelectActivity.selectionCounterOf(this.activity).count = 1;
        MediaPickerSelectActivity mediaPickerSelectActivity = this.activity;
        int position = this.position;
        // The position captured at construction, not any later selection, decides which template
        // is loaded.
        mediaPickerSelectActivity.loadTemplateInfo(position, mediaPickerSelectActivity.cloudCallbacks);
        mediaPickerSelectActivity.pendingFragment = mediaPickerSelectActivity.cloudCallbacks;
    }

    @Override
    public void onError(String msg, Throwable e) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Posted to the main thread because it touches views. binding must already be initialized,
        // or the posted action throws UninitializedPropertyAccessException.
        AndroidUtilsKt.runOnMainThread(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.playerView.setState(2);
                activity.getSelectionCounter().count = 0;
                return Unit.INSTANCE;
            }
        });
    }
}
