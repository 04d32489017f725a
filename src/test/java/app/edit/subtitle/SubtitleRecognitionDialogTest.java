package app.edit.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The editor's confirmation before automatic subtitle recognition. Nothing in the tree shows it
// (its subtitle panel's host is not there), so it is shown on a plain editor activity.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubtitleRecognitionDialogTest {

    @Test
    public void recognizeClosesTheDialogAndStartsTheRecognition() {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SubtitleRecognitionDialog dialog = new SubtitleRecognitionDialog();
        AtomicInteger recognitions = new AtomicInteger();
        dialog.listener = recognitions::incrementAndGet;
        dialog.show(editor.getSupportFragmentManager(), "SubtitleRecognitionDialog");
        ShadowLooper.idleMainLooper();

        dialog.binding.iconButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, recognitions.get());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("SubtitleRecognitionDialog"));
    }
}
