package app.ui.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

// The two-button alert as the passport's re-login prompt shows it (GuideReLoginActivity.launch
// from a non-Activity context): the message, and confirm opens the half-screen login.
@RunWith(RobolectricTestRunner.class)
public class TwoButtonAlertTest {

    @Test
    public void reLoginPromptShowsTheMessageAndConfirmOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        GuideReLoginActivity.launch(app, "登录已失效", "A00001");
        Intent intent = shadowOf(app).getNextStartedActivity();
        GuideReLoginActivity host = Robolectric.buildActivity(GuideReLoginActivity.class, intent).setup().get();

        TwoButtonAlert alert = (TwoButtonAlert) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("登录已失效", alert.messageView.getText().toString());
        alert.confirmButton.performClick();
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LiteAccountActivity.class.getName(), login.getComponent().getClassName());
    }
}
