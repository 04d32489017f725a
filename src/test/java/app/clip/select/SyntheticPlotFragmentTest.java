package app.clip.select;

import static app.creation.AppPath.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.oneclick.edit.MaterialMovieAdapter;
import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.jiandan.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The plot mode of the AI mix (ObraVexActivity with ACTION 2, as the creation tab opens it): the
// film picker, and its next step to the plot synthesis page, with the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
public class SyntheticPlotFragmentTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void aChosenFilmsNextStepOpensThePlotSynthesis() throws Exception {
        ObraVexActivity activity = Robolectric.buildActivity(ObraVexActivity.class,
            new Intent().putExtra("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", 2)).setup().get();
        settle();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        MovieSelectFragment films = (MovieSelectFragment) pages.get(pages.size() - 1);
        // a film's row: its cover at a row's size, its title beside it
        TextView title = (TextView) AppPath.find(films.requireView(), "Winter Tales");
        View row = (View) title.getParent().getParent(), cover = row.findViewById(R.id.videoCoverIv);
        assertTrue(row.getHeight() < films.requireView().getHeight() / 4 && title.isShown() && title.getWidth() > 0);
        assertTrue(AppPath.top(title) < AppPath.top(cover) + cover.getHeight() && cover.getWidth() < row.getWidth() / 2);
        MaterialMovieAdapter.MaterialMovieInfo film = (MaterialMovieAdapter.MaterialMovieInfo) films.movieAdapter.getItem(1);
        new ProductionClickAction(films).invoke(film.getValue(), 1);
        assertEquals("已选：" + film.getValue().title, ((TextView) films.bottomBar.findViewById(R.id.selectedDesc)).getText().toString());

        films.bottomBar.findViewById(R.id.nextStep).performClick();
        settle();
        pages = activity.getSupportFragmentManager().getFragments();
        Fragment plot = pages.get(pages.size() - 1);
        assertTrue(plot instanceof SyntheticPlotFragment);
        assertEquals(View.GONE, ((SyntheticPlotFragment) plot).getBaseBinding().titleLayout.getVisibility());
    }

    // A film listed without clips (Stage Nights): stubs/server refuses its synthesis with the
    // failure the plot page shows, and 重新选择 there leads back to the film picker.
    @Test
    public void aFilmWithoutClipsEndsInThePlotPagesFailure() throws Exception {
        ObraVexActivity activity = Robolectric.buildActivity(ObraVexActivity.class,
            new Intent().putExtra("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", 2)).setup().get();
        settle();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        MovieSelectFragment films = (MovieSelectFragment) pages.get(pages.size() - 1);
        for (int i = 0; i < films.movieAdapter.getItemCount(); i++) {
            MaterialMovieAdapter.MaterialMovieInfo film = (MaterialMovieAdapter.MaterialMovieInfo) films.movieAdapter.getItem(i);
            if (film.getValue() != null && "Stage Nights".equals(film.getValue().title)) new ProductionClickAction(films).invoke(film.getValue(), i);
        }
        films.bottomBar.findViewById(R.id.nextStep).performClick();
        settle();
        pages = activity.getSupportFragmentManager().getFragments();
        SyntheticPlotFragment plot = (SyntheticPlotFragment) pages.get(pages.size() - 1);
        assertEquals(View.VISIBLE, plot.requireView().findViewById(R.id.errorParent).getVisibility());
        assertEquals("这部剧暂时没有可用的片段，请重新选择", ((TextView) plot.requireView().findViewById(R.id.errorText)).getText().toString());
        TextView retry = plot.requireView().findViewById(R.id.retryBtn);
        assertEquals("重新选择", retry.getText().toString());
        retry.performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SyntheticPlotFragment));
    }
}
