package app.oneclick.edit;

import static app.creation.AppPath.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import com.iqiyi.fry.quick.vo.RelationProductions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The "stars" steps of the one-click mix (VideoEditingActivity2, which nothing in the tree starts;
// opened as its manifest entry allows): the subjects come from the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
public class VideoEditingPagesTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    private ActivityController<VideoEditingActivity2> controller;

    private ThemeStarFragment open() throws InterruptedException {
        controller = Robolectric.buildActivity(VideoEditingActivity2.class).setup();
        VideoEditingActivity2 activity = controller.get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(com.iqiyi.jiandan.R.id.frameLayout);
        assertTrue(page instanceof ThemeStarFragment);
        ThemeStarFragment stars = (ThemeStarFragment) page;
        idleUntil(() -> !stars.subjectStars.isEmpty());
        return stars;
    }

    @Test
    public void themeStarsShowsATabPerSubject() throws InterruptedException {
        ThemeStarFragment stars = open();
        assertEquals(2, stars.mTab.getTabCount());
        assertEquals("Costume drama", stars.mTab.getTabAt(0).getText().toString());
    }

    private SubjectMusicFragment subjectPage(ThemeStarFragment stars) throws InterruptedException {
        SubjectMusicFragment page = (SubjectMusicFragment) stars.starTabAdapter.getFragment(0);
        idleUntil(() -> page.mAdapter != null && !page.mAdapter.isEmpty());
        return page;
    }

    @Test
    public void subjectPageShowsItsStarsInRowsOfFour() throws InterruptedException {
        SubjectMusicFragment page = subjectPage(open());
        assertEquals(4, page.mAdapter.getItemCount());
        assertEquals("Actor A", page.mAdapter.getItem(0).starName);
    }

    @Test
    public void nextStepWithAStarOpensThePeriods() throws InterruptedException {
        ThemeStarFragment stars = open();
        SubjectMusicFragment page = subjectPage(stars);
        ThemeStarFragment.selectStar(stars, page.mAdapter.getItem(0));
        stars.getBinding().selectBottomView.findViewById(com.iqiyi.jiandan.R.id.nextStepText).performClick();
        ShadowLooper.idleMainLooper();
        Fragment top = stars.getParentFragmentManager().findFragmentById(com.iqiyi.jiandan.R.id.frameLayout);
        assertTrue(top instanceof PeriodsChoiceFragment);
        PeriodsChoiceFragment periods = (PeriodsChoiceFragment) top;
        idleUntil(() -> periods.binding.periodsList.getAdapter().getItemCount() > 0);
        assertEquals(2001L + "", stars.mViewModel.getOneClickInfo().getStarId());
        assertTrue(periods.binding.periodsList.getAdapter().getItemCount() > 0);
        assertTrue(periods.binding.periodsList.isAttachedToWindow());
    }

    // On the periods step, turned sideways: the title's back still goes back to the stars step.
    @Test
    public void aTurnedPeriodsStepGoesBackFromItsTitle() throws InterruptedException {
        ThemeStarFragment stars = open();
        ThemeStarFragment.selectStar(stars, subjectPage(stars).mAdapter.getItem(0));
        stars.getBinding().selectBottomView.findViewById(com.iqiyi.jiandan.R.id.nextStepText).performClick();
        ShadowLooper.idleMainLooper();
        VideoEditingActivity2 turned = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, turned.getBinding().selectTitle.selected);
        turned.getBinding().selectTitle.getTitleBack().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(turned.getSupportFragmentManager().findFragmentById(com.iqiyi.jiandan.R.id.frameLayout) instanceof ThemeStarFragment);
        assertEquals(0, turned.getBinding().selectTitle.selected);
    }

    private StarListFragment starListPage(ThemeStarFragment stars) throws InterruptedException {
        StarListFragment page = (StarListFragment) stars.starTabAdapter.getFragment(1);
        stars.getBinding().vPager2.setCurrentItem(1, false);
        idleUntil(() -> page.getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void idolsPageListsItsStars() throws InterruptedException {
        StarListFragment page = starListPage(open());
        StarSearchAdapter.StarItem first = page.getAdapter().getItem(page.getAdapter().getItemCount() - 1);
        assertEquals("Singer C", first.getStar().starName);
    }

    private MovieListFragment worksPage(ThemeStarFragment stars) throws InterruptedException {
        StarListFragment page = starListPage(stars);
        ThemeStarFragment.selectStar(stars, page.getAdapter().getItem(page.getAdapter().getItemCount() - 1).getStar());
        stars.getBinding().selectBottomView.findViewById(com.iqiyi.jiandan.R.id.nextStepText).performClick();
        ShadowLooper.idleMainLooper();
        MovieListFragment movies = (MovieListFragment) stars.getParentFragmentManager().findFragmentById(com.iqiyi.jiandan.R.id.frameLayout);
        idleUntil(() -> movies.adapter != null && movies.adapter.getItemCount() > 0);
        return movies;
    }

    @Test
    public void idolsNextStepOpensTheStarsWorks() throws InterruptedException {
        ThemeStarFragment stars = open();
        MovieListFragment movies = worksPage(stars);
        assertEquals("2003", stars.mViewModel.getOneClickInfo().getStarId());
        assertEquals("Stage Nights", movies.adapter.getItem(1).getValue().title);
    }

    // Its category pages are not opened here: they take their host for the material select screen.
    @Test
    public void worksNextStepOpensTheMusicPickerForThePickedWork() throws InterruptedException {
        ThemeStarFragment stars = open();
        MovieListFragment movies = worksPage(stars);
        RelationProductions work = movies.adapter.getItem(1).getValue();
        movies.getBinding().selectBottom.toggleProduction(work);
        movies.getBinding().selectBottom.findViewById(com.iqiyi.jiandan.R.id.nextStepText).performClick();
        ShadowLooper.idleMainLooper();
        MusicFragment music = (MusicFragment) stars.getParentFragmentManager().findFragmentById(com.iqiyi.jiandan.R.id.frameLayout);
        assertEquals(music.getString(com.iqiyi.jiandan.R.string.choose_a_music), music.getTitleBar().getMTitleTextView().getText().toString());
        assertEquals(String.valueOf(work.videoId), music.videoId);
    }
}
