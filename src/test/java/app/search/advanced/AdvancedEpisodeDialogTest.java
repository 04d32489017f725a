package app.search.advanced;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity;
import com.iqiyi.fry.quick.advance.SearchRequest;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.vo.SubjectType;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The episode filter of the advanced clip search: a tap on a work's tag (EpisodeActionHandler)
// opens it for that work, under the app's graph (FriedApp) and the content server's stand-in:
// the work "Winter Tales" (a special channel, collection 8201) has one episode.
@RunWith(RobolectricTestRunner.class)
public class AdvancedEpisodeDialogTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void aWorksTagOpensItsEpisodesAllPicked() throws Exception {
        EpisodeVO work = new EpisodeVO(2, 8201L, null, 1, null, null, 0, "Winter Tales", 8101L, null, null, null, null, null, 0);
        Intent intent = new Intent().putExtra("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.REQUEST",
                new SearchRequest(0, null, List.of(work), null, 2, null, 11));
        JDOKAdvancedSearchActivity activity = Robolectric.buildActivity(JDOKAdvancedSearchActivity.class, intent).setup().get();
        AdvancedSearchFragment search = (AdvancedSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        search.binding.searchTags.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AdvancedEpisodeDialog dialog = (AdvancedEpisodeDialog) search.getChildFragmentManager().findFragmentByTag(AdvancedEpisodeDialog.class.getName());
        for (int i = 0; i < 200 && dialog.binding.sureBtn.getText().toString().indexOf('(') < 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("选集数：Winter Tales", dialog.binding.episodeNameTv.getText().toString());
        assertEquals("确认(1)", dialog.binding.sureBtn.getText().toString());
    }

    // Clips of two subjects, after a plain video, are grouped into one tag each, named after its own subject.
    @Test
    public void eachSubjectsTagTakesItsOwnTitle() throws Exception {
        EpisodeVO video = new EpisodeVO(1, 8300L, null, 0, null, null, 0, "Plain", null, null, null, null, null, null, 0);
        EpisodeVO a = new EpisodeVO(1, 8301L, null, 0, null, null, 0, "a", null, null, null, new SubjectType(5, "Alpha", 0, 2), null, null, 0);
        EpisodeVO b = new EpisodeVO(1, 8302L, null, 0, null, null, 0, "b", null, null, null, new SubjectType(7, "Beta", 0, 1), null, null, 0);
        Intent intent = new Intent().putExtra("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.REQUEST",
                new SearchRequest(0, null, List.of(video, a, b), null, 2, null, 11));
        JDOKAdvancedSearchActivity activity = Robolectric.buildActivity(JDOKAdvancedSearchActivity.class, intent).setup().get();
        AdvancedSearchFragment search = (AdvancedSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        AppPath.idleUntil(() -> search.binding.searchTags.getSelectedTags().size() == 3);

        assertEquals("Alpha", search.binding.searchTags.getSelectedTags().get(1).getDesc());
        assertEquals("Beta", search.binding.searchTags.getSelectedTags().get(2).getDesc());
    }
}
