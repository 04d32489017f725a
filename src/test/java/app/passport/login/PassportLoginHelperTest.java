package app.passport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import app.passport.login2.UserSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

@RunWith(RobolectricTestRunner.class)
public class PassportLoginHelperTest {

    // LiteAccountActivity watches SIM changes when it may read the phone state; a change drops the
    // one-tap number fetched for the old SIM.
    @Test
    public void simChangeDuringLiteLoginDropsThePrefetchedNumber() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiteAccountActivity.startWithParams(caller, 1, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Robolectric.buildActivity(LiteAccountActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        UserSession.InstanceHolder.instance.setAccessCode("code-for-old-sim");
        UserSession.InstanceHolder.instance.setUnicomExpires(600);
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        ShadowLooper.idleMainLooper();
        assertNull(UserSession.InstanceHolder.instance.getAccessCode());
        assertEquals(0, UserSession.InstanceHolder.instance.getUnicomExpires());
    }
}
