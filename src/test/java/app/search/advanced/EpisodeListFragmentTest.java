package app.search.advanced;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.search.advanced.model.SeriesWrapper;
import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity;
import com.iqiyi.fry.quick.advance.SearchRequest;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.ui.JDStatePtrListLayout;
import com.iqiyi.jiandan.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// A work's page of the advanced clip search as the one-click clip replace opens the search
// (AlternativeSearchHandler: JDOKAdvancedSearchActivity with a request of mode 2, source 11 and
// the clip's work), under the app's graph (FriedApp) and the content server's stand-in: the work
// "Winter Tales" (collection 8201) has two clips.
@RunWith(RobolectricTestRunner.class)
public class EpisodeListFragmentTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void theWorksPageListsItsClips() throws Exception {
        EpisodeVO work = new EpisodeVO(2, 8201L, null, 1, null, null, 0, "Winter Tales", 8101L, null, null, null, null, null, 0);
        Intent intent = new Intent().putExtra("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.REQUEST",
                new SearchRequest(0, null, List.of(work), null, 2, null, 11));
        JDOKAdvancedSearchActivity activity = Robolectric.buildActivity(JDOKAdvancedSearchActivity.class, intent).setup().get();
        AdvancedSearchFragment search = (AdvancedSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> search.getCurrentEpisodeFragment() != null);
        EpisodeListFragment page = (EpisodeListFragment) search.getCurrentEpisodeFragment();
        AdvancedSearchAdapter clips = (AdvancedSearchAdapter) ((JDStatePtrListLayout) page.requireView()).getRecyclerView().getAdapter();
        waitFor(() -> clips.getItemCount() > 0);

        assertEquals("Winter Tales", page.episode.title);
        List<SeriesWrapper> rows = clips.getCurrentList();
        assertEquals(2, rows.stream().filter(row -> row.actual instanceof VideoClipVO).count());
    }

    // A clip ticked on the work's page goes to the dock below; its remove tapped twice, the second
    // time while the clip is leaving the dock, takes it out once.
    @Test
    public void aClipsRemoveTappedTwiceInTheDockTakesItOutOnce() throws Exception {
        EpisodeVO work = new EpisodeVO(2, 8201L, null, 1, null, null, 0, "Winter Tales", 8101L, null, null, null, null, null, 0);
        Intent intent = new Intent().putExtra("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.REQUEST",
                new SearchRequest(0, null, List.of(work), null, 2, null, 11));
        JDOKAdvancedSearchActivity activity = Robolectric.buildActivity(JDOKAdvancedSearchActivity.class, intent).setup().get();
        AdvancedSearchFragment search = (AdvancedSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> search.getCurrentEpisodeFragment() != null);
        RecyclerView clips = ((JDStatePtrListLayout) search.getCurrentEpisodeFragment().requireView()).getRecyclerView();
        waitFor(() -> clips.getAdapter().getItemCount() > 0 && AppPath.laidOut(clips).findViewById(R.id.checkMark) != null);
        clips.findViewById(R.id.checkMark).performClick();
        RecyclerView dock = search.binding.selectionDockView.findViewById(R.id.selectionRv);
        waitFor(() -> dock.getAdapter().getItemCount() == 1 && AppPath.laidOut(dock).findViewHolderForAdapterPosition(0) != null);
        View remove = dock.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.closeBtn);

        remove.performClick();
        waitFor(() -> dock.getAdapter().getItemCount() == 0);
        remove.performClick();
        AppPath.settle();
        assertEquals(0, dock.getAdapter().getItemCount());
        assertEquals(0, search.getSectionSet().clipsById.size());
    }
}
