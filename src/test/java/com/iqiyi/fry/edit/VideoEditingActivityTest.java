package com.iqiyi.fry.edit;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.iqiyi.muses.nle.NleInitializer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The editor as the capture screen opens it after recording, under the app.
@RunWith(RobolectricTestRunner.class)
public class VideoEditingActivityTest {

    // The engine's ready flag is process-wide: one started by an earlier test of the run is taken down.
    @Before
    public void engineNotStarted() {
        NleInitializer.INSTANCE.uninitialize();
    }

    @Test
    public void closesWhileTheEditingEngineIsNotReady() {
        Intent intent = new Intent().putExtra("key_source_from", 1).putExtra("key_hash_tags", "#travel");
        VideoEditingActivity activity = Robolectric.buildActivity(VideoEditingActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
