package app.ui.loading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The arc loading dialog as the advanced material search builds it (no message, not cancelable):
// it shows the arc, and a message 100 to its handler closes it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingDialogTest {

    @Test
    public void showsTheArcUntilTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity, null);
        dialog.setCancelable(false);
        dialog.show();
        assertSame(dialog.drawable, dialog.imageView.getDrawable());
        assertTrue(dialog.isShowing());

        dialog.handler.sendEmptyMessage(100);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
