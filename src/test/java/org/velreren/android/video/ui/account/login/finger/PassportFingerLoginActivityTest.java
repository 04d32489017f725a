package org.velreren.android.video.ui.account.login.finger;

import static app.creation.AppPath.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import account.login.fingerprint.FingerprintSetupListener;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// The fingerprint screen as the passport module opens it after a sign-out (launch with action 1001):
// a guide dialog offering to turn on fingerprint sign-in.
@RunWith(RobolectricTestRunner.class)
public class PassportFingerLoginActivityTest {

    @Test
    public void registerGuideOffersFingerprintSignInAndCancelCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PassportFingerLoginActivity.launch(caller, 1001, false);
        PassportFingerLoginActivity finger = Robolectric.buildActivity(PassportFingerLoginActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(root.findViewById(ViewIds.psdk_iv_finger));
        assertNotNull(find(root, finger.getString(PassportStrings.psdk_btn_open)));
        find(root, finger.getString(PassportStrings.psdk_btn_cancel)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(finger.isFinishing());
    }

    // Finger setup on this screen: once the pre-setup request has answered, its UAF request goes to
    // the host's finger plug-in; none is on this machine, so the setup is told failed and the page closes.
    @Test
    public void fingerSetupHandsItsRequestToTheFingerPlugIn() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PassportFingerLoginActivity.launch(caller, 0, false);
        PassportFingerLoginActivity finger = Robolectric.buildActivity(PassportFingerLoginActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        new FingerprintSetupListener(finger, null, null).onSuccess();
        ShadowLooper.idleMainLooper();
        assertEquals(finger.getString(PassportStrings.psdk_finger_set_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(finger.isFinishing());
    }
}
