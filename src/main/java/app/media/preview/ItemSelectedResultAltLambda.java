/*
 * Turns the user's pick of one media item into the preview screen's result. A non-null item is
 * placed alone in a list under the add-medias extra, set as an OK result, and the activity
 * finishes. A null item leaves the screen open and shows the activity's stored reason text as a
 * toast.
 */
package app.media.preview;

import android.app.Activity;
import android.content.Intent;

import app.android.ActivityUtilsKt;

import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity;
import com.iqiyi.fry.mediapicker.internal.entity.Item;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectedResultAltLambda extends Lambda<Unit> implements Function1<Item, Unit> {

    public final MediaPickerPreviewActivity activity;

    public ItemSelectedResultAltLambda(final MediaPickerPreviewActivity activity) {
        // The 1 given to Lambda is the arity, matching the single Item argument of invoke.
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(final Item selected) {
        if (selected != null) {
            final Intent intent = new Intent();
            final ArrayList<Item> selectedMedia = new ArrayList<>();
            selectedMedia.add(selected);
            intent.putParcelableArrayListExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD", selectedMedia);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            // Null means the pick was refused, so no result is set and the activity stays on
            // screen.
            ActivityUtilsKt.showToast$default(this.activity, this.activity.mMediaPreviewVO.reasonString, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
