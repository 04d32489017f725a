package com.iqiyi.fry.mediapicker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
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
}
