package com.iqiyi.fry.user.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.di.AppComponent2;
import app.fry.JDAppDelegate;
import app.repository.user.UserSession;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// Watermark settings as the settings row opens them (no extras), under the app, with the value kept
// on the content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class WaterMarkActivityTest {

    // The content server's stand-in on a free port of this machine, the app pointed at it.
    @ClassRule
    public static final TestRule server = AppPath.server();

    // The switch's picture, once the server's answer has arrived (waits at most 5 s).
    private static int shown(WaterMarkActivity activity, int expected) throws InterruptedException {
        int resource = 0;
        for (int i = 0; i < 100 && resource != expected; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            resource = shadowOf(activity.waterMarkSwitch.getDrawable()).getCreatedFromResId();
        }
        return resource;
    }

    @Test
    public void turningTheWatermarkOnIsKeptOnTheServer() throws Exception {
        // The home screen binds the signed-in user's session at start, before settings can open.
        AppComponent2 graph = JDAppDelegate.getAppComponent(RuntimeEnvironment.getApplication());
        UserSession.INSTANCE.bind(graph.userRepositoryProvider.get(), graph.createPageFactory());
        WaterMarkActivity activity = Robolectric.buildActivity(WaterMarkActivity.class).setup().get();
        assertEquals(R.drawable.setup_turnoff, shown(activity, R.drawable.setup_turnoff));

        activity.waterMarkSwitch.performClick();
        assertEquals(R.drawable.setup_turnon, shown(activity, R.drawable.setup_turnon));

        WaterMarkActivity reopened = Robolectric.buildActivity(WaterMarkActivity.class).setup().get();
        assertEquals(R.drawable.setup_turnon, shown(reopened, R.drawable.setup_turnon));
    }
}
