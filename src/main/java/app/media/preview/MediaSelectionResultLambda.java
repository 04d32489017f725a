/*
 * Closes the preview and sends back which items were removed and which were added, each list under
 * its own extra. Empty changes on both sides give RESULT_CANCELED and any change gives RESULT_OK.
 * Because finish follows setResult, the caller gets this Intent when the preview closes.
 */
package app.media.preview;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity;
import com.iqiyi.fry.mediapicker.internal.entity.Item;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MediaSelectionResultLambda extends Lambda<Unit> implements Function2<ArrayList<Item>,
        ArrayList<Item>, Unit> {

    public final MediaPickerPreviewActivity activity;

    public MediaSelectionResultLambda(final MediaPickerPreviewActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(final ArrayList<Item> toRemoveList, final ArrayList<Item> toAddList) {
        // A removal alone, such as 1 removed and 0 added, still counts as a change and gives
        // RESULT_OK.
        final int resultCode = toRemoveList.isEmpty() && toAddList.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        final Intent intent = new Intent();
        //移除的资源
        intent.putParcelableArrayListExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE", toRemoveList);
        //添加的资源
        intent.putParcelableArrayListExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD", toAddList);
        this.activity.setResult(resultCode, intent);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
