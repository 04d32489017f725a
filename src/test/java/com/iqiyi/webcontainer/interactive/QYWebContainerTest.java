package com.iqiyi.webcontainer.interactive;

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

// The web container as the privacy centre's "contact us" row opens it: the page's message to a
// native plugin is answered on the page's bridge callback.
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
        bridge.postMessage("{\"callbackId\":\"7\",\"pluginId\":\"Device\",\"methodName\":\"getQiyiId\"}");
        String answer = "";
        for (int i = 0; i < 50 && !answer.contains("\"callbackId\":\"7\""); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            answer = String.valueOf(web.getLastEvaluatedJavascript());
        }
        assertTrue(answer, answer.contains("\"success\":true") && answer.contains("qiyiId"));
    }
}
