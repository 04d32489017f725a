package com.iqiyi.webcontainer.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import app.creation.AppPath;
import app.passport.login.SignInTest;
import app.setting.ContactUsClickListener;
import com.iqiyi.jiandan.R;
import com.iqiyi.fry.user.setting.PrivacyCenterActivity;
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
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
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
