package app.dorvavik.starselect;

import static app.creation.AppPath.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.share.FragmentTabAdapter;
import app.oneclick.edit.SearchStarFragment;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.iqiyi.fry.quick.widget.StarSearchView;
import com.iqiyi.fry.repository.dorvavik.vo.CartoonId;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import java.util.concurrent.TimeUnit;
import app.creation.AppPath;

// The stars picker of the material select screen (select type 0, as the AI mix screen opens it):
// one page per subject from the content server's stand-in, a grid for a topic subject, an indexed
// list with a search bar for a star subject; the characters of a cartoon IP in the cartoon mode.
@RunWith(RobolectricTestRunner.class)
public class StarMaterialsPagesTest {
    @ClassRule
    public static final TestRule server = AppPath.server();
    private ObraVexMaterialSelectActivity activity;

    private Fragment page(int position) throws InterruptedException {
        ObraVexSelectBean bean = new ObraVexSelectBean();
        bean.setSelectType(0);
        activity = Robolectric.buildActivity(ObraVexMaterialSelectActivity.class,
            new Intent().putExtra("mix_clip_select_data", bean)).setup().get();
        ShadowLooper.idleMainLooper();
        StarMaterialsFragment stars = (StarMaterialsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        FragmentTabAdapter pages = (FragmentTabAdapter) stars.getBinding().vPager2.getAdapter();
        idleUntil(() -> pages.getItemCount() == 2);
        assertEquals("Idols", stars.tabLayout.getTabAt(1).getText().toString());
        stars.getBinding().vPager2.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        return pages.getFragment(position);
    }

    @Test
    public void topicSubjectShowsItsStarsInAGrid() throws InterruptedException {
        SubjectMaterialFragment grid = (SubjectMaterialFragment) page(0);
        idleUntil(() -> grid.adapter != null && !grid.adapter.isEmpty());
        assertEquals("Actor A", grid.adapter.getItem(0).starName);
    }

    @Test
    public void starSubjectListsItsStars() throws InterruptedException {
        StarListFragment list = (StarListFragment) page(1);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("Singer C", list.getAdapter().getItem(last).getStar().starName);
    }

    @Test
    public void starSearchBarOpensTheStarSearch() throws InterruptedException {
        StarListFragment list = (StarListFragment) page(1);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        firstOf(list.requireView(), StarSearchView.class).performClick();
        ShadowLooper.idleMainLooper();
        Fragment top = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(top instanceof SearchStarFragment);
        ((StarSearchView) top.requireView().findViewById(R.id.searchView)).setSearchInfo("Sing");
        RecyclerView results = top.requireView().findViewById(R.id.recyclerView);
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void leavingAtOnceDoesNotCrash() {
        // The user backs out before the page's 400 ms delayed start has run.
        ObraVexSelectBean bean = new ObraVexSelectBean();
        bean.setSelectType(0);
        ActivityController<ObraVexMaterialSelectActivity> controller = Robolectric.buildActivity(ObraVexMaterialSelectActivity.class,
            new Intent().putExtra("mix_clip_select_data", bean)).setup();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void cartoonModeListsTheCharacters() throws InterruptedException {
        ObraVexSelectBean bean = new ObraVexSelectBean();
        bean.setSelectType(0);
        bean.setExtra(new CartoonId(71));
        activity = Robolectric.buildActivity(ObraVexMaterialSelectActivity.class,
            new Intent().putExtra("mix_clip_select_data", bean)).setup().get();
        StarSelectFragment characters = (StarSelectFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        idleUntil(() -> characters.characterAdapter != null && !characters.characterAdapter.isEmpty());
        assertEquals("Actor A", characters.characterAdapter.getItem(0).starName);
    }

    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
