package app.download3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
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

// A material download as the draft list and download dialog start it: the downloader binds the
// app's file download service and the file lands in the asked folder.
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

    @Test
    public void materialIsDownloadedIntoTheFolder() throws Exception {
        // The system's part: the bind of the download service reaches the service's binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, QiyiDownloadCoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
            Robolectric.buildService(QiyiDownloadCoreService.class, bind).create().get().onBind(bind));
        File folder = new File(app.getCacheDir(), "materials");
        String url = server.base + "/v1/feed/get_feed_info?feed_id=5001";
        AtomicReference<Object> done = new AtomicReference<>();
        Downloader.INSTANCE.startDownload(folder, url, null, null, null,
            failed -> { done.set("failed"); return Unit.INSTANCE; },
            succeeded -> { done.set(succeeded); return Unit.INSTANCE; });

        for (int i = 0; i < 100 && done.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(done.get()), done.get() != null && done.get() != "failed");
        assertTrue(Downloader.INSTANCE.getDestFile(folder, url).length() > 0);
    }
}
