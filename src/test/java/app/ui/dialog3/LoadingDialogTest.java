package app.ui.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The passport's loading dialog as its sign-in pages show it (BaseLoginActivity.showLoading).
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void signInPageShowsTheLoadingMessage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        account.showLoading("正在登录", false);
        assertTrue(account.loadingDialog.isShowing());
        assertEquals("正在登录", account.loadingDialog.messageView.getText().toString());
    }
}
