package app.passport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.draft.db.PublishDbItem;
import app.feed.action2.FeedPagerAdapter;
import app.feed.action2.MyFeedsFragment;
import app.feed.action2.UserInfoFragment;
import com.iqiyi.fry.launcher.Launcher;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.jiandan.R;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.runtime.PassportApi;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// Signing in from the start: launcher icon, agree, home, the me tab's sign-in, the half-screen
// sign-in page (SMS code or password route) answered by stubs/server's passport stand-in from the
// seed's users (1002 Mei: 13800001002, code 100202; 1003 Chen Editor: 13800001003, pass1003);
// then the me tab shows the user, through the content server with the user's cookie.
// Other tests sign in the same way: SignInTest.home(), then signInBySms(home, phone, code).
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    private ActivityController<MainActivity> home;

    @After
    public void signOut() {
        // The sign-in state, the SMS page's resend countdown, typed number and accepted agreement
        // live in statics, which outlive the test's app.
        PassportApi.logout(true, 1);
        app.login.sms.SmsLoginFragment.sendStartMillis = 0;
        app.passport.login2.UserSession.InstanceHolder.instance.phoneText = "";
        app.passport.login2.UserSession.InstanceHolder.instance.protocolChecked = false;
        passport.xiaomi.LoginClickGuard.lastClickTime = 0; // the other ways' row ignores taps closer than 2.5 s
        home.pause().stop().destroy();
    }

    @Test
    public void theSmsRouteSignsInAndTheMeTabShowsTheUser() throws Exception {
        home = home();
        UserInfoFragment tab = signInBySms(home.get(), "13800001002", "100202");
        assertEquals("1002", PassportApi.getCurrentUser().getLoginResponse().getUserId());
        assertEquals("Mei", text(tab, R.id.userNickNameTv));
        assertEquals("ID 1002", text(tab, R.id.userIdTv));
    }

    @Test
    public void thePasswordRouteSignsInAndTheMeTabShowsTheUser() throws Exception {
        home = home();
        LiteAccountActivity page = openSignIn(home.get());
        page.findViewById(R.id.psdk_change_left_tv).performClick();
        idle();
        typeIn(page, R.id.et_phone, "13800001003");
        typeIn(page, R.id.et_pwd, "pass1003");
        page.findViewById(R.id.tv_login).performClick();
        // the page asks to accept the protocol first
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.psdk_lite_login_protocol_dialog_agree));
        await(page::isFinishing);
        UserInfoFragment tab = meTab(home.get());
        await(() -> "Chen Editor".equals(text(tab, R.id.userNickNameTv)));
        assertEquals("Chen Editor", text(tab, R.id.userNickNameTv));
        assertEquals("ID 1003", text(tab, R.id.userIdTv));
    }

    // The me tab's own works, a job behind sign-in: its requests carry the signed-in user's cookie,
    // so stubs/server lists Mei's works (not those of its default user, 1001).
    @Test
    public void theMeTabListsTheSignedInUsersOwnWorks() throws Exception {
        home = home();
        UserInfoFragment tab = signInBySms(home.get(), "13800001002", "100202");
        await(() -> tab.requireView().findViewById(R.id.titleTv) != null);
        assertEquals("My cat meets snow", text(tab, R.id.titleTv));
    }

    // A work of Mei's still being published (its record in the app's publish store, as publishing
    // leaves it) shows in her me tab's works list, beside the works the server lists.
    @Test
    public void theMeTabListsTheSignedInUsersWorkBeingPublished() throws Exception {
        home = home();
        UserInfoFragment tab = signInBySms(home.get(), "13800001002", "100202");
        // the works page shown now: the tab builds its pages anew when the user it binds changes
        java.util.function.Supplier<MyFeedsFragment> shown = () -> ((FeedPagerAdapter) tab.getBinding().fragMineViewPager.getAdapter()).feedFragment;
        AppPath.idleUntil(() -> shown.get() != null && shown.get().isResumed());
        MyFeedsFragment works = shown.get();
        CompletableFuture.runAsync(() -> works.getViewModel().feedRepository.dao.insert(new PublishDbItem(0L, "Snow again", "",
                "/sdcard/snow.mp4", 720, 1280, "/sdcard/snow.jpg", "{}", 0, 0, 0, 0L, 1000L, "1002", null))).join();
        // the store's change reaches the page through the background pool that the page's loads share
        AppPath.idleUntil(() -> !shown.get().getAdapter().getPublishItems().isEmpty());
        assertEquals(1, shown.get().getAdapter().getPublishItems().size());
        assertEquals("Snow again", shown.get().getAdapter().getPublishItems().get(0).title);
    }

    @Test
    public void aNumberNotInTheSeedOrAWrongCodeIsRefused() throws Exception {
        home = home();
        LiteAccountActivity page = openSignIn(home.get());
        typeIn(page, R.id.et_phone, "13900000000");
        ((CheckBox) page.findViewById(R.id.psdk_cb_protocol_info)).setChecked(true);
        page.findViewById(R.id.tv_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());

        typeIn(page, R.id.et_phone, "13800001002");
        page.findViewById(R.id.tv_submit).performClick();
        await(() -> page.getString(R.string.psdk_phone_email_register_vcodesuccess).equals(ShadowToast.getTextOfLatestToast()));
        typeIn(page, R.id.et_areacode, "999999");
        page.findViewById(R.id.tv_sms_login).performClick();
        await(() -> "The code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The code is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(PassportApi.isLoggedIn());
    }

    // The other-ways row: without the agreement a way points at the protocol row; Weibo, whose app
    // is not on this machine, ends in a failed sign-in that the page reports, and its page closes.
    @Test
    public void weiboSignInWithoutTheWeiboAppEndsInTheSignInPagesError() throws Exception {
        home = home();
        LiteAccountActivity page = openSignIn(home.get());
        com.iqiyi.pui.lite.LiteOwvView ways = page.findViewById(R.id.other_lite_way_view);
        ways.onPlatformSelected("PSDK_SINA");
        assertEquals(page.getString(R.string.psdk_not_select_protocol_info), ShadowToast.getTextOfLatestToast());

        ((CheckBox) page.findViewById(R.id.psdk_cb_protocol_info)).setChecked(true);
        Thread.sleep(2600); // the row ignores taps closer than 2.5 s
        ways.onPlatformSelected("PSDK_SINA");
        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.iqiyi.pui.login.third.WbAuthActivity.class.getName(), started.getComponent().getClassName());
        com.iqiyi.pui.login.third.WbAuthActivity weibo = Robolectric.buildActivity(com.iqiyi.pui.login.third.WbAuthActivity.class, started).setup().get();
        idle();
        assertEquals(page.getString(R.string.psdk_sns_login_fail, page.getString(R.string.psdk_sns_title_weibo)), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(weibo.isFinishing());
    }

    // WeChat (its app on the phone, but no WeChat to answer the auth) and QQ (no QQ SDK here) each end
    // in the page's error naming that service, and no loading stays up.
    @Test
    public void weChatAndQqSignInEndInTheSignInPagesErrorNamingThem() throws Exception {
        home = home();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("0102")};
        Shadows.shadowOf(home.get().getPackageManager()).installPackage(weChat);
        LiteAccountActivity page = openSignIn(home.get());
        ((CheckBox) page.findViewById(R.id.psdk_cb_protocol_info)).setChecked(true);
        com.iqiyi.pui.lite.LiteOwvView ways = page.findViewById(R.id.other_lite_way_view);
        ways.onPlatformSelected("PSDK_WECHAT");
        idle();
        assertEquals(page.getString(R.string.psdk_sns_login_fail, page.getString(R.string.psdk_sns_title_weixin)), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        page = openSignIn(home.get());
        ((CheckBox) page.findViewById(R.id.psdk_cb_protocol_info)).setChecked(true);
        ways = page.findViewById(R.id.other_lite_way_view);
        Thread.sleep(2600); // the row ignores taps closer than 2.5 s
        ways.onPlatformSelected("PSDK_QQ");
        idle();
        assertEquals(page.getString(R.string.psdk_sns_login_fail, page.getString(R.string.psdk_sns_title_qq)), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    // A user whose wallet is on (1003 in the seed), not yet certified: the me tab's wallet asks to
    // certify, and its confirmation opens the real-name form.
    @Test
    public void theWalletLeadsAnUncertifiedUserToTheCertificationForm() throws Exception {
        home = home();
        UserInfoFragment tab = signInBySms(home.get(), "13800001003", "100303");
        // the sign-in page closed, the home screen is back in front
        home.pause().resume();
        View wallet = tab.requireView().findViewById(R.id.wallet_btn);
        await(wallet::isShown);
        assertTrue(wallet.isShown() && ((ImageView) wallet).getDrawable() != null && wallet.getWidth() > 0);
        wallet.performClick();
        await(() -> tab.getChildFragmentManager().findFragmentByTag(app.mediapicker.select.TipDialogFragment.class.getName()) != null);
        DialogFragment ask = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag(app.mediapicker.select.TipDialogFragment.class.getName());
        tapText(ask.requireDialog().getWindow().getDecorView(), tab.getString(R.string.go_certification));
        Intent started = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals(com.iqiyi.fry.main.CertificationActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Launcher icon, the statement's agree, and the home screen the launcher starts. */
    public static ActivityController<MainActivity> home() throws Exception {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, icon).setup().get();
        idle();
        DialogFragment statement = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("StatementDialog");
        if (statement != null) {
            statement.requireDialog().findViewById(com.iqiyi.zenvaro.R.id.btn_agree).performClick();
        }
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(launcher).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    /** The me tab's sign-in, then the SMS route: number, agreement, get code, code, sign in. */
    public static UserInfoFragment signInBySms(MainActivity home, String phone, String code) throws Exception {
        LiteAccountActivity page = openSignIn(home);
        typeIn(page, R.id.et_phone, phone);
        ((CheckBox) page.findViewById(R.id.psdk_cb_protocol_info)).setChecked(true);
        page.findViewById(R.id.tv_submit).performClick();
        await(() -> page.getString(R.string.psdk_phone_email_register_vcodesuccess).equals(ShadowToast.getTextOfLatestToast()));
        typeIn(page, R.id.et_areacode, code);
        page.findViewById(R.id.tv_sms_login).performClick();
        await(page::isFinishing);
        assertTrue(PassportApi.isLoggedIn());
        UserInfoFragment tab = meTab(home);
        await(() -> !text(tab, R.id.userNickNameTv).isEmpty());
        return tab;
    }

    /** Taps the home screen's me tab, then its sign-in text: the half-screen page it starts. */
    static LiteAccountActivity openSignIn(MainActivity home) throws Exception {
        UserInfoFragment tab = meTab(home);
        tab.requireView().findViewById(R.id.empty_user_login).performClick();
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LiteAccountActivity.class.getName(), started.getComponent().getClassName());
        LiteAccountActivity page = Robolectric.buildActivity(LiteAccountActivity.class, started).setup().get();
        idle();
        return page;
    }

    static UserInfoFragment meTab(MainActivity home) throws Exception {
        home.getBinding().tabLayout.getTabAt(4).view.performClick();
        idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserInfoFragment) return (UserInfoFragment) fragment;
        }
        throw new AssertionError("no me tab");
    }

    private static void typeIn(LiteAccountActivity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static String text(UserInfoFragment tab, int id) {
        return String.valueOf(((TextView) tab.requireView().findViewById(id)).getText());
    }

    static void tapText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static void idle() throws InterruptedException {
        await(() -> false, 3);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 100);
    }

    private static void await(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }
}
