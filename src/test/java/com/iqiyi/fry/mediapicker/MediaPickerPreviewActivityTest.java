package com.iqiyi.fry.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.iqiyi.jiandan.R;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The preview of the picked media, as the media picker opens it for one of its selected items
// (MediaPickerSelectActivity.onItemRemoved), under the app.
@RunWith(RobolectricTestRunner.class)
public class MediaPickerPreviewActivityTest {

    private static Item video(long id) {
        return new Item(id, "video/mp4", "clip" + id, Uri.parse("content://media/external/video/media/" + id), 1000L, 3000L,
            0, 0, "/sdcard/clip" + id + ".mp4", true, "", null, null, Item.DownloadStatus.STATUS_WAITING, 0, "", 0, null, null);
    }

    @Test
    public void showsTheSelectionFromTheTappedItem() {
        ArrayList<Item> selected = new ArrayList<>();
        selected.add(video(1));
        selected.add(video(2));
        Intent intent = new Intent()
            .putExtra("key_selection_mode", "key_source_mode_selected")
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM", selected.get(1))
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", selected.get(1).getUri().toString())
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", selected.get(1).getLocalPath())
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ISLOCAL", true)
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
            .putExtra("key_media_selected", true)
            .putExtra("key_current_selectable", true)
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS", selected)
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_INDEX", 1)
            .putParcelableArrayListExtra("key_media_selected_items", selected);
        MediaPickerPreviewActivity activity = Robolectric.buildActivity(MediaPickerPreviewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, activity.binding.viewPager.getAdapter().getItemCount());
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
    }

    // PreviewAdapter2 (the "selected" preview): the user picks a clip that was not selected, drops it
    // again and closes the preview. Nothing changed, so neither list may name it (before the mend it was
    // in both, and the picker removed and then re-added the clip the user dropped).
    @Test
    public void aClipPickedAndDroppedAgainIsReportedAsNoChange() {
        ArrayList<Item> items = new ArrayList<>();
        items.add(video(1));
        items.add(video(2));
        ArrayList<Item> selected = new ArrayList<>();
        selected.add(items.get(0));
        Intent intent = new Intent()
            .putExtra("key_selection_mode", "key_source_mode_selected")
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM", items.get(1))
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", items.get(1).getUri().toString())
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", items.get(1).getLocalPath())
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ISLOCAL", true)
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
            .putExtra("key_media_selected", false)
            .putExtra("key_current_selectable", true)
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS", items)
            .putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_INDEX", 1)
            .putParcelableArrayListExtra("key_media_selected_items", selected);
        MediaPickerPreviewActivity activity = Robolectric.buildActivity(MediaPickerPreviewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView pages = (RecyclerView) activity.binding.viewPager.getChildAt(0);
        if (pages.findViewHolderForAdapterPosition(1) == null) {
            // Lays the pager out should no frame have run yet.
            activity.binding.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            activity.binding.viewPager.layout(0, 0, 1080, 1920);
        }
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        View mark = page.findViewById(R.id.previewSelectMark);
        mark.performClick(); // picks clip 2
        mark.performClick(); // drops it again
        page.findViewById(R.id.previewClose).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getParcelableArrayListExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE").isEmpty());
        assertTrue(result.getParcelableArrayListExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD").isEmpty());
    }
}
