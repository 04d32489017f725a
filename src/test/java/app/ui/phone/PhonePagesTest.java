package app.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.login.page.PassportStrings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.runtime.PassportApi;
import passport.ui.account.AccountUiHelper;

// The passport's bind-phone and set-password pages, hosted by PhoneAccountActivity.
@RunWith(RobolectricTestRunner.class)
public class PhonePagesTest {

    // Nobody signed in, whoever an earlier test of the run left (a signed-in user gets the safety check instead).
    @Before
    public void signedOut() {
        PassportApi.logout(true, 1);
    }

    // The full-screen account pages as the web page's "binding" link opens them (actionid 3).
    private static PhoneAccountActivity openBindPhone() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 3, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return account;
    }

    private static <T extends Fragment> T page(PhoneAccountActivity account, Class<T> type) {
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + account.getSupportFragmentManager().getFragments());
    }

    // The operators' one-tap number check is a stand-in that fails: the page falls back to typing the number.
    @Test
    public void bindPhoneFallsBackToTypingTheNumber() {
        BindPhoneNumberUI page = page(openBindPhone(), BindPhoneNumberUI.class);
        assertEquals(View.VISIBLE, page.normalVerifyLayout.getVisibility());
        assertEquals(View.GONE, page.mobileVerifyLayout.getVisibility());
    }

    @Test
    public void setPasswordAfterBindingHidesSkip() {
        PhoneAccountActivity account = openBindPhone();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", "13800138000");
        account.openSettingPwdPage(false, false, bundle);
        ShadowLooper.idleMainLooper();

        SetPasswordUI page = page(account, SetPasswordUI.class);
        assertEquals(account.getString(PassportStrings.psdk_phone_my_account_bind_success), page.setPwdText.getText().toString());
        assertEquals(View.GONE, page.skipButton.getVisibility());
    }
}
