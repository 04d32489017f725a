package account.lite.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

// The half-screen password login, opened as the lite pages open it: LiteAccountActivity.startWithTitle with action 24.
@RunWith(RobolectricTestRunner.class)
public class LitePhonePwdLoginUiTest {

    @Test
    public void loginIsEnabledOnlyWithANumericPhoneAndAPassword() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiteAccountActivity.startWithTitle(caller, "", 24, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        LitePhonePwdLoginUi page = (LitePhonePwdLoginUi) lite.getSupportFragmentManager().findFragmentByTag("LitePhonePwdLoginUI");

        page.pwdEdit.setText("abc12345");
        page.phoneEdit.setText("138-0013-8000");
        assertFalse(page.loginButton.isEnabled());
        page.phoneEdit.setText("13800138000");
        assertTrue(page.loginButton.isEnabled());
        page.pwdEdit.setText("");
        assertFalse(page.loginButton.isEnabled());
    }

    // The server answers that the account must verify first (P00159): the verify page (44) opens.
    @Test
    public void anAccountThatMustVerifyFirstGoesToTheVerifyPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiteAccountActivity.startWithTitle(caller, "", 24, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        LitePhonePwdLoginUi page = (LitePhonePwdLoginUi) lite.getSupportFragmentManager().findFragmentByTag("LitePhonePwdLoginUI");

        page.phoneEdit.setText("13800138000");
        page.showLoginFailure("P00159", "");
        Intent verify = shadowOf(lite).getNextStartedActivity();
        assertEquals(PhoneAccountActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(44, verify.getIntExtra("actionid", -1));
        assertTrue(lite.isFinishing());
    }
}
