package com.iqiyi.fry.solicit;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.solicit.detail.SolicitDetailFragment;
import app.solicit.detail.SolicitFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The solicitations page as the creation tab opens it: the entry with no extras shows the list,
// a solicitation item with its key_activity_id shows that one. Under the app's graph (FriedApp)
// and the content server's stand-in reached through the content.server setting.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SolicitActivityTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void theEntryListsTheSolicitations() throws Exception {
        SolicitActivity activity = Robolectric.buildActivity(SolicitActivity.class).setup().get();
        SolicitFragment list = (SolicitFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> !list.adapter.items.isEmpty());
        assertTrue(list.adapter.items.size() > 0);
    }

    // Pulled to refresh, the list shows the server's first page anew: Lakes, favorited meanwhile,
    // now leads (the libraries come by heat).
    @Test
    public void pullingToRefreshShowsTheFirstPageAnew() throws Exception {
        SolicitActivity activity = Robolectric.buildActivity(SolicitActivity.class).setup().get();
        SolicitFragment list = (SolicitFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> !list.adapter.items.isEmpty());
        assertEquals(4501L, list.adapter.items.get(0).id);
        java.net.HttpURLConnection favorite = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("content.server") + "/v1/material/netlib/fav/add?netlib_id=4502").openConnection();
        assertEquals(200, favorite.getResponseCode());
        favorite.disconnect();
        list.getBinding().listLayout.getPtrLayout().autoRefresh();
        waitFor(() -> list.adapter.items.get(0).id == 4502L);
        assertEquals(4502L, list.adapter.items.get(0).id);
        assertEquals(2, list.adapter.items.size());
    }

    @Test
    public void anItemOpensItsSolicitation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolicitActivity.class).putExtra("key_activity_id", 801L);
        SolicitActivity activity = Robolectric.buildActivity(SolicitActivity.class, intent).setup().get();
        SolicitDetailFragment detail = (SolicitDetailFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> detail.getViewModel().activity.getValue() != null);
        assertEquals(801L, detail.getViewModel().activity.getValue().activityId);
    }
}
