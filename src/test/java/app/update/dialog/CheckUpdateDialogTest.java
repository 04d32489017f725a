package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.LocalServer;

// The update prompt in the home screen's dialog queue, shown once the user has agreed (loadingFlag).
// Nothing in the app fetches update info (MainViewModel.updateFlag), and MainActivity compares its
// version with "" (never newer), so the test queues the dialog as MainActivity.showUpdateDialog does.
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateDialogTest {

    private static CheckUpdateDialog show(MainActivity home, String apkUrl) {
        UpdateInfo update = new Gson().fromJson("{\"apk_url\":\"" + apkUrl + "\",\"version\":\"9.9.9\",\"text\":\"修复已知问题\"}", UpdateInfo.class);
        CheckUpdateDialog queued = new CheckUpdateDialog();
        queued.updateInfo = update;
        home.getDialogQueue().items.add(queued);
        home.getViewModel().loadingFlag.setValue(true);
        ShadowLooper.idleMainLooper();

        CheckUpdateDialog dialog = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckUpdateDialog) dialog = (CheckUpdateDialog) fragment;
        }
        return dialog;
    }

    @Test
    public void homeScreenShowsTheNewVersionAndItsNotes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        CheckUpdateDialog dialog = show(controller.get(), "https://download.example/app-9.9.9.apk");
        assertEquals("修复已知问题", dialog.binding.versionDescription.getText().toString());
        // The header draws the version over its picture, so it needs both a picture and a height.
        assertNotNull(dialog.binding.updateVersion.getDrawable());
        assertTrue(dialog.binding.updateVersion.getHeight() > 0);
        // The home screen observes the app-wide session: closing it lets the next test open its own.
        controller.pause().stop().destroy();
    }

    // "Update now" downloads the package (a file stubs/server holds stands for it) and hands it to
    // the system installer.
    @Test
    public void updateNowDownloadsThePackageAndOpensTheInstaller() throws Exception {
        LocalServer server = new LocalServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, QiyiDownloadCoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
            Robolectric.buildService(QiyiDownloadCoreService.class, bind).create().get().onBind(bind));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        CheckUpdateDialog dialog = show(controller.get(), server.base + "/files/r11.zip");

        try {
            dialog.binding.updateNowBtn.performClick();
            Intent install = null;
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("zenvaro_9.9.9.apk"));
        } finally {
            server.stop();
            controller.pause().stop().destroy();
        }
    }
}
