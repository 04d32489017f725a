package org.velreren.android.video.ui.account.zalvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import app.creation.AppPath;
import app.login.page.ViewIds;
import app.passport.login.SignInTest;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// The sign-in through another installed app: the authorization page (ZalvofenActivity, as
// startZalvofenActivity opens it) and the entry other apps call (ZalvofenTransferActivity, with the
// extras ZalvofenSdk sends). No other authorizing app is on this machine.
@RunWith(RobolectricTestRunner.class)
public class ZalvofenActivitiesTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void authorizationPageHandsTheTipOverToTheLiteLoginWithoutAnotherApp() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ZalvofenActivity.startZalvofenActivity(caller, "Sign in to continue", "Game", "", "", false, true, null);
        ZalvofenActivity page = Robolectric.buildActivity(ZalvofenActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        assertNull(page.findViewById(ViewIds.tv_tip));
        Intent lite = shadowOf(page).getNextStartedActivity();
        assertEquals("org.velreren.android.video.ui.account.lite.LiteAccountActivity", lite.getComponent().getClassName());
        assertEquals(1, lite.getIntExtra("actionid", -1));
        assertEquals("Sign in to continue", lite.getStringExtra("title"));
    }

    @Test
    public void entryFromAnUnauthorizedAppIsRefusedWithoutOpeningTheSignIn() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), ZalvofenTransferActivity.class.getName());
        intent.putExtra("EXTRA_ZALVOFEN_VERSION", 5);
        intent.putExtra("EXTRA_ZALVOFEN_PACKAGE", "com.example.othergame");
        intent.putExtra("EXTRA_ZALVOFEN_REQUEST_ID", 42L);
        intent.putExtra("EXTRA_ZALVOFEN_ENTRY", "com.example.othergame.MainActivity");
        intent.putExtra("EXTRA_ZALVOFEN_AGENTTYPE", "454");
        ActivityController<ZalvofenTransferActivity> controller = Robolectric.buildActivity(ZalvofenTransferActivity.class, intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName("com.example.othergame", "com.example.othergame.MainActivity"));
        ZalvofenTransferActivity entry = controller.setup().get();

        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals("TOKEN_FAILED", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    // Signed in already (account switching off), the authorization page closes at once and binds nothing.
    @Test
    public void signedInTheAuthorizationPageClosesAtOnce() throws Exception {
        SignInTest.signInBySms(app.home(), "13800001002", "100202");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ZalvofenActivity.startZalvofenActivity(caller, "Sign in to continue", "Game", "", "", false, true, null);
        ZalvofenActivity page = app.open(ZalvofenActivity.class, shadowOf(caller).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
