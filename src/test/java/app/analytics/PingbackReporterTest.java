package app.analytics;

import static org.junit.Assert.assertTrue;

import com.iqiyi.fry.main.MainActivity;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The home screen's 视频 tab reports its recommended page shown (FeedFragment.onResume); the report
// reaches the content server's stand-in through the content.server setting.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PingbackReporterTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void theFeedTabsReportReachesTheServer() throws Exception {
        String base = System.getProperty("content.server");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.getBinding().pager.setCurrentItem(2, false);
        String kept = "";
        for (int i = 0; i < 200 && !kept.contains("recommend"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            kept = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + "/pingback/act")).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
        }
        assertTrue(kept, kept.contains("recommend"));
        controller.pause().stop().destroy();
    }
}
