package app.passport.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;
import app.passport.login2.UserSession;
import com.iqiyi.jiandan.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.runtime.PassportApi;

/**
 * The half-screen sign-in page a job's sign-in check (PassportManager.loginIfNeeded) starts from the
 * screen the user is on, answered by the SMS route with a seed user's number and code, as lane
 * signin's SignInTest does it from the me tab; signOut after a test.
 */
public final class SmsSignIn {
    private SmsSignIn() {
    }

    public static void signIn(Activity from, String phone, String code) throws InterruptedException {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LiteAccountActivity.class.getName(), started.getComponent().getClassName());
        LiteAccountActivity page = Robolectric.buildActivity(LiteAccountActivity.class, started).setup().get();
        await(() -> false, 3);
        ((TextView) page.findViewById(R.id.et_phone)).setText(phone);
        ((CheckBox) page.findViewById(R.id.psdk_cb_protocol_info)).setChecked(true);
        page.findViewById(R.id.tv_submit).performClick();
        await(() -> page.getString(R.string.psdk_phone_email_register_vcodesuccess).equals(ShadowToast.getTextOfLatestToast()), 100);
        ((TextView) page.findViewById(R.id.et_areacode)).setText(code);
        page.findViewById(R.id.tv_sms_login).performClick();
        await(page::isFinishing, 100);
        assertTrue(PassportApi.isLoggedIn());
    }

    /** Signs out and takes back the terms agreement the sign-in page keeps for the process. */
    public static void signOut() {
        PassportApi.logout(true, 1);
        UserSession.InstanceHolder.instance.protocolChecked = false;
    }

    private static void await(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
