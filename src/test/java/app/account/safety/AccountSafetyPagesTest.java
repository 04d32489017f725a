package app.account.safety;

import static app.creation.AppPath.phoneAccount;
import static app.creation.AppPath.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;
import app.ui.page.BasePage;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.StringRes;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.login.finger.FingerLoginHelper;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import passport.runtime.PassportApi;
import passport.session.UserSessionManager;

// The account-safety pages, each opened on PhoneAccountActivity with the page id its caller navigates to
// (LoginRouteHandler registers them). Nobody is signed in: the passport server stand-in answers failure.
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyPagesTest {

    @SuppressWarnings("unchecked")
    private static <T extends BasePage> T open(PhoneAccountActivity host, int pageId, Object data) {
        host.navigateWithData(pageId, data);
        ShadowLooper.idleMainLooper();
        return (T) host.getCurrentPage();
    }

    @Test
    public void securityPageClosesItsHostWhenNobodyIsSignedIn() {
        PhoneAccountActivity host = phoneAccount(24);
        PhoneSecurityFragment page = open(host, 14, null);
        assertTrue(host.isFinishing());
        assertNull(page.bindPhoneRow);
    }

    @Test
    public void deviceManagePageShowsItsDimmedRowsAndClosesWhenNobodyIsSignedIn() {
        PhoneAccountActivity host = phoneAccount(24);
        DeviceManageFragment page = open(host, 20, null);
        assertFalse(page.onlineDeviceText.isEnabled());
        assertEquals(0.3f, page.deviceLockLayout.getAlpha(), 0.001f);
        assertTrue(host.isFinishing());
    }

    // Device rows show each device's icon in a Fresco view, which cannot be made on this machine (see the report),
    // so the dialog is shown as showAddTrustDialog shows it for an account with no other online device.
    @Test
    public void addTrustDeviceDialogWithNoDeviceToPickKeepsAddDisabled() {
        PhoneAccountActivity host = phoneAccount(24);
        DeviceManageFragment page = open(host, 20, null);
        OnlineDeviceInfoNew info = new OnlineDeviceInfoNew();
        info.maxCount = 2;
        info.highlightText = "2";
        info.devices = new ArrayList<>();
        DeviceManageFragment.showAddTrustDialog(page, info, false);
        ShadowLooper.idleMainLooper();

        AddTrustDeviceDialog dialog = (AddTrustDeviceDialog) host.getSupportFragmentManager().findFragmentByTag("AddTrustDeviceDialog");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(host.getString(StringRes.psdk_add_verify_device_tips, "2"), ((TextView) dialog.getDialog().findViewById(IdRes.tv_hint)).getText().toString());
        assertFalse(dialog.addButton.isEnabled());
        dialog.getDialog().findViewById(IdRes.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("AddTrustDeviceDialog"));
    }

    @Test
    public void verifyCodeDialogShowsTheMaskedPhoneAndReportsTheRefusedCode() throws InterruptedException {
        PhoneAccountActivity host = phoneAccount(24);
        VerifyCodeDialog dialog = new VerifyCodeDialog();
        Bundle args = new Bundle();
        args.putString("phone", "13800138000");
        args.putInt("type", 24);
        dialog.setArguments(args);
        // As sendSmsCode shows it once a code was sent; the dialog then asks for a code itself.
        dialog.show(host.getSupportFragmentManager(), "VerifyCodeDialog");
        ShadowLooper.idleMainLooper();

        Dialog shown = dialog.getDialog();
        assertEquals(host.getString(StringRes.psdk_sms_sended, "138 **** 8000"), ((TextView) shown.findViewById(IdRes.tv_phone)).getText().toString());
        assertEquals(host.getString(StringRes.psdk_tips_network_fail_and_try), awaitToast());
        assertTrue(shown.isShowing());
    }

    @Test
    public void accountPhonePageShowsTheMaskedNumberAndOpensTheChangePage() {
        PhoneAccountActivity host = phoneAccount(24);
        Bundle data = new Bundle();
        data.putString("areaCode", "86");
        data.putString("phoneNumber", "13800138000");
        data.putInt("page_action_vcode", 1);
        AccountPhoneFragment page = open(host, 21, data);
        assertEquals(host.getString(StringRes.psdk_account_phonenumber_modify), page.submitButton.getText().toString());
        assertEquals("+86 138****8000", page.phoneText.getText().toString());

        page.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.getCurrentPage() instanceof passport.phonebind.PhoneNumberChangeUI);
    }

    @Test
    public void onlineDevicePageReportsTheFailedDeviceQuery() throws InterruptedException {
        PhoneAccountActivity host = phoneAccount(24);
        OnlineDeviceFragment page = open(host, 28, null);
        assertEquals(host.getString(StringRes.psdk_tips_network_fail_and_try), awaitToast());
        assertNull(page.deviceList.getAdapter());
    }

    @Test
    public void deviceDetailPageIsTitledWithTheDeviceAndReportsTheFailedQuery() throws InterruptedException {
        PhoneAccountActivity host = phoneAccount(24);
        Bundle data = new Bundle();
        data.putString("deviceName", "Pixel");
        data.putString("deviceId", "dev-a");
        DeviceDetailFragment page = open(host, 29, data);
        assertEquals("Pixel" + host.getString(StringRes.psdk_online_detail), host.titleBar.getTitleView().getText().toString());
        assertEquals(host.getString(StringRes.psdk_tips_network_fail_and_try), awaitToast());
        assertNull(page.deviceList.getAdapter());
    }

    @Test
    public void securityCenterRowsOpenTheirWebPages() {
        PhoneAccountActivity host = phoneAccount(24);
        SecurityCenterFragment page = open(host, 45, null);
        assertEquals(host.getString(StringRes.psdk_security_center), host.titleBar.getTitleView().getText().toString());

        // The passport keeps the first Application it was started with; each test has its own.
        PassportApi.appContext = host.getApplicationContext();
        page.getView().findViewById(IdRes.ll_login_record).performClick();
        Intent web = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(PWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.portal.example/m/security/loginRecord", web.getStringExtra("H5URL"));
    }

    // A signed-in user as LoginManager leaves one after a sign-in (the passport server is not rebuilt here).
    private static void signIn() {
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.uname = "Lin";
        response.phone = "13800138000";
        response.area_code = "86";
        response.cookie_qencry = "cookie-lin";
        UserInfo user = new UserInfo();
        user.setLoginResponse(response);
        user.setUserStatus(UserInfo.UserStatus.LOGIN);
        UserSessionManager.getInstance().setCurrentUser(user, false);
    }

    @After
    public void signOut() {
        UserInfo nobody = new UserInfo();
        nobody.setLoginResponse(new UserInfo.LoginResponse());
        UserSessionManager.getInstance().setCurrentUser(nobody, false);
        BindInfo.sBindInfos = new ArrayList<>();
    }

    @Test
    public void securityPageOfASignedInUserMarksFingerLoginOnOnceItsSetupSucceeds() {
        signIn();
        PhoneAccountActivity host = phoneAccount(24);
        PhoneSecurityFragment page = open(host, 14, null);
        assertEquals("Lin", page.accountNameView.getText().toString());
        assertFalse(page.fingerLoginText.isSelected());
        // As the finger setup (PassportFingerLoginActivity, FingerSetupCallback) reports its success.
        FingerLoginHelper.sendFingerResultBroadcast(host, "FINGER_SET_RESULT_SUCCESS");
        ShadowLooper.idleMainLooper();
        assertTrue(page.fingerLoginText.isSelected());
    }

    // Set-as-primary (the device page's button and switch) asks for a bound phone only of a user without one.
    @Test
    public void primaryDeviceCheckLetsAUserWithABoundPhoneGoOn() {
        signIn();
        PhoneAccountActivity host = phoneAccount(24);
        assertTrue(DeviceManageFragment.checkPrimaryAllowed(host));
    }

    @Test
    public void weChatBindReportsTheAuthorisationWeChatRefused() {
        signIn();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // signed, as an installed app is (the WeChat SDK reads the signature; this one is not WeChat's)
        weChat.signatures = new Signature[] {new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        PhoneAccountActivity host = phoneAccount(24);
        PhoneSecurityFragment page = open(host, 14, null);
        // The passport server's bind info (not rebuilt here), as the page's request hands it on: WeChat not bound.
        BindInfo wx = new BindInfo();
        wx.type = 29;
        new BindInfoCallback2(page, true, false).onSuccess(Collections.singletonList(wx));
        assertEquals(host.getString(StringRes.psdk_phone_my_account_not_bind_wx), page.wxNameView.getText().toString());

        page.wxBindButton.performClick();
        // WeChat answers without a code (the user refused), relayed as WXEntryActivityBase.onResp relays an auth
        // answer.
        Intent refused = new Intent("IPassportAction.BroadCast.GET_WX_CODE");
        refused.putExtra("wx_error_code", "-4");
        LocalBroadcastManager.getInstance(PassportApi.getAppContext()).sendBroadcast(refused);
        ShadowLooper.idleMainLooper();
        assertEquals(host.getString(StringRes.psdk_auth_err), ShadowToast.getTextOfLatestToast());
        assertNull(host.loadingDialog);
    }
}
