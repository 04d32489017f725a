package app.obravex.search.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity;
import com.iqiyi.fry.quick.vo.ObraVexMaterialSearchRequestData;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The AI material search as a hot search word opens it (HotSearchItemAction): the word goes into
// the box and the results come from the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
public class ObraVexMaterialSearchFragmentTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void hotSearchWordShowsItsResults() throws InterruptedException {
        String extra = "com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.";
        Intent intent = new Intent()
            .putExtra(extra + "request_search_key", new ObraVexMaterialSearchRequestData(false, false, false, 4))
            .putExtra(extra + "request_search_ai", true)
            .putExtra(extra + "request_search_word", "Actor");
        ObraVexMaterialSearchActivity activity = Robolectric.buildActivity(ObraVexMaterialSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ObraVexMaterialSearchFragment search = (ObraVexMaterialSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < 100 && search.searchResultAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, search.searchResultAdapter.getItemCount());
        assertEquals(8, search.viewBinding.containerLayout.getVisibility());
    }
}
