package app.search.advanced;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity;
import com.iqiyi.fry.quick.advance.SearchRequest;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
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
}
