package account.login.ui;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.runtime.PassportApi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The full-screen sign-in pages of PhoneAccountActivity, each opened with the action id its callers
// pass to AccountUiHelper.startPhoneAccount. The passport server and the one-tap SDKs are stand-ins
// that refuse, so each page is checked before and after that refusal.
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    private ActivityController<PhoneAccountActivity> controller;

    private PhoneAccountActivity open(int action) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, action, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    // Closing the page clears what it shares with the next sign-in (the agreement tick among it).
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(PhoneAccountActivity account, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + account.getSupportFragmentManager().getFragments());
    }

    private static String title(PhoneAccountActivity account) {
        return account.titleBar.getTitleView().getText().toString();
    }

    @Test
    public void qrLoginAsksForACodeAndOnTheRefusalLetsATapRetry() throws Exception {
        PhoneAccountActivity account = open(11);
        QrLoginFragment qr = page(account, QrLoginFragment.class);
        assertEquals(account.getString(PassportStrings.psdk_title_my_account_scan_login), title(account));
        waitFor(() -> qr.qrExpired);
        assertTrue(qr.qrExpired);
        assertEquals(View.GONE, qr.refreshView.getVisibility());
    }

    @Test
    public void mobileLoginWantsTheProtocolAndOffersTheOtherLogins() {
        PhoneAccountActivity account = open(33);
        MobileLoginFragment mobile = page(account, MobileLoginFragment.class);
        assertEquals(account.getString(PassportStrings.psdk_title_my_account_mobile_login), title(account));
        mobile.getView().findViewById(ViewIds.tv_submit).performClick();
        assertEquals(account.getString(PassportStrings.psdk_not_select_protocol_info), ShadowToast.getTextOfLatestToast());
        mobile.getView().findViewById(ViewIds.tv_chg_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, account.getCurrentId());
    }

    @Test
    public void reloginOffersTheLastThirdPartyWay() {
        FingerLoginHelper.setLastLoginWay("1");
        PhoneAccountActivity account = open(1);
        ResnsLoginFragment resns = page(account, ResnsLoginFragment.class);
        assertEquals(account.getString(PassportStrings.psdk_title_my_account_relogin), title(account));
        assertEquals(account.getString(PassportStrings.psdk_resns_bd), resns.submitText.getText().toString());
    }

    @Test
    public void smsLoginAsksForTheProtocolThenReportsTheServersRefusal() throws InterruptedException {
        PhoneAccountActivity account = open(10);
        SmsLoginFragment2 sms = page(account, SmsLoginFragment2.class);
        assertEquals(account.getString(PassportStrings.psdk_login_or_register), title(account));
        assertEquals("+86", sms.regionText.getText().toString());
        ((TextView) sms.getView().findViewById(ViewIds.et_phone)).setText("13800138000");
        sms.submitButton.performClick();
        assertEquals(account.getString(PassportStrings.psdk_not_select_protocol_info), ShadowToast.getTextOfLatestToast());
        sms.protocolCheckBox.setChecked(true);
        sms.submitButton.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(1, account.getCurrentId());
    }

    @Test
    public void reSmsLoginOffersTheLastNumberAndWantsTheProtocol() {
        // What a signed-out user keeps: the last number and area, and SMS as the last way in.
        UserInfo last = PassportApi.getCurrentUser();
        last.setUserPhoneNum("13800138000");
        last.setAreaCode("86");
        FingerLoginHelper.setLastLoginWay("LoginBySMSUI");
        try {
            PhoneAccountActivity account = open(1);
            SmsLoginFragment reSms = page(account, SmsLoginFragment.class);
            assertEquals(account.getString(PassportStrings.psdk_phone_my_account_login_sms), title(account));
            reSms.getView().findViewById(ViewIds.tv_submit).performClick();
            assertEquals(account.getString(PassportStrings.psdk_not_select_protocol_info), ShadowToast.getTextOfLatestToast());
        } finally {
            last.setUserPhoneNum(null);
            last.setAreaCode(null);
        }
    }

    @Test
    public void secondVerifyHidesWeChatThatIsNotInstalledAndWantsTheProtocol() {
        PhoneAccountActivity account = open(61);
        SecondVerifyFragment verify = page(account, SecondVerifyFragment.class);
        assertEquals("\u5b89\u5168\u6821\u9a8c", title(account));
        assertEquals(View.GONE, verify.getView().findViewById(ViewIds.psdk_iv_login_wechat).getVisibility());
        verify.getView().findViewById(ViewIds.psdk_tv_send_up_sms).performClick();
        assertEquals(account.getString(PassportStrings.psdk_not_select_protocol_info), ShadowToast.getTextOfLatestToast());
        assertEquals(46, account.getCurrentId());
    }
}
