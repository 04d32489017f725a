package app.login.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.helpers.Helpers;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The QR verify page (8), opened as BaseLoginActivity.openPage44 opens it: PhoneAccountActivity with action 44
// and the security flag. Nobody is signed in, so the page stays.
@RunWith(RobolectricTestRunner.class)
public class QrVerifyFragmentTest {

    @Test
    public void securityQrVerifyPageShowsTheSecurityTipAndHidesTheProtocol() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 44, Helpers.bundleOfFlag("security", true));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity host = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        QrVerifyFragment page = (QrVerifyFragment) host.getCurrentPage();
        TextView tip = page.contentView.findViewById(ViewIds.tv_qrverify_text);
        assertEquals(host.getString(PassportStrings.psdk_verify_security_tip_qr), tip.getText().toString());
        assertEquals(View.INVISIBLE, page.contentView.findViewById(ViewIds.psdk_tv_protocol).getVisibility());
        assertEquals("psprt_xsbqr", page.getPageCode());
        assertFalse(host.isFinishing());
    }
}
