package com.iqiyi.webcontainer.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.feed.action2.UserInfoFragment;
import app.passport.login.SignInTest;
import app.setting.ContactUsClickListener;
import com.iqiyi.jiandan.R;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.setting.PrivacyCenterActivity;
import com.iqiyi.fry.user.setting.SettingActivity;
import com.iqiyi.webview.webcore.MessageHandler;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.router.router.ActivityRouter;
import org.velreren.basecore.widget.EmptyView;
import passport.runtime.PassportUtils;

// The web container as the privacy centre's "contact us" row opens it: the page's messages to the
// native plugins are answered on the page's bridge callback.
@RunWith(RobolectricTestRunner.class)
public class QYWebContainerTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    private QYWebContainer contactUs() {
        Intent protection = new Intent().putExtra("privacy_type", PrivacyCenterActivity.TYPE_PROTECTION);
        PrivacyCenterActivity privacy = app.open(PrivacyCenterActivity.class, protection);
        new ContactUsClickListener(privacy).onClick(privacy.getWindow().getDecorView());
        return app.open(QYWebContainer.class, shadowOf(privacy).getNextStartedActivity());
    }

    @Test
    public void pagePluginCallIsAnswered() throws Exception {
        QYWebContainer page = contactUs();

        ShadowWebView web = shadowOf(page.panel.getWebview());
        MessageHandler bridge = (MessageHandler) web.getJavascriptInterface("__$$$_qy_native_bridge_");
        assertTrue(answer(web, bridge, "{\"callbackId\":\"7\",\"pluginId\":\"Device\",\"methodName\":\"getQiyiId\"}").contains("qiyiId"));
        // The Router plugin opens a page by its router address.
        answer(web, bridge, "{\"callbackId\":\"8\",\"pluginId\":\"Router\",\"methodName\":\"openPage\",\"options\":{\"url\":\"iqiyi://router/feedback\"}}");
        assertEquals("com.iqiyi.fry.user.feedback.FeedbackActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    // A failed load shows the error page and its 刷新页面; the page's SHARE shows the host's share
    // panel; Passport.login opens the sign-in and answers the page once signed in, and getAuthCookie
    // then answers the user's cookie.
    @Test
    public void errorPageShareAndSignInReachThePage() throws Exception {
        QYWebContainer page = contactUs();
        ShadowWebView web = shadowOf(page.panel.getWebview());
        web.getWebViewClient().onReceivedError(page.panel.getWebview(), -2, "net::ERR_NAME_NOT_RESOLVED", "https://help.example/");
        assertEquals(View.VISIBLE, page.panel.emptyView.getVisibility());
        assertEquals("刷新页面", ((EmptyView) page.panel.emptyView).mEmptyButton.getText().toString());

        page.panel.getWebview().getJsBridgeHandler().invoke("{\"func\":\"JSBRIDGE_SHARE\",\"callback_handle\":3,\"arguments\":{\"title\":\"Help\",\"link\":\"https://help.example/\"}}");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        MessageHandler bridge = (MessageHandler) web.getJavascriptInterface("__$$$_qy_native_bridge_");
        bridge.postMessage("{\"callbackId\":\"9\",\"pluginId\":\"Passport\",\"methodName\":\"login\"}");
        ShadowLooper.idleMainLooper();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiteAccountActivity login = app.open(LiteAccountActivity.class, signIn);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800001002");
        ((CheckBox) login.findViewById(R.id.psdk_cb_protocol_info)).setChecked(true);
        login.findViewById(R.id.tv_submit).performClick();
        app.await(() -> login.getString(R.string.psdk_phone_email_register_vcodesuccess).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) login.findViewById(R.id.et_areacode)).setText("100202");
        login.findViewById(R.id.tv_sms_login).performClick();
        app.await(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("\"9\""));
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("\"success\":true"));
        String cookie = answer(web, bridge, "{\"callbackId\":\"10\",\"pluginId\":\"Passport\",\"methodName\":\"getAuthCookie\"}");
        assertTrue(cookie, !PassportUtils.getCookieQencry().isEmpty() && cookie.contains(PassportUtils.getCookieQencry()));
    }

    // The page's LOGIN_NEW (signed out) opens the full sign-in page, not the light one its LOGIN
    // opens. The router starts it from the context it kept at the JVM's first app start, which the
    // test host has since replaced; it keeps this test's app, as a process's one app start would.
    @Test
    public void loginNewOpensTheFullSignInPage() {
        ActivityRouter.getInstance().isInit = false;
        ActivityRouter.getInstance().init(RuntimeEnvironment.getApplication());
        QYWebContainer page = contactUs();
        page.panel.getWebview().getJsBridgeHandler().invoke("{\"func\":\"JSBRIDGE_LOGIN_NEW\",\"callback_handle\":6,\"arguments\":{\"rpage\":\"help\"}}");
        ShadowLooper.idleMainLooper();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneAccountActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(1, signIn.getIntExtra("actionid", 0));
        assertFalse(app.open(PhoneAccountActivity.class, signIn).isFinishing());
    }

    // The page's SYNC_DATA set with a value: no host here keeps it (a later get finds nothing), so
    // the page is not told it was saved.
    @Test
    public void aValueNoHostKeepsIsNotReportedSaved() throws Exception {
        QYWebContainer page = contactUs();
        ShadowWebView web = shadowOf(page.panel.getWebview());
        page.panel.getWebview().getJsBridgeHandler().invoke("{\"func\":\"JSBRIDGE_SYNC_DATA\",\"callback_handle\":5,\"arguments\":{\"method\":\"set\",\"options\":{\"key\":\"draft\",\"value\":\"hello\"}}}");
        app.await(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("\"handle\":5"));
        String answer = String.valueOf(web.getLastEvaluatedJavascript());
        assertTrue(answer, answer.contains("\"result\":0"));
    }

    // From the start (signed in as Mei; the me tab's settings, 隐私中心, 隐私保护, 联系我们): the page
    // area fills the screen under the bar; a failed load shows the error page there, whose 刷新页面
    // loads the page again; the page's SHARE shows the seven platforms and Cancel on screen, and the
    // page is answered with the platform tapped.
    @Test
    public void pageFillsTheScreenUnderItsBarAndItsShareAnswersThePlatformTapped() throws Exception {
        MainActivity home = app.signedIn();
        AppPath.page(home, UserInfoFragment.class).requireView().findViewById(R.id.setting_btn).performClick();
        Activity settings = app.open(SettingActivity.class, shadowOf(home).getNextStartedActivity());
        Activity center = app.open(PrivacyCenterActivity.class, row(settings, "隐私中心"));
        Activity protection = app.open(PrivacyCenterActivity.class, row(center, "隐私保护"));
        QYWebContainer page = app.open(QYWebContainer.class, row(protection, "联系我们"));
        ShadowLooper.idleMainLooper();
        View bar = page.navigation2;
        View screen = page.findViewById(android.R.id.content);
        assertEquals(Math.round(48 * page.getResources().getDisplayMetrics().density), bar.getHeight());
        assertEquals(AppPath.top(bar) + bar.getHeight(), AppPath.top(page.panel));
        assertEquals(AppPath.top(screen) + screen.getHeight(), AppPath.top(page.panel) + page.panel.getHeight());

        ShadowWebView web = shadowOf(page.panel.getWebview());
        web.getWebViewClient().onReceivedError(page.panel.getWebview(), -2, "net::ERR_NAME_NOT_RESOLVED", "https://help.example/");
        ShadowLooper.idleMainLooper();
        EmptyView error = (EmptyView) page.panel.emptyView;
        assertTrue(error.isShown());
        assertEquals(page.panel.getHeight(), error.getHeight());
        AppPath.tap(error.mEmptyButton);
        assertEquals(1, web.getReloadInvocations());
        assertFalse(error.isShown());

        page.panel.getWebview().getJsBridgeHandler().invoke("{\"func\":\"JSBRIDGE_SHARE\",\"callback_handle\":3,\"arguments\":{\"title\":\"Help\",\"link\":\"https://help.example/\"}}");
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView platforms = sheet.findViewById(R.id.rv_default_share);
        assertEquals(7, platforms.getChildCount());
        View cancel = sheet.findViewById(R.id.dialog_cancel);
        assertTrue(cancel.isShown() && cancel.getHeight() > 0);
        assertTrue(AppPath.top(cancel) + cancel.getHeight() <= sheet.getWindow().getDecorView().getHeight());
        AppPath.tap((View) AppPath.find(platforms, page.getString(R.string.sns_title_link)).getParent());
        app.await(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("\"handle\":3"));
        String answer = String.valueOf(web.getLastEvaluatedJavascript());
        assertTrue(answer, answer.contains("{\"type\":\"link\"}"));

        // SHARE again, WeChat, which the phone lacks: the toast says so, with its name
        page.panel.getWebview().getJsBridgeHandler().invoke("{\"func\":\"JSBRIDGE_SHARE\",\"callback_handle\":4,\"arguments\":{\"title\":\"Help\",\"link\":\"https://help.example/\"}}");
        ShadowLooper.idleMainLooper();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.rv_default_share);
        ShadowToast.reset();
        AppPath.tap((View) AppPath.find(again, page.getString(R.string.sns_title_weixin_friends)).getParent());
        app.await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(AppPath.find(ShadowToast.getLatestToast().getView(), "WeChat is not installed") != null);
    }

    /** Taps the settings row of that title: the screen it starts. */
    private static Intent row(Activity rows, String title) {
        RecyclerView list = (RecyclerView) ((ViewGroup) rows.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppPath.row(list, i).itemView;
            if (AppPath.find(row, title) != null) row.performClick();
        }
        return shadowOf(rows).getNextStartedActivity();
    }

    // Posts the message and waits for the page's callback of its id, which must report success.
    private static String answer(ShadowWebView web, MessageHandler bridge, String message) throws Exception {
        String id = message.substring(0, message.indexOf(',') + 1);
        bridge.postMessage(message);
        String answer = "";
        for (int i = 0; i < 50 && !answer.contains(id); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            answer = String.valueOf(web.getLastEvaluatedJavascript());
        }
        assertTrue(answer, answer.contains(id) && answer.contains("\"success\":true"));
        return answer;
    }
}
