package passport.phonebind;

import static app.creation.AppPath.phoneAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import app.login.page.PassportStrings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

// The change-phone page (26) of PhoneAccountActivity, opened with the page id and bundle AccountPhoneFragment's
// change button navigates with. (The phone-taken page, 47, has its own test: PhoneBindNewUserUITest.)
@RunWith(RobolectricTestRunner.class)
public class PhoneBindPagesTest {

    @Test
    public void changePhonePageOffersSmsWhenOneKeyVerifyIsRefused() throws InterruptedException {
        PhoneAccountActivity host = phoneAccount(24);
        Bundle data = new Bundle();
        data.putBoolean("isMdeviceChangePhone", true);
        data.putInt("page_action_vcode", 1);
        host.navigateWithData(26, data);
        ShadowLooper.idleMainLooper();
        PhoneNumberChangeUI page = (PhoneNumberChangeUI) host.getCurrentPage();
        for (int i = 0; i < 100 && page.normalVerifyLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, page.normalVerifyLayout.getVisibility());
        assertEquals(View.GONE, page.mobileVerifyLayout.getVisibility());
        assertFalse(page.submitButton.isEnabled());

        page.phoneInput.setText("13800138000");
        assertTrue(page.submitButton.isEnabled());
        page.submitButton.performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(host.getString(PassportStrings.psdk_net_err), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
