package com.iqiyi.fry.main.hashtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.hottopic.HashTagFragment;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.JiandanServer;
import stubs.server.LocalServer;

// The topic page as a feed's topic link opens it: the HashTagItem extra, under the app's graph
// (FriedApp) and the content server's stand-in reached through the jiandan.server setting.
@RunWith(RobolectricTestRunner.class)
public class HashTagActivityTest {
    private static final JiandanServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

    @Test
    public void opensTheTopicAndLoadsItsTagStripStartingWithIt() throws Exception {
        HashTagItem topic = new HashTagItem();
        topic.id = 302L;
        topic.title = "Cats";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HashTagActivity.class)
                .putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", topic);
        HashTagActivity activity = Robolectric.buildActivity(HashTagActivity.class, intent).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        HashTagFragment page = (HashTagFragment) shown;
        assertEquals(302L, page.hashTag.id);

        for (int i = 0; i < 100 && page.hashTagAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.hashTagAdapter.getItemCount() > 0);
        assertEquals(302L, page.hashTagAdapter.getCurrentList().get(0).id);
    }
}
