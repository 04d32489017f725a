package com.iqiyi.webcontainer.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.setting.ContactUsClickListener;
import com.iqiyi.fry.user.setting.PrivacyCenterActivity;
import com.iqiyi.webview.webcore.MessageHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

// The web container as the privacy centre's "contact us" row opens it: the page's messages to the
// native plugins are answered on the page's bridge callback.
@RunWith(RobolectricTestRunner.class)
public class QYWebContainerTest {

    @Test
    public void pagePluginCallIsAnswered() throws Exception {
        Intent protection = new Intent().putExtra("privacy_type", PrivacyCenterActivity.TYPE_PROTECTION);
        PrivacyCenterActivity privacy = Robolectric.buildActivity(PrivacyCenterActivity.class, protection).setup().get();
        new ContactUsClickListener(privacy).onClick(privacy.getWindow().getDecorView());
        QYWebContainer page = Robolectric.buildActivity(QYWebContainer.class, shadowOf(privacy).getNextStartedActivity()).setup().get();

        ShadowWebView web = shadowOf(page.panel.getWebview());
        MessageHandler bridge = (MessageHandler) web.getJavascriptInterface("__$$$_qy_native_bridge_");
        assertTrue(answer(web, bridge, "{\"callbackId\":\"7\",\"pluginId\":\"Device\",\"methodName\":\"getQiyiId\"}").contains("qiyiId"));
        // The Router plugin opens a page by its router address.
        answer(web, bridge, "{\"callbackId\":\"8\",\"pluginId\":\"Router\",\"methodName\":\"openPage\",\"options\":{\"url\":\"iqiyi://router/feedback\"}}");
        assertEquals("com.iqiyi.fry.user.feedback.FeedbackActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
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
