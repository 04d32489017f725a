package account.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import app.login.page.LoginPageType;
import com.iqiyi.jiandan.R;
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

// The full-screen one-tap sign-in (page LOGIN_MOBILE of PhoneAccountActivity): no operator's
// one-tap service is on this machine, so its sign-in ends with the page's own failure, not an
// endless loading.
@RunWith(RobolectricTestRunner.class)
public class MobileLoginFragmentTest {

    private ActivityController<PhoneAccountActivity> controller;

    // Closing the page clears the agreement tick it shares with the next sign-in page.
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void oneTapSignInTellsTheUserItFailedAndStopsLoading() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup();
        PhoneAccountActivity host = controller.get();
        host.navigateWithData(LoginPageType.LOGIN_MOBILE.ordinal(), null);
        ShadowLooper.idleMainLooper();
        MobileLoginFragment page = (MobileLoginFragment) host.getCurrentPage();

        ((CheckBox) page.getView().findViewById(R.id.psdk_cb_protocol_info)).setChecked(true);
        page.getView().findViewById(R.id.tv_submit).performClick();
        String failed = host.getString(R.string.psdk_mobile_login_failed);
        for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(host.loadingDialog != null && host.loadingDialog.isShowing());
    }
}
