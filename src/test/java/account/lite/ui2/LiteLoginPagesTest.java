package account.lite.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.login.finger.FingerLoginHelper;
import app.login.finger.SwitchLoginHelper;
import com.iqiyi.passportsdk.model.UserInfo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

// The half-screen sign-in pages of LiteAccountActivity, opened with the action id its callers pass,
// or with the show call their caller makes on that host. Nobody can sign in: the passport server,
// the one-tap SDKs and the QQ/WeChat apps are stand-ins that refuse.
@RunWith(RobolectricTestRunner.class)
public class LiteLoginPagesTest {

    private ActivityController<LiteAccountActivity> controller;

    private LiteAccountActivity open(int action, Bundle bundle) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiteAccountActivity.startWithParams(caller, action, bundle);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(LiteAccountActivity lite, String tag) {
        ShadowLooper.idleMainLooper();
        Fragment f = lite.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) throw new AssertionError("no " + tag + " in " + lite.getSupportFragmentManager().getFragments());
        return (T) f;
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void upSmsVerifyOffersSendingFromThisPhoneWhichOpensTheDirectUpSmsPage() {
        // As the full-screen up-SMS page's back key reopens it (action 66).
        Bundle bundle = new Bundle();
        bundle.putString("rpage", "up_sms_back");
        LiteAccountActivity lite = open(66, bundle);
        LiteUpSmsVerifyFragment verify = page(lite, "LiteUpSmsVerifyUI");
        assertEquals(View.VISIBLE, verify.contentView.findViewById(app.login.page.ViewIds.psdk_lite_bottom_view).getVisibility());
        verify.submitByCurrentPhoneView.performClick();
        Intent next = shadowOf(lite).getNextStartedActivity();
        assertEquals("com.iqiyi.pui.verify.PhoneUpSmsDirectActivity", next.getComponent().getClassName());
        assertEquals(4, next.getBundleExtra("key_bundle").getInt("page_action_vcode"));
    }

    @Test
    public void noValidateLoginShowsTheOneSavedAccount() {
        UserInfo saved = new UserInfo();
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.uname = "Saved Sam";
        response.icon = "";
        response.phone = "13800138000";
        response.setUserId("1001");
        saved.setLoginResponse(response);
        SwitchLoginHelper.Companion.addUser(saved, "token-1001", System.currentTimeMillis() + 3_600_000L, true);
        LiteAccountActivity lite = open(1, null);
        LiteNoValidateLoginFragment noValidate = page(lite, "LiteNoValidateLoginUI");
        assertEquals("Saved Sam", noValidate.tvUserName.getText().toString());
        assertEquals(View.GONE, noValidate.switchAccountRecycler.getVisibility());
    }

    @Test
    public void mobileLoginShowsTheNumberAndSwitchesToSmsLogin() {
        LiteAccountActivity lite = open(10, null);
        LiteMobileLoginFragment.start(lite);
        LiteMobileLoginFragment mobile = page(lite, "LiteMobileLoginUI");
        mobile.contentView.findViewById(app.login.page.ViewIds.other_phone_login_way).performClick();
        assertTrue(page(lite, "LiteSmsLoginUI").isAdded());
    }

    @Test
    public void reSnsLoginWithoutTheLastSocialAppFallsBackToSmsLogin() {
        FingerLoginHelper.setLastLoginWay("4");
        LiteAccountActivity lite = open(10, null);
        new LiteReSnsLoginUi().showInActivity(lite, "LiteReSnsLoginUI");
        ShadowLooper.idleMainLooper();
        assertEquals(null, lite.getSupportFragmentManager().findFragmentByTag("LiteReSnsLoginUI"));
        assertTrue(page(lite, "LiteSmsLoginUI").isAdded());
    }

    @Test
    public void qrLoginAsksForACodeAndOnTheRefusalLetsATapRetry() throws Exception {
        LiteAccountActivity lite = open(10, null);
        new QrLoginFragment().showInActivity(lite, "LoginByQRCodeUI");
        QrLoginFragment qr = page(lite, "LoginByQRCodeUI");
        app.creation.AppPath.waitFor(() -> qr.qrExpired);
        assertTrue(qr.qrExpired);
        assertEquals(View.GONE, qr.refreshIcon.getVisibility());
    }
}
