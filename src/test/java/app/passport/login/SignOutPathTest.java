package app.passport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.account.safety.DeviceManageFragment;
import app.account.safety.PhoneSecurityFragment;
import app.creation.AppPath;
import app.feed.action2.UserInfoFragment;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.setting.SettingActivity;
import com.iqiyi.jiandan.R;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.runtime.PassportApi;

// Signing out from the start: launcher, agree, the me tab's sign-in as Mei (1002), the me tab's
// settings, its account and security row (PhoneAccountActivity, page 14), sign out and its
// confirmation: the me tab shows signed out, and signing in again works.
@RunWith(RobolectricTestRunner.class)
public class SignOutPathTest {
    @ClassRule
    public static TestRule server = AppPath.server();
    private ActivityController<MainActivity> home;

    @After
    public void signOut() {
        PassportApi.logout(true, 1);
        app.login.sms.SmsLoginFragment.sendStartMillis = 0;
        app.passport.login2.UserSession.InstanceHolder.instance.phoneText = "";
        app.passport.login2.UserSession.InstanceHolder.instance.protocolChecked = false;
        home.pause().stop().destroy();
    }

    private SettingActivity settings;

    /** Launcher, agree, sign in as Mei, the me tab's settings, its account and security row: the account page. */
    private ActivityController<PhoneAccountActivity> accountPage() throws Exception {
        home = SignInTest.home();
        UserInfoFragment tab = SignInTest.signInBySms(home.get(), "13800001002", "100202");
        tab.requireView().findViewById(R.id.setting_btn).performClick();
        settings = Robolectric.buildActivity(SettingActivity.class, Shadows.shadowOf(home.get()).getNextStartedActivity()).setup().get();
        assertEquals("设置", String.valueOf(settings.getSupportActionBar().getTitle()));
        RecyclerView rows = (RecyclerView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        AppPath.row(rows, 0).itemView.performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        ActivityController<PhoneAccountActivity> host = Robolectric.buildActivity(PhoneAccountActivity.class, next).setup();
        SignInTest.idle();
        return host;
    }

    @Test
    public void theAccountPageSignsOutAndTheMeTabShowsSignedOut() throws Exception {
        ActivityController<PhoneAccountActivity> host = accountPage();
        PhoneSecurityFragment page = (PhoneSecurityFragment) host.get().getCurrentPage();
        TextView exit = page.requireView().findViewById(R.id.phone_my_setting_exit_login);
        assertEquals(host.get().getString(R.string.psdk_logout), String.valueOf(exit.getText()));
        exit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        SignInTest.tapText(confirm.getWindow().getDecorView(), host.get().getString(R.string.psdk_log_off_l));
        SignInTest.await(() -> !PassportApi.isLoggedIn());
        assertFalse(PassportApi.isLoggedIn());
        assertTrue(host.get().isFinishing());
        host.destroy();
        settings.finish();

        UserInfoFragment signedOut = SignInTest.meTab(home.get());
        SignInTest.await(() -> signedOut.requireView().findViewById(R.id.empty_user_login).isShown());
        assertTrue(signedOut.requireView().findViewById(R.id.empty_user_login).isShown());

        UserInfoFragment again = SignInTest.signInBySms(home.get(), "13800001002", "100202");
        assertEquals("Mei", String.valueOf(((TextView) again.requireView().findViewById(R.id.userNickNameTv)).getText()));
    }

    // The account page's device row: the devices page names this device, the one signed in on, as
    // the main device, with its online-device row; neither page keeps a loading circle once loaded.
    @Test
    public void theDevicesPageNamesTheSignedInDevice() throws Exception {
        ActivityController<PhoneAccountActivity> host = accountPage();
        PhoneAccountActivity account = host.get();
        assertFalse(account.findViewById(R.id.loading_view).isShown());
        ShadowToast.reset();
        account.findViewById(R.id.ll_device_manage).performClick();
        SignInTest.idle();
        DeviceManageFragment devices = (DeviceManageFragment) account.getCurrentPage();
        SignInTest.await(() -> devices.primaryDetailText.length() > 0);
        assertEquals(account.getString(R.string.psdk_primary_device_is_current), String.valueOf(devices.primaryDetailText.getText()));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(account.getString(R.string.psdk_onlie_device), String.valueOf(devices.onlineDeviceText.getText()));
        assertTrue(devices.onlineDeviceText.isEnabled() && devices.onlineDeviceText.getWidth() > 0 && devices.onlineDeviceText.isShown());
        assertFalse(account.findViewById(R.id.loading_view).isShown());
        host.destroy();
        settings.finish();
    }

}
