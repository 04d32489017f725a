package app.login.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import app.login.page.PassportStrings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

// The half-screen SMS code page, shown on LiteAccountActivity as the lite SMS login shows it once a code was sent
// (LiteAccountActivity.openLiteSmsVerify with the number). The passport server refuses the code.
@RunWith(RobolectricTestRunner.class)
public class SmsVerifyFragmentTest {

    @Test
    public void showsTheMaskedPhoneAndClearsTheCodeTheServerRefuses() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiteAccountActivity.startWithTitle(caller, "", 10, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", "13800138000");
        bundle.putString("areaCode", "86");
        bundle.putInt("page_action_vcode", 1);
        lite.openLiteSmsVerify(false, false, bundle);
        ShadowLooper.idleMainLooper();
        SmsVerifyFragment page = (SmsVerifyFragment) lite.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI");
        assertEquals("+86 138****8000", page.viewHolder.phoneText.getText().toString());
        assertEquals(lite.getString(PassportStrings.psdk_bind_phone_number_remain_counter, 59), page.viewHolder.verifyCodeText.getText().toString());
        assertFalse(page.viewHolder.verifyCodeText.isEnabled());

        for (EditText block : page.viewHolder.codeBlocks) {
            block.setText("1");
        }
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(lite.getString(PassportStrings.psdk_net_err), ShadowToast.getTextOfLatestToast());
        for (EditText block : page.viewHolder.codeBlocks) {
            assertEquals("", block.getText().toString());
        }
    }
}
