package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.iqiyi.fry.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// The update prompt in the home screen's dialog queue, shown once the user has agreed (loadingFlag).
// Nothing in the app fetches update info (MainViewModel.updateFlag), and MainActivity compares its
// version with "" (never newer), so the test queues the dialog as MainActivity.showUpdateDialog does.
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateDialogTest {

    @Test
    public void homeScreenShowsTheNewVersionAndItsNotes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        UpdateInfo update = new Gson().fromJson("{\"apk_url\":\"https://download.example/app-9.9.9.apk\",\"version\":\"9.9.9\",\"text\":\"修复已知问题\"}", UpdateInfo.class);
        CheckUpdateDialog queued = new CheckUpdateDialog();
        queued.updateInfo = update;
        home.getDialogQueue().items.add(queued);
        home.getViewModel().loadingFlag.setValue(true);
        ShadowLooper.idleMainLooper();

        CheckUpdateDialog dialog = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckUpdateDialog) dialog = (CheckUpdateDialog) fragment;
        }
        assertEquals("修复已知问题", dialog.binding.versionDescription.getText().toString());
        // The header draws the version over its picture, so it needs both a picture and a height.
        assertNotNull(dialog.binding.updateVersion.getDrawable());
        assertTrue(dialog.binding.updateVersion.getHeight() > 0);
        // The home screen observes the app-wide session: closing it lets the next test open its own.
        controller.pause().stop().destroy();
    }
}
