package passport.thirdparty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The social-account web login (page 16), as LiteOwvView's Baidu button starts it: PhoneAccountActivity, action 6.
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginFragmentTest {

    @Test
    public void titlesThePlatformAndLoadsItsLoginPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccountAction(caller, 6);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity host = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ThirdPartyLoginFragment page = (ThirdPartyLoginFragment) host.getCurrentPage();
        assertEquals(host.getString(PassportStrings.psdk_sns_title_baidu), ((TextView) page.getView().findViewById(ViewIds.phoneTitle)).getText().toString());
        String url = shadowOf(page.thirdPartyWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://passport.iqiyi.com/apis/thirdparty/mobile_login.action?"));
        assertTrue(url, url.contains("&isapp=1&type=1&"));
    }
}
