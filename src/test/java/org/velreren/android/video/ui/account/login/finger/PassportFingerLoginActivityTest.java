package org.velreren.android.video.ui.account.login.finger;

import static app.creation.AppPath.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import account.login.fingerprint.FingerprintSetupListener;
import account.login.fingerprint.UafVerifyCallback;
import account.login.flow.LoginState;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import java.util.ArrayList;
import java.util.List;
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

    // Finger check on this screen: once the challenge request has answered, its UAF request goes to
    // the host's finger plug-in; none is on this machine, so the page closes and the waiting flow
    // hears that the step ended without a login.
    @Test
    public void fingerCheckHandsItsChallengeToTheFingerPlugIn() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PassportFingerLoginActivity.launch(caller, 0, false);
        PassportFingerLoginActivity finger = Robolectric.buildActivity(PassportFingerLoginActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        List<String> outcomes = new ArrayList<>();
        LoginState.SingletonHolder.instance.stateListener = new LoginState.StateListener() {
            @Override public void onFailed(String msg, String code) { outcomes.add("failed:" + code); }
            @Override public void onSuccess(String message) { outcomes.add("success"); }
        };
        try {
            new UafVerifyCallback(finger, null, null).onSuccess();
            ShadowLooper.idleMainLooper();
        } finally {
            LoginState.SingletonHolder.instance.stateListener = null;
        }
        assertEquals(List.of("failed:"), outcomes);
        assertTrue(finger.isFinishing());
    }
}
