package passport.verifydevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The verify-phone page (39), opened on PhoneAccountActivity with the bundle AccountPhoneFragment's verify button gives.
@RunWith(RobolectricTestRunner.class)
public class VerifyDeviceFragmentTest {

    @Test
    public void showsTheMaskedPhoneAndOffersTheAppealChoices() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity host = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        Bundle data = new Bundle();
        data.putString("areaCode", "86");
        data.putString("phoneNumber", "13800138000");
        host.navigateWithData(39, data);
        ShadowLooper.idleMainLooper();
        VerifyDeviceFragment page = (VerifyDeviceFragment) host.getCurrentPage();
        assertEquals("+86 138****8000", page.prompt3View.getText().toString());
        assertEquals(host.getString(PassportStrings.psdk_phone_my_account_primarydevice_mustverify), page.newDeviceMsgView.getText().toString());

        page.appealButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(PassportStrings.psdk_phone_my_account_verify_device_dialog_choice1), ((TextView) dialog.findViewById(ViewIds.tv_btn1)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(ViewIds.tv_btn3).getVisibility());
        dialog.findViewById(ViewIds.tv_btn4).performClick();
        assertTrue(!dialog.isShowing());
    }
}
