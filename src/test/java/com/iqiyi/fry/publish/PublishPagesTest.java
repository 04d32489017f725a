package com.iqiyi.fry.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import app.publish.VideoModifyPublishFragment;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The publish screens the publish page and the works list open: editing a published video's info
// and the full-screen preview of the exported video.
@RunWith(RobolectricTestRunner.class)
public class PublishPagesTest {

    @Test
    public void modifyPageShowsTheFeedsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        FeedInfo feed = new FeedInfo();
        feed.feedId = 5001L;
        feed.text = "Snow at night";
        VideoModifyPublishActivity.start(app, feed);
        Intent intent = shadowOf(app).getNextStartedActivity();

        VideoModifyPublishActivity activity = Robolectric.buildActivity(VideoModifyPublishActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        VideoModifyPublishFragment page = (VideoModifyPublishFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Snow at night", page.binding.searchEdit.getText().toString());
    }

    @Test
    public void previewOfTheExportedVideoShowsThePlayerAlone() {
        Intent intent = new Intent()
                .putExtra("key_selection_mode", -1)
                .putExtra(MediaPreviewActivity.EXTRA_MEDIA_TYPE, 1)
                .putExtra(MediaPreviewActivity.EXTRA_MEDIA_URI, "/sdcard/export.mp4")
                .putExtra(MediaPreviewActivity.EXTRA_MEDIA_PATH, "/sdcard/export.mp4");
        MediaPreviewActivity activity = Robolectric.buildActivity(MediaPreviewActivity.class, intent).setup().get();

        assertEquals("选中视频", activity.binidng.previewSelectHint.getText().toString());
        assertEquals(View.GONE, activity.binidng.previewImage.getVisibility());
        assertEquals(View.GONE, activity.binidng.substituteBtn.getVisibility());
    }
}
