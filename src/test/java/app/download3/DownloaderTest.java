package app.download3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.LocalServer;

// Material downloads as the draft list and download dialog start them: the downloader binds the
// app's file download service and each file lands in the asked folder.
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    // Two materials started together, as a draft's clips are fetched: the second is added once
    // the service is bound, while the first runs, and finishes too.
    @Test
    public void materialsAreDownloadedIntoTheFolder() throws Exception {
        // The system's part: the bind of the download service reaches the service's binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, QiyiDownloadCoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
            Robolectric.buildService(QiyiDownloadCoreService.class, bind).create().get().onBind(bind));
        File folder = new File(app.getCacheDir(), "materials");
        String[] urls = {server.base + "/files/m4001.png", server.base + "/files/a6001.mp3"};
        Map<String, Object> done = new ConcurrentHashMap<>();
        for (String url : urls) {
            Downloader.INSTANCE.startDownload(folder, url, null, null, null,
                failed -> { done.put(url, "failed"); return Unit.INSTANCE; },
                succeeded -> { done.put(url, succeeded); return Unit.INSTANCE; });
            ShadowLooper.idleMainLooper();
        }

        for (int i = 0; i < 100 && done.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        for (String url : urls) {
            assertTrue(url + " " + done.get(url), done.get(url) != null && done.get(url) != "failed");
            assertTrue(Downloader.INSTANCE.getDestFile(folder, url).length() > 0);
        }
    }
}
