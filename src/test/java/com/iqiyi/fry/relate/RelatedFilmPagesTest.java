package com.iqiyi.fry.relate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import androidx.fragment.app.FragmentActivity;
import app.relate.RelatedFilmSearchFragment;
import app.relate.period.ui.RelatedFilmPeriodFragment;
import com.iqiyi.fry.relate.period.RelatedFilmPeriodActivity;
import java.util.function.IntSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.JiandanServer;
import stubs.server.LocalServer;

// The publish page's related-film search and its period list, opened as VideoPublishFragment
// opens them, with the films from the content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class RelatedFilmPagesTest {

    private static JiandanServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void clearServer() {
        LocalServer.stop(server);
    }

    @Test
    public void searchListsTheFilmsWhoseTitleHoldsTheKeyword() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(RelatedFilmActivity.class).setup().get();
        RelatedFilmSearchFragment page = (RelatedFilmSearchFragment) activity.getSupportFragmentManager().getFragments().get(0);

        page.getBinding().searchView.setInputText("West");
        page.getBinding().searchView.binding.inputEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> page.mRelatedFilmAdapter.getItemCount());
        assertEquals("West Lake Stories", page.mRelatedFilmAdapter.dataList.get(0).title);
    }

    @Test
    public void periodPageListsTheFilmsEpisodes() throws Exception {
        Intent intent = new Intent().putExtra("qipuid", "600001");
        FragmentActivity activity = Robolectric.buildActivity(RelatedFilmPeriodActivity.class, intent).setup().get();
        RelatedFilmPeriodFragment page = (RelatedFilmPeriodFragment) activity.getSupportFragmentManager().getFragments().get(0);

        waitFor(() -> page.adapter.getItemCount());
        assertEquals(2, page.adapter.getItemCount());
    }

    private static void waitFor(IntSupplier count) throws InterruptedException {
        for (int i = 0; i < 100 && count.getAsInt() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
