package com.iqiyi.fry.relate.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.relate.period.ui.RelatedFilmPeriodFragment;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The period picker as the publish page's related-period row opens it (VideoPublishFragment:
// RelatedFilmPeriodActivity with the related film's id under "qipuid"), under the app's graph
// (FriedApp) and the content server's stand-in: the film 600001 has two episodes.
@RunWith(RobolectricTestRunner.class)
public class RelatedFilmPeriodPagesTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    private static RelatedFilmPeriodFragment openPeriods(RelatedFilmPeriodActivity activity) throws InterruptedException {
        RelatedFilmPeriodFragment page = (RelatedFilmPeriodFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < 200 && page.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static RelatedFilmPeriodActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedFilmPeriodActivity.class).putExtra("qipuid", "600001");
        return Robolectric.buildActivity(RelatedFilmPeriodActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheFilmsEpisodes() throws Exception {
        RelatedFilmPeriodFragment page = openPeriods(open());
        assertEquals(2, page.adapter.getItemCount());
        RecyclerView list = page.getBinding().listLayout.getRecyclerView();
        assertTrue(list.isShown());
        assertEquals("Episode 1", ((TextView) list.getChildAt(0).findViewById(com.bun.miitmdid.R.id.title)).getText().toString());
    }

    @Test
    public void aPickedEpisodeIsHandedBackToThePublishPage() throws Exception {
        RelatedFilmPeriodActivity activity = open();
        RelatedFilmPeriodFragment page = openPeriods(activity);
        RecyclerView list = page.getBinding().listLayout.getRecyclerView();
        list.getChildAt(1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RelatedFilmPeriodItem picked = shadowOf(activity).getResultIntent().getParcelableExtra("related_film_period");
        assertEquals("600012", picked.id);
    }
}
