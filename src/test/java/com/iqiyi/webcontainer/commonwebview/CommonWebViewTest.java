package com.iqiyi.webcontainer.commonwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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

    private CommonWebView open() {
        return open(0);
    }

    private CommonWebView open(int adPageMode) {
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder();
        builder.url = "https://m.example.org/help";
        builder.openedFromJs = true;
        CommonWebViewConfiguration configuration = builder.build();
        configuration.adPageMode = adPageMode;
        Intent intent = new Intent("org.velreren.video.CommonWebView").putExtra("_$$_navigation", (android.os.Parcelable) configuration);

        CommonWebView activity = Robolectric.buildActivity(CommonWebView.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void loadsTheConfiguredPage() {
        CommonWebView activity = open();
        assertTrue(shadowOf(activity.panel.getWebview()).getLastLoadedUrl().startsWith("https://m.example.org/help?"));
    }

    // The WeChat share result broadcast is handed to the page's JS bridge; a result without a
    // status code is not.
    @Test
    public void weixinShareResultReachesThePage() {
        CommonWebView activity = open();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);

        broadcasts.sendBroadcastSync(new Intent("com.iqiyi.action.ACTION_WEIXIN_SHARE_RESULT"));
        assertTrue(shadowOf(activity.panel.getWebview()).getLastLoadedUrl().startsWith("https://m.example.org/help?"));
        broadcasts.sendBroadcastSync(new Intent("com.iqiyi.action.ACTION_WEIXIN_SHARE_RESULT").putExtra("wx_share_res", 0));
        assertEquals("javascript:jsBridgeInterface('status:share',0)", shadowOf(activity.panel.getWebview()).getLastLoadedUrl());
    }

    // An ad page's register_business link without pluginParams is not taken as a plugin download.
    @Test
    public void adPageLinkWithoutPluginParamsDoesNotCrash() {
        CommonWebView activity = open(1);
        android.webkit.WebView web = activity.panel.getWebview();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "iqiyi://mobile/register_business/qyclient");
    }
}
