package app.dorvavik.stars;

import static app.creation.AppPath.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.oneclick.edit.MaterialMovieAdapter;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.iqiyi.fry.repository.dorvavik.vo.CartoonId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The works picker of the material select screen (select type 1, as the AI mix screen opens it):
// one page per subject from the content server's stand-in, the works of a star subject (with its
// search) and the related videos of a topic subject; a cartoon IP's works in the cartoon mode.
@RunWith(RobolectricTestRunner.class)
public class MovieMaterialsPagesTest {
    @ClassRule
    public static final TestRule server = AppPath.server();
    private ObraVexMaterialSelectActivity activity;

    private Fragment page(int position) throws InterruptedException {
        ObraVexSelectBean bean = new ObraVexSelectBean();
        bean.setSelectType(1);
        activity = Robolectric.buildActivity(ObraVexMaterialSelectActivity.class,
            new Intent().putExtra("mix_clip_select_data", bean)).setup().get();
        ShadowLooper.idleMainLooper();
        MovieMaterialsFragment works = (MovieMaterialsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        idleUntil(() -> works.movieTabAdapter.getItemCount() == 2);
        assertEquals("Idols", works.mTab.getTabAt(1).getText().toString());
        works.getBinding().viewPager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        return works.movieTabAdapter.getFragment(position);
    }

    @Test
    public void topicSubjectShowsItsRelatedVideos() throws InterruptedException {
        RelatedVideoFragment related = (RelatedVideoFragment) page(0);
        idleUntil(() -> related.adapter != null && !related.adapter.isEmpty());
        assertEquals("Winter Tales", ((MaterialMovieAdapter.MaterialMovieInfo) related.adapter.getItem(0)).getValue().title);
    }

    @Test
    public void starSubjectListsItsWorks() throws InterruptedException {
        ObraVexMovieFragment movies = (ObraVexMovieFragment) page(1);
        idleUntil(() -> !movies.mMovieAdapter.isEmpty());
        MaterialMovieAdapter.MaterialMovieInfo first = (MaterialMovieAdapter.MaterialMovieInfo) movies.mMovieAdapter.getItem(1);
        assertEquals("Stage Nights", first.getValue().title);
    }

    @Test
    public void worksSearchBarOpensTheWorksSearch() throws InterruptedException {
        ObraVexMovieFragment movies = (ObraVexMovieFragment) page(1);
        idleUntil(() -> !movies.mMovieAdapter.isEmpty());
        movies.getStarSearchView().performClick();
        ShadowLooper.idleMainLooper();
        Fragment top = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(top instanceof StarSearchFragment);
        StarSearchFragment search = (StarSearchFragment) top;
        search.binding.searchView.setSearchInfo("Stage");
        idleUntil(() -> search.binding.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(1, search.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void cartoonModeListsTheCartoonsWorks() throws InterruptedException {
        ObraVexSelectBean bean = new ObraVexSelectBean();
        bean.setSelectType(1);
        bean.setExtra(new CartoonId(71));
        activity = Robolectric.buildActivity(ObraVexMaterialSelectActivity.class,
            new Intent().putExtra("mix_clip_select_data", bean)).setup().get();
        MovieGroupsFragment works = (MovieGroupsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        idleUntil(() -> works.mAdapter != null && !works.mAdapter.isEmpty());
        assertEquals("Winter Tales", ((MaterialMovieAdapter.MaterialMovieInfo) works.mAdapter.getItem(0)).getValue().title);
    }
}
