package com.iqiyi.fry.hotsearch;

import static org.junit.Assert.assertTrue;

import hotsearch.HotSearchFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The hot searches page as the profile header's hot-search entry opens it (no extras), under the
// app's graph (FriedApp) and the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotSearchActivityTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void listsTheHotSearches() throws Exception {
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        HotSearchFragment page = (HotSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < 100 && page.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.adapter.getItemCount() > 0);
        // the list takes its words' height on the page
        assertTrue(page.getBinding().itemList.getHeight() > 0);
    }
}
