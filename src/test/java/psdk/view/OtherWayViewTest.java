package psdk.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import account.login.ui.SmsLoginFragment2;
import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The other-ways view of the SMS sign-in page, opened as AccountUiHelper.startPhoneAccount opens it (action 10).
@RunWith(RobolectricTestRunner.class)
public class OtherWayViewTest {

    // ZalvofenLoginResultListener sends the success broadcast; the receiver closes the page only once
    // someone is signed in, and the passport stand-in signs nobody in.
    @Test
    public void loginSuccessBroadcastLeavesThePageOpenWhileNobodyIsSignedIn() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 10, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        SmsLoginFragment2 sms = null;
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmsLoginFragment2) sms = (SmsLoginFragment2) f;
        }
        assertNotNull(sms.otherWayView.loginSuccessReceiver);
        LocalBroadcastManager.getInstance(account).sendBroadcast(new Intent("BRORDCAST_ZALVOFEN_LOGIN_SUCCESS"));
        ShadowLooper.idleMainLooper();
        assertFalse(account.isFinishing());
    }
}
