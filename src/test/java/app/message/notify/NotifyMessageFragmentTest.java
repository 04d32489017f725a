package app.message.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.feed.comment2.FeedMenuItem;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.message.list.MessageDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The home screen's messages tab (MainActivity.startWithTabIndex(3)), under the app, with the
// unread counts from the content server's stand-in on this machine (signed in as user 1001).
@RunWith(RobolectricTestRunner.class)
public class NotifyMessageFragmentTest {

    // The content server's stand-in on a free port of this machine, the app pointed at it.
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void tabShowsTheNewFansCountAndItsRowOpensTheNewFansList() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent().putExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 3));
        NotifyMessageFragment tab = null;
        for (int i = 0; i < 100 && (tab == null || tab.menuItems.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NotifyMessageFragment) {
                    tab = (NotifyMessageFragment) fragment;
                }
            }
        }
        FeedMenuItem fans = tab.menuItems.get(0);
        assertEquals(1, fans.count);

        fans.click.onClick(tab.requireView());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
        // The home screen observes the app-wide session: closing it lets the next test open its own.
        controller.pause().stop().destroy();
    }
}
