package com.iqiyi.fry.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.search.mixsearch.SearchResultFragment;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.server.JiandanServer;
import stubs.server.LocalServer;

// The search page as the feed tab's search icon opens it (no extras), under the app's graph
// (FriedApp) and the content server's stand-in reached through the jiandan.server setting. Native
// graphics: result rows measure topic icons at the text's size, which legacy Paint.set drops.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MixSearchActivityTest {
    private static final JiandanServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

    private static MixSearchActivity open() {
        MixSearchActivity activity = Robolectric.buildActivity(MixSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void typingSuggestsSubmittingShowsResultsAndBackReturnsToHistory() throws Exception {
        MixSearchActivity activity = open();
        SearchTitleBar bar = activity.binding.searchTitleBar;
        assertSame(activity.getHistoryFragment(), activity.currentFragment);

        bar.binding.searchInputBox.setText("Cats");
        ShadowLooper.idleMainLooper();
        assertSame(activity.getHintFragment(), activity.currentFragment);
        for (int i = 0; i < 100 && activity.getHintFragment().adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.getHintFragment().adapter.getItemCount() > 0);

        bar.binding.hint.performClick();
        ShadowLooper.idleMainLooper();
        SearchResultFragment results = activity.getResultFragment();
        assertSame(results, activity.currentFragment);
        assertEquals(View.GONE, bar.binding.hint.getVisibility());
        for (int i = 0; i < 100 && (results.resultAdapter == null || results.resultAdapter.items.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(results.resultAdapter.items.size() > 0);

        bar.binding.icon.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(activity.getHistoryFragment(), activity.currentFragment);
        assertEquals("", bar.getContentStr());
    }

    @Test
    public void blankSearchOnlyWarnsAndStaysOnHistory() {
        MixSearchActivity activity = open();
        activity.binding.searchTitleBar.binding.searchInputBox.setText("   ");
        activity.binding.searchTitleBar.getOnSearchClick().invoke("   ");
        ShadowLooper.idleMainLooper();
        assertSame(activity.getHistoryFragment(), activity.currentFragment);
        assertEquals(activity.getString(com.iqiyi.jiandan.R.string.search_empty_tips), ShadowToast.getTextOfLatestToast());
    }
}
