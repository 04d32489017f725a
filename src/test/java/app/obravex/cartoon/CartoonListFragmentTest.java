package app.obravex.cartoon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.iqiyi.fry.quick.ObraVexActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The cartoon mode of the AI mix (ObraVexActivity with ACTION 1, as the creation tab and the
// message links open it): the cartoon IPs come from the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
public class CartoonListFragmentTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void cartoonModeListsTheCartoons() throws InterruptedException {
        Intent intent = new Intent().putExtra("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", 1);
        ObraVexActivity activity = Robolectric.buildActivity(ObraVexActivity.class, intent).setup().get();
        CartoonListFragment cartoons = null;
        for (int i = 0; i < 100 && cartoons == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof CartoonListFragment) {
                    cartoons = (CartoonListFragment) page;
                }
            }
        }
        assertEquals(1, cartoons.adapter.getItemCount());
        assertEquals("Paper Fox", cartoons.adapter.getItem(0).name);
    }
}
