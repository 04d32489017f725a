package app.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.muses.nle.NleInitializer;
import media.picker.data.MediaPickerReqData;
import app.editor.LoginManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// The creation tab in its host, MainActivity opened on tab 0. Its editor entries wait for the edit
// engine (a native library the JVM can't load, so its ready flag is set here by hand).
@RunWith(RobolectricTestRunner.class)
public class CreationFragmentTest {

    private ActivityController<MainActivity> controller;

    // An engine started by an earlier test of the run (its flags are process-wide) is taken down first.
    @Before
    public void engineNotStarted() {
        NleInitializer.INSTANCE.uninitialize();
        LoginManager.enabled = false;
    }

    @After
    public void engineDown() {
        NleInitializer.isInitialized = false;
        controller.destroy();
    }

    private Intent tapOneClick() {
        Intent intent = new Intent().putExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 0);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreationFragment) {
                ((CreationFragment) f).mViewBinding.oneClickEditorBtn.performClick();
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void oneClickEntryOpensThePickerInOneClickMode() {
        NleInitializer.isInitialized = true;
        Intent next = tapOneClick();
        assertEquals(MediaPickerSelectActivity.class.getName(), next.getComponent().getClassName());
        MediaPickerReqData request = (MediaPickerReqData) next.getSerializableExtra(
            "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key");
        assertEquals(4, request.reqType);
    }

    @Test
    public void beforeTheEngineIsReadyNothingOpens() {
        assertNull(tapOneClick());
    }
}
