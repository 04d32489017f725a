package com.iqiyi.webcontainer.commonwebview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The general web container as the web page's account bridge opens it ("webview" link: its
// configuration under "_$$_navigation", by the action org.velreren.video.CommonWebView).
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {

    @Test
    public void loadsTheConfiguredPage() {
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder();
        builder.url = "https://m.example.org/help";
        builder.openedFromJs = true;
        Intent intent = new Intent("org.velreren.video.CommonWebView").putExtra("_$$_navigation", (android.os.Parcelable) builder.build());

        CommonWebView activity = Robolectric.buildActivity(CommonWebView.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity.panel.getWebview()).getLastLoadedUrl().startsWith("https://m.example.org/help?"));
    }
}
