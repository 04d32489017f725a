package app.resource.loader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.mediapicker.select.SelectionListener;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.LocalServer;

// A template package download as the template preview starts it: FileDownloader, set up at the
// app's start, fetches it through its download service and hands on the file's path.
@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadTest {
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
    public void templatePackageIsDownloadedIntoTheFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getCacheDir(), "templates");
        AtomicReference<String> done = new AtomicReference<>();
        TabListenerFactory.downloadTemplate(0, server.base + "/v1/config/get_configs", folder.getPath(), new SelectionListener() {
            @Override public void onCancel() { done.set("failed"); }
            @Override public void onConfirm() { }
            @Override public void onDismiss() { done.set("paused"); }
            @Override public void onFileSelected(int index, String filepath) { done.set(filepath); }
            @Override public void onIndexChanged(int newIndex) { }
            @Override public void onRangeChanged(int startIndex, int endIndex) { }
        });

        for (int i = 0; i < 100 && done.get() == null; i++) {
            // The system's part: the download service the app starts runs (Robolectric runs none itself).
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (FileDownloadService.SharedMainProcessService.class.getName().equals(next.getComponent().getClassName())) {
                    Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, next).create().startCommand(0, 1);
                }
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(done.get()), done.get() != null && new File(done.get()).length() > 0);
    }
}
