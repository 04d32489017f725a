package app.webcontainer.menu;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The web page's scan trampoline as WebBridgeAgent.openPermissionPage starts it (PAGE_ID 1,
// START_FOR_RESULT): it hands on to the scan route (whose page is not in this app) and closes.
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    @Test
    public void scanPageIdCloses() {
        Intent intent = new Intent().putExtra("PAGE_ID", 1).putExtra("START_FOR_RESULT", true);
        RouterActivity activity = Robolectric.buildActivity(RouterActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }
}
