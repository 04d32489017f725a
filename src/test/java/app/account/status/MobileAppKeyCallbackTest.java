package app.account.status;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import passport.finger.FingerLoginHelper;
import passport.runtime.PassportUtils;

// The passport's switch answer (AuthChecker.requestMobileLoginKey) is stored beside the fingerprint
// state, which keeps its check time under its own key.
@RunWith(RobolectricTestRunner.class)
public class MobileAppKeyCallbackTest {

    @Test
    public void accountDeletionSwitchLeavesTheFingerprintCheckTime() throws Exception {
        FingerLoginHelper.resetFingerLoginState();

        new MobileAppKeyCallback().onSuccess(new JSONObject(
            "{\"code\":\"A00000\",\"data\":{\"h5_delete_account_enable\":\"1\"}}"));

        assertEquals(0L, PassportUtils.getLongValue("check_finger_time", -1L, "com.iqiyi.passportsdk.SharedPreferences"));
    }

    @Test
    public void theNoVerifyLoginSwitchIsReadAsTheSignInPageReadsIt() throws Exception {
        new MobileAppKeyCallback().onSuccess(new JSONObject(
            "{\"code\":\"A00000\",\"data\":{\"no_verify_login\":0}}"));

        // LiteAccountActivity.onCreate reads it so
        assertEquals("0", PassportUtils.getStringValue("no_verify_login", "1", "com.iqiyi.passportsdk.SharedPreferences"));
    }
}
