package org.velreren.android.video.ui.account.dialog;

import static app.creation.AppPath.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import app.login.page.PassportStrings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// The transparent passport dialog hosts, each started as its caller starts it from the
// application context: the re-login prompt, a pushed passport message and the phone-verification alert.
@RunWith(RobolectricTestRunner.class)
public class AccountDialogActivitiesTest {

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void reLoginPromptOffersTheLiteLoginAndClosesWithItsDialog() {
        GuideReLoginActivity.launch(RuntimeEnvironment.getApplication(), "Your sign-in has expired", "A00001");
        GuideReLoginActivity host = Robolectric.buildActivity(GuideReLoginActivity.class, started()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, "Your sign-in has expired"));

        find(root, host.getString(PassportStrings.psdk_logout_relogin)).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals("org.velreren.android.video.ui.account.lite.LiteAccountActivity", login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("actionid", -1));
        assertTrue(host.isFinishing());
    }

    @Test
    public void primaryDeviceChangedPushShowsItsMessageUntilDismissed() {
        MsgDialogActivity.startWithBody(RuntimeEnvironment.getApplication(),
                "{\"biz_params\":{\"biz_sub_id\":177,\"biz_params\":{\"msg\":\"Another phone is now the primary device\"}}}");
        MsgDialogActivity host = Robolectric.buildActivity(MsgDialogActivity.class, started()).setup().get();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(root, "Another phone is now the primary device"));
        assertNotNull(find(root, host.getString(PassportStrings.psdk_primary_device_change)));

        find(root, host.getString(PassportStrings.psdk_multieditinfo_exit_y)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.isFinishing());
    }

    @Test
    public void verifyPhoneAlertOpensThePhoneVerificationPage() {
        // The extras PassportHelper.startVerificationPhone(2, null) gives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationPhoneActivity.class).putExtra("which", 2);
        VerificationPhoneActivity host = Robolectric.buildActivity(VerificationPhoneActivity.class, intent).setup().get();
        View root = host.dialog.getWindow().getDecorView();
        assertNotNull(find(root, host.getString(PassportStrings.psdk_verify_phone_by_law)));

        find(root, host.getString(PassportStrings.psdk_please_verify_phone)).performClick();
        Intent verify = shadowOf(host).getNextStartedActivity();
        assertEquals("org.velreren.android.video.ui.account.PhoneAccountActivity", verify.getComponent().getClassName());
        assertEquals(16, verify.getIntExtra("actionid", -1));
    }
}
