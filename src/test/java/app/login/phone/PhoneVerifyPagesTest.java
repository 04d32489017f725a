package app.login.phone;

import static app.creation.AppPath.phoneAccount;
import static app.creation.AppPath.awaitToast;
import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import account.login.flow.LoginState;
import app.login.page.PassportStrings;
import app.ui.page.BasePage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The sign-in verification pages of PhoneAccountActivity, opened with the action ids their callers start the
// host with (AccountUiHelper.startPhoneAccount) or the page ids they navigate to. The passport server stand-in
// answers every request with a failure.
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyPagesTest {

    @SuppressWarnings("unchecked")
    private static <T extends BasePage> T page(PhoneAccountActivity host) {
        return (T) host.getCurrentPage();
    }

    private static Bundle phone(int pageAction) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", "13800138000");
        bundle.putString("areaCode", "86");
        bundle.putInt("page_action_vcode", pageAction);
        return bundle;
    }

    @Test
    public void smsCodePageShowsTheMaskedPhoneAndCountsDownToResend() {
        // As LiteAccountActivity.toSmsVerifyPage opens it: action 36 with the phone in the bundle.
        PhoneAccountActivity host = phoneAccount(36, phone(4));
        PhoneVerifyCodeFragment page = page(host);
        assertEquals("+86 138****8000", page.inputView.phoneText.getText().toString());
        assertEquals(host.getString(PassportStrings.psdk_bind_phone_number_remain_counter, 59), page.inputView.verifyCodeText.getText().toString());
        assertFalse(page.inputView.verifyCodeText.isEnabled());
        assertEquals(6, page.inputView.codeBlocks.size());
    }

    @Test
    public void emailCodePageShowsTheMaskedAddress() {
        PhoneAccountActivity host = phoneAccount(24, null);
        Bundle data = phone(2);
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putString("email", "user@example.com");
        // As the safety inspection page goes on to it.
        host.navigateWithDataClearing(34, false, data);
        ShadowLooper.idleMainLooper();
        EmailVerifyCodeFragment page = page(host);
        assertEquals(host.getString(PassportStrings.psdk_modify_pwd_emailsent_text2, "us****@example.com"), page.inputPanel.phoneText.getText().toString());
        assertEquals(host.getString(PassportStrings.psdk_modify_pwd_emailsent_retip, 59), page.inputPanel.verifyCodeText.getText().toString());
    }

    @Test
    public void newDeviceMailPageLoadsTheMailVerificationForTheSignInEmail() {
        LoginState.SingletonHolder.instance.email = "user@example.com";
        PhoneAccountActivity host = phoneAccount(29, null);
        NewDeviceMailFragment page = page(host);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.iqiyi.com/m5/security/verifyMail.html?isHideNav=1&f=NEWDEVICE_VIAMAIL&token="));
        assertTrue(url, url.endsWith("&email=user@example.com"));
    }

    @Test
    public void upSmsPageShowsItsErrorLayerWhenTheServiceNumberIsRefused() throws InterruptedException {
        PhoneAccountActivity host = phoneAccount(26, phone(4));
        PhoneVerifyUpSmsUi page = page(host);
        waitFor(() -> page.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        assertEquals(View.GONE, page.mainLayout.getVisibility());
    }

    @Test
    public void upSmsCheckShowsTheThirtySecondCountdown() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 26, phone(4));
        ActivityController<PhoneAccountActivity> controller =
                Robolectric.buildActivity(PhoneAccountActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        PhoneAccountActivity host = controller.get();
        ShadowLooper.idleMainLooper();
        PhoneVerifyUpSmsUi page = page(host);
        // What the check buttons call once the user says the SMS was sent.
        page.startCountdown();
        ShadowLooper.idleMainLooper();
        assertTrue(page.countdownDialog.isShowing());
        assertEquals(host.getString(PassportStrings.psdk_sms_checking_message_countdown) + "30s", page.countdownDialog.tipsView.getText().toString());
        // Destroying the page stops its check timer.
        controller.destroy();
    }

    @Test
    public void deviceVerifyPageShowsTheMaskedPhoneAndReportsTheRefusedCode() throws InterruptedException {
        LoginState.SingletonHolder.instance.phoneNumber = "13800138000";
        LoginState.SingletonHolder.instance.areaCode = "86";
        // BaseLoginActivity.openPrimaryDevicePage: action 9.
        PhoneAccountActivity host = phoneAccount(9, null);
        PhoneVerifyDeviceFragment page = page(host);
        assertEquals(host.getString(PassportStrings.psdk_account_verify_phone), page.prompt2View.getText().toString());
        assertEquals("+86 138****8000", page.prompt3View.getText().toString());

        page.submitButton.performClick();
        assertEquals(host.getString(PassportStrings.psdk_net_err), awaitToast());
        assertTrue(page.submitButton.isEnabled());
    }
}
