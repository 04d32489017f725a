package app.passport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import account.modifypwd.ModifyPwdApplyUI;
import account.verify3.PhoneSafetyInspectionFragment;
import android.widget.CheckBox;
import app.account.safety.DeviceManageFragment;
import app.login.phone.EmailVerifyCodeFragment;
import app.login.phone.PhoneVerifyCodeFragment;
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
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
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

    /** Launcher, agree, sign in (as Mei), the me tab's settings, its account and security row: the account page. */
    private ActivityController<PhoneAccountActivity> accountPage() throws Exception {
        return accountPage("13800001002", "100202");
    }

    private ActivityController<PhoneAccountActivity> accountPage(String phone, String code) throws Exception {
        home = SignInTest.home();
        UserInfoFragment tab = SignInTest.signInBySms(home.get(), phone, code);
        tab.requireView().findViewById(R.id.setting_btn).performClick();
        settings = Robolectric.buildActivity(SettingActivity.class, Shadows.shadowOf(home.get()).getNextStartedActivity()).setup().get();
        assertEquals("设置", String.valueOf(settings.getSupportActionBar().getTitle()));
        RecyclerView rows = (RecyclerView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        AppPath.row(rows, 0).itemView.performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        ActivityController<PhoneAccountActivity> host = Robolectric.buildActivity(PhoneAccountActivity.class, next).setup();
        SignInTest.await(() -> !host.get().findViewById(R.id.loading_view).isShown());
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

    // The account page's password row, as Chen (1003): the safety inspection asks for the SMS way
    // and sends the code; the code page takes the right code, the new password is set, and after
    // signing out the password route signs in with it.
    @Test
    public void theAccountPageChangesThePasswordAndItSignsIn() throws Exception {
        PhoneVerifyCodeFragment code = passwordCodePage();
        typeCode(code, "100303");
        SignInTest.await(() -> code.activity.getCurrentPage() instanceof ModifyPwdApplyUI);
        PhoneAccountActivity account = (PhoneAccountActivity) code.activity;
        ModifyPwdApplyUI apply = (ModifyPwdApplyUI) account.getCurrentPage();
        apply.passwordInput.setText("newpass2026");
        apply.confirmPasswordInput.setText("newpass2026");
        apply.submitButton.performClick();
        String changed = account.getString(R.string.psdk_modify_pwd_apply_success);
        SignInTest.await(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(changed, ShadowToast.getTextOfLatestToast());
        SignInTest.await(() -> account.getCurrentPage() instanceof PhoneSecurityFragment);
        account.findViewById(R.id.phone_my_setting_exit_login).performClick();
        SignInTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), account.getString(R.string.psdk_log_off_l));
        SignInTest.await(() -> !PassportApi.isLoggedIn());
        settings.finish();

        LiteAccountActivity page = SignInTest.openSignIn(home.get());
        page.findViewById(R.id.psdk_change_left_tv).performClick();
        SignInTest.idle();
        ((TextView) page.findViewById(R.id.et_phone)).setText("13800001003");
        ((TextView) page.findViewById(R.id.et_pwd)).setText("newpass2026");
        ((CheckBox) page.findViewById(R.id.psdk_cb_protocol_info)).setChecked(true);
        page.findViewById(R.id.tv_login).performClick();
        SignInTest.await(page::isFinishing);
        assertTrue(PassportApi.isLoggedIn());
        assertEquals("1003", PassportApi.getCurrentUser().getLoginResponse().getUserId());
    }

    // The verification centre refuses a wrong code: the code page shows the server's message and
    // stays, and no password page opens.
    @Test
    public void theCodePageRefusesAWrongCode() throws Exception {
        PhoneVerifyCodeFragment code = passwordCodePage();
        typeCode(code, "999999");
        SignInTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(AppPath.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The code is wrong"));
        assertTrue(code.activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
    }

    /** Sign in as Chen, the account page's password row: the inspection's SMS way sends the code. */
    private PhoneVerifyCodeFragment passwordCodePage() throws Exception {
        PhoneAccountActivity account = accountPage("13800001003", "100303").get();
        account.findViewById(R.id.ll_user_pwd).performClick();
        SignInTest.idle();
        PhoneSafetyInspectionFragment inspection = (PhoneSafetyInspectionFragment) account.getCurrentPage();
        SignInTest.await(() -> inspection.actionButton != null && inspection.actionButton.isShown());
        inspection.actionButton.performClick();
        SignInTest.await(() -> account.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        return (PhoneVerifyCodeFragment) account.getCurrentPage();
    }

    private static void typeCode(PhoneVerifyCodeFragment page, String code) throws Exception {
        for (char digit : code.toCharArray()) page.inputView.getCurrentBlock().setText(String.valueOf(digit));
        SignInTest.idle();
    }

    // Forgot password on the sign-in page's password route, reset by phone as Lin (1001): the
    // number's code opens the code page, a wrong code is refused, the right one leads to the new
    // password, which the password route then signs in with.
    @Test
    public void aForgottenPasswordIsResetByPhoneAndItSignsIn() throws Exception {
        PhoneAccountActivity account = forgotPassword();
        account.findViewById(R.id.tv_submit).performClick();
        SignInTest.idle();
        ((TextView) account.getCurrentPage().requireView().findViewById(R.id.et_phone)).setText("13800001001");
        account.getCurrentPage().requireView().findViewById(R.id.tv_submit).performClick();
        SignInTest.await(() -> account.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        PhoneVerifyCodeFragment code = (PhoneVerifyCodeFragment) account.getCurrentPage();
        typeCode(code, "999999");
        SignInTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(AppPath.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The code is wrong"));
        ShadowDialog.getLatestDialog().dismiss();
        for (int i = 0; i < 6; i++) code.inputView.codeBlocks.get(i).setText("");
        typeCode(code, "100101");
        SignInTest.await(() -> account.getCurrentPage() instanceof ModifyPwdApplyUI);
        newPasswordSignsIn(account, "13800001001", "lin2026new");
    }

    // Forgot password, reset by e-mail as Mei (1002): her typed address enables the send button and
    // asks the inspection for the e-mail way, its code page (that a code went to the address, the six boxes in a row)
    // refuses a wrong code and takes the mailed one, the new password signs in.
    @Test
    public void aForgottenPasswordIsResetByEmailAndItSignsIn() throws Exception {
        PhoneAccountActivity account = forgotPassword();
        account.findViewById(R.id.tv_submit2).performClick();
        SignInTest.idle();
        ((TextView) account.findViewById(R.id.phoneMyAccountEmail)).setText("mei@mail.test");
        AppPath.tap(account.findViewById(R.id.tv_sendemail));
        SignInTest.await(() -> account.getCurrentPage() instanceof PhoneSafetyInspectionFragment);
        PhoneSafetyInspectionFragment inspection = (PhoneSafetyInspectionFragment) account.getCurrentPage();
        SignInTest.await(() -> inspection.actionButton != null && inspection.actionButton.isShown());
        inspection.actionButton.performClick();
        SignInTest.await(() -> account.getCurrentPage() instanceof EmailVerifyCodeFragment);
        EmailVerifyCodeFragment code = (EmailVerifyCodeFragment) account.getCurrentPage();
        SignInTest.await(() -> code.inputPanel.phoneText.getHeight() > 0);
        assertEquals("A code was sent to me****@mail.test", code.inputPanel.phoneText.getText().toString());
        assertTrue(code.inputPanel.verifyCodeText.getHeight() > 0);
        assertEquals(AppPath.top(code.inputPanel.codeBlocks.get(0)), AppPath.top(code.inputPanel.codeBlocks.get(5)));
        for (char digit : "999999".toCharArray()) code.inputPanel.getCurrentBlock().setText(String.valueOf(digit));
        SignInTest.await(() -> ShadowDialog.getLatestDialog() != null && AppPath.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The code is wrong") != null);
        assertNotNull(AppPath.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The code is wrong"));
        ShadowDialog.getLatestDialog().dismiss();
        for (int i = 0; i < 6; i++) code.inputPanel.codeBlocks.get(i).setText("");
        for (char digit : "200202".toCharArray()) code.inputPanel.getCurrentBlock().setText(String.valueOf(digit));
        SignInTest.await(() -> account.getCurrentPage() instanceof ModifyPwdApplyUI);
        newPasswordSignsIn(account, "13800001002", "mei2026new");
    }

    /** Launcher, agree, the sign-in page's password route, its forgot-password link: the reset's choices. */
    private PhoneAccountActivity forgotPassword() throws Exception {
        home = SignInTest.home();
        LiteAccountActivity page = SignInTest.openSignIn(home.get());
        page.findViewById(R.id.psdk_change_left_tv).performClick();
        SignInTest.idle();
        page.findViewById(R.id.tv_forget_pwd).performClick();
        PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        SignInTest.await(() -> account.findViewById(R.id.tv_submit2) != null && account.findViewById(R.id.tv_submit2).isShown());
        page.finish();
        return account;
    }

    /** The new password page sets the password; the password route then signs in with it. */
    private void newPasswordSignsIn(PhoneAccountActivity account, String phone, String password) throws Exception {
        ModifyPwdApplyUI apply = (ModifyPwdApplyUI) account.getCurrentPage();
        apply.passwordInput.setText(password);
        apply.confirmPasswordInput.setText(password);
        apply.submitButton.performClick();
        String changed = account.getString(R.string.psdk_modify_pwd_apply_success);
        SignInTest.await(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(changed, ShadowToast.getTextOfLatestToast());
        LiteAccountActivity page = SignInTest.openSignIn(home.get());
        page.findViewById(R.id.psdk_change_left_tv).performClick();
        SignInTest.idle();
        ((TextView) page.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) page.findViewById(R.id.et_pwd)).setText(password);
        page.findViewById(R.id.tv_login).performClick();
        SignInTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.psdk_lite_login_protocol_dialog_agree));
        SignInTest.await(page::isFinishing);
        assertTrue(PassportApi.isLoggedIn());
        assertEquals(phone.substring(7), PassportApi.getCurrentUser().getLoginResponse().getUserId());
    }
}
