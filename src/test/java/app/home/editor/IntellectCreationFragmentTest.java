package app.home.editor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.iqiyi.fry.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The home screen's 智能剪辑 tab (MainActivity.startWithTabIndex(1)), under the app, with the
// templates from the content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class IntellectCreationFragmentTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void tabListsTheServersTemplates() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent().putExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 1));
        IntellectCreationFragment tab = null;
        for (int i = 0; i < 100 && (tab == null || tab.mAdapter.getItemCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IntellectCreationFragment) {
                    tab = (IntellectCreationFragment) fragment;
                }
            }
        }
        assertEquals(2, tab.mAdapter.getItemCount());
        // The home screen observes the app-wide session: closing it lets the next test open its own.
        controller.pause().stop().destroy();
    }
}
