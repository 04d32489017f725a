package app.oneclick.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The music pages of the material select screen (select type 2, as the AI mix screen opens it):
// one list per music category from the content server's stand-in, the history first.
@RunWith(RobolectricTestRunner.class)
public class OneClickMusicListPagesTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    private Fragment categories;

    private Fragment page(String tag, java.util.function.Predicate<Fragment> loaded) throws InterruptedException {
        if (categories == null) {
            ObraVexSelectBean bean = new ObraVexSelectBean();
            bean.setSelectType(2);
            ObraVexMaterialSelectActivity activity = Robolectric.buildActivity(ObraVexMaterialSelectActivity.class,
                new Intent().putExtra("mix_clip_select_data", bean)).setup().get();
            categories = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        Fragment page = null;
        for (int i = 0; i < 100 && (page == null || !loaded.test(page)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            page = categories.getChildFragmentManager().findFragmentByTag(tag);
        }
        return page;
    }

    // The server's first category, the history (id 0), gets the one-click history list.
    @Test
    public void historyCategoryShowsTheEmptyHistory() throws InterruptedException {
        OneClickMusicListFragment history = (OneClickMusicListFragment) page("f0", p -> ((OneClickMusicListFragment) p).state == 3);
        assertEquals("历史", history.category.name);
        assertTrue(history.emptyBinding.text.isShown());
        assertEquals("还没有历史记录", history.emptyBinding.text.getText().toString());
    }

    @Test
    public void categoryListsItsMusic() throws InterruptedException {
        OneClickMusicListFragment2 list = (OneClickMusicListFragment2) page("f1",
            p -> ((OneClickMusicListFragment2) p).getMaterialAdapter().getItemCount() > 0);
        assertEquals("Upbeat", list.category.name);
        assertEquals(1, list.getMaterialAdapter().getItemCount());
    }
}
