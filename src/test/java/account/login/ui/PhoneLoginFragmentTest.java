package account.login.ui;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.login.page.ViewIds;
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

// The full-screen phone + password login, opened as the passport pages open it: AccountUiHelper.startPhoneAccount(action 24).
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginFragmentTest {

    private ActivityController<PhoneAccountActivity> controller;

    // Closing the page clears the agreement tick it shares with the next sign-in page.
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private PhoneLoginFragment open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup();
        PhoneAccountActivity account = controller.get();
        ShadowLooper.idleMainLooper();
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneLoginFragment) return (PhoneLoginFragment) f;
        }
        throw new AssertionError("no phone login page in " + account.getSupportFragmentManager().getFragments());
    }

    @Test
    public void loginWithoutTheProtocolOnlyAsksForItAndTheServerRefusalReenablesLogin() throws InterruptedException {
        PhoneLoginFragment page = open();
        ((EditText) page.getView().findViewById(ViewIds.et_phone)).setText("13800138000");
        ((EditText) page.getView().findViewById(ViewIds.et_pwd)).setText("abc12345");
        assertTrue(page.isPhoneValid());
        TextView login = page.getView().findViewById(ViewIds.tv_login);

        login.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(app.login.page.PassportStrings.psdk_not_select_protocol_info), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isEnabled());

        page.protocolBox.setChecked(true);
        login.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The passport server is not rebuilt: the refusal is shown and the page can be used again.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(login.isEnabled());
        assertEquals(false, passport.runtime.PassportApi.isLoggedIn());
    }
}
