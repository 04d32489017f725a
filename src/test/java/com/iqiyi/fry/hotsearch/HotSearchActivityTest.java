package com.iqiyi.fry.hotsearch;

import static org.junit.Assert.assertTrue;

import hotsearch.HotSearchFragment;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

// The hot searches page as the profile header's hot-search entry opens it (no extras), under the
// app's graph (FriedApp) and the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotSearchActivityTest {
    private static ContentServer server;

    // Started when the class runs, not when it is loaded (JUnitCore loads every class of a run first).
    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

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
