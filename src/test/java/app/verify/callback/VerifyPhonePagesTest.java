package app.verify.callback;

import static app.creation.AppPath.phoneAccount;
import static app.creation.AppPath.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import app.login.page.PassportStrings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

// The phone-verification entrance (action 16, as VerifyPhoneClickListener and LiteAccountActivity start it) and
// the set-password page it leads to (page 37), on PhoneAccountActivity; the passport server answers failure.
@RunWith(RobolectricTestRunner.class)
public class VerifyPhonePagesTest {

    @Test
    public void entranceFallsBackToTheSmsLayoutWhenTheOneKeyTokenIsRefused() throws InterruptedException {
        PhoneAccountActivity host = phoneAccount(16);
        VerifyPhoneFragment page = (VerifyPhoneFragment) host.getCurrentPage();
        for (int i = 0; i < 100 && page.normalLayout.getVisibility() != View.VISIBLE && page.forbidLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, page.normalLayout.getVisibility());
        assertEquals(View.GONE, page.forbidLayout.getVisibility());

        assertFalse(page.submitButton.isEnabled());
        page.phoneInput.setText("13800138000");
        assertTrue(page.submitButton.isEnabled());
        page.submitButton.performClick();
        assertEquals(host.getString(PassportStrings.psdk_tips_network_fail_and_try), awaitToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void setPasswordPageRatesThePasswordAndRefusesAShortOne() {
        PhoneAccountActivity host = phoneAccount(24);
        host.navigateTo(37);
        ShadowLooper.idleMainLooper();
        SetPasswordFragment page = (SetPasswordFragment) host.getCurrentPage();

        page.passwordInput.setText("abc");
        assertTrue(page.submitButton.isEnabled());
        assertEquals(View.VISIBLE, page.strengthLayout.getVisibility());
        assertEquals(host.getString(com.iqiyi.jiandan.R.string.psdk_phone_my_account_strenth1), page.strengthTips.getText().toString());
        page.submitButton.performClick();
        assertEquals(host.getString(PassportStrings.psdk_modify_pwd_apply_pwd_length), ShadowToast.getTextOfLatestToast());
    }
}
