package app.login.sms;

import static app.creation.AppPath.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import app.login.page.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

// The half-screen SMS login, opened as the app's pages open it: LiteAccountActivity.startWithTitle with action 10.
@RunWith(RobolectricTestRunner.class)
public class SmsLoginFragmentTest {

    private static SmsLoginFragment open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiteAccountActivity.startWithTitle(caller, "", 10, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (SmsLoginFragment) lite.getSupportFragmentManager().findFragmentByTag("LiteSmsLoginUI");
    }

    @Test
    public void getCodeIsEnabledOnlyForAnElevenDigitMainlandPhone() {
        SmsLoginFragment page = open();
        EditText phone = page.getView().findViewById(ViewIds.et_phone);
        TextView getCode = page.getView().findViewById(ViewIds.tv_submit);
        assertFalse(getCode.isEnabled());

        phone.setText("1380013800");
        assertFalse(getCode.isEnabled());
        phone.setText("13800138000");
        assertTrue(getCode.isEnabled());
        phone.setText("138001380001");
        assertEquals("13800138000", phone.getText().toString());
    }

    @Test
    public void getCodeAsksForTheProtocolFirstThenReportsTheServersRefusal() throws InterruptedException {
        SmsLoginFragment page = open();
        ((EditText) page.getView().findViewById(ViewIds.et_phone)).setText("13800138000");
        TextView getCode = page.getView().findViewById(ViewIds.tv_submit);
        page.protocolCheckBox.setChecked(false);

        getCode.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowDialog.getLatestDialog().dismiss();

        page.protocolCheckBox.setChecked(true);
        getCode.performClick();
        awaitToast();
        // The passport server is not rebuilt: the page drops its loading dialog and says the request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.getString(com.iqiyi.jiandan.R.string.psdk_tips_network_fail_and_try), ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
    }
}
