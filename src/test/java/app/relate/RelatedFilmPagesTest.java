package app.relate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import app.relate.period.ui.RelatedFilmPeriodFragment;
import com.iqiyi.fry.relate.RelatedFilmActivity;
import com.iqiyi.fry.relate.RelatedFilmItem;
import com.iqiyi.fry.relate.period.RelatedFilmPeriodActivity;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.JiandanServer;
import stubs.server.LocalServer;

// The publish page's related film pickers as it starts them for a result (RelatedFilmActivity;
// RelatedFilmPeriodActivity with the film's "qipuid"), under the app's graph (FriedApp) and the
// content server's stand-in: the film "West Lake Stories" (600001) has two episodes.
@RunWith(RobolectricTestRunner.class)
public class RelatedFilmPagesTest {
    private static final JiandanServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void searchingAFilmListsItAndPickingItReturnsIt() throws Exception {
        RelatedFilmActivity activity = Robolectric.buildActivity(RelatedFilmActivity.class).setup().get();
        RelatedFilmSearchFragment page = (RelatedFilmSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        page.getBinding().searchView.binding.inputEt.setText("West");
        page.getBinding().searchView.binding.inputEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> page.mRelatedFilmAdapter.getItemCount() > 0);
        assertEquals(1, page.mRelatedFilmAdapter.getItemCount());

        page.mRelatedFilmAdapter.itemClickCallback.invoke(page.mRelatedFilmAdapter.dataList.get(0));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        RelatedFilmItem film = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("related_film");
        assertEquals("600001", film.id);
    }

    @Test
    public void aFilmsPeriodsAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedFilmPeriodActivity.class).putExtra("qipuid", "600001");
        RelatedFilmPeriodActivity activity = Robolectric.buildActivity(RelatedFilmPeriodActivity.class, intent).setup().get();
        RelatedFilmPeriodFragment page = (RelatedFilmPeriodFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        await(() -> page.adapter.getItemCount() > 0);
        assertEquals(2, page.adapter.getItemCount());
        assertEquals("Episode 1", page.adapter.getItems().get(0).title);
    }
}
