package passport.phonebind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import app.login.page.PassportStrings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The phone-taken page (47) of PhoneAccountActivity, opened with the bundle PhoneBindCallback hands it when the
// phone to bind already belongs to another account.
@RunWith(RobolectricTestRunner.class)
public class PhoneBindNewUserUITest {

    @Test
    public void phoneTakenPageShowsTheOtherAccountsNickAndPhone() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity host = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        Bundle data = new Bundle();
        data.putString("snatch_token", "token1");
        data.putString("uid", "1001");
        data.putString("nickname", "Old Owner");
        data.putBoolean("is_vip", false);
        data.putString("phone_number", "13800138000");
        data.putString("area_code", "86");
        host.navigateWithData(47, data);
        ShadowLooper.idleMainLooper();

        PhoneBindNewUserUI page = (PhoneBindNewUserUI) host.getCurrentPage();
        assertEquals("Old Owner", page.nickNameView.getText().toString());
        assertEquals(host.getString(PassportStrings.psdk_bind_info_phone, "86", AccountUiHelper.maskSecret("", "13800138000")),
                page.tipsView.getText().toString());
        assertEquals(View.GONE, page.iconView.getVisibility());
        assertEquals(View.GONE, page.vipLevelView.getVisibility());
    }
}
