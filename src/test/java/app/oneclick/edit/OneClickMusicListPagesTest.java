package app.oneclick.edit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.JiandanServer;
import stubs.server.LocalServer;

// The music pages of the material select screen (select type 2, as the AI mix screen opens it):
// one list per music category from the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
public class OneClickMusicListPagesTest {

    private static JiandanServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop(server);
    }

    @Test
    public void firstCategoryListsItsMusic() throws InterruptedException {
        ObraVexSelectBean bean = new ObraVexSelectBean();
        bean.setSelectType(2);
        ObraVexMaterialSelectActivity activity = Robolectric.buildActivity(ObraVexMaterialSelectActivity.class,
            new Intent().putExtra("mix_clip_select_data", bean)).setup().get();
        Fragment categories = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        OneClickMusicListFragment2 list = null;
        for (int i = 0; i < 100 && (list == null || list.getMaterialAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            list = (OneClickMusicListFragment2) categories.getChildFragmentManager().findFragmentByTag("f0");
        }
        assertEquals("Upbeat", list.category.name);
        assertEquals(1, list.getMaterialAdapter().getItemCount());
    }
}
