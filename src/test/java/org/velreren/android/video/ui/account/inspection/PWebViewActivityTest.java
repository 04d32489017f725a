package org.velreren.android.video.ui.account.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The passport's H5 page, started as the security pages start it (PWebViewActivity.start with url,
// type and title): only addresses on its allow-list are shown.
@RunWith(RobolectricTestRunner.class)
public class PWebViewActivityTest {

    private static PWebViewActivity open(String url, String title) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PWebViewActivity.start(caller, url, 0, title);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(PWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void anAllowListedPageIsShownUnderItsTitle() {
        PWebViewActivity web = open("https://m.videoapp.example/m5/security/verifyPhone.html?isHideNav=1", "Verify phone");
        assertFalse(web.isFinishing());
        assertEquals("Verify phone", web.titleView.getText().toString());
        assertNotNull(web.webView);
    }

    // A link on the allow-listed page leads to another site, which asks the bridge for the page's
    // start data (JSBRIDGE_INIT_PAGE): the device ids stay with the allow-listed site.
    @Test
    public void aSiteReachedByALinkGetsNoDeviceIds() {
        PWebViewActivity web = open("https://m.videoapp.example/m5/security/verifyPhone.html?isHideNav=1", "Verify phone");
        web.webView.initPage(JSSDKWebView.JSBRIDGE_INIT_PAGE);
        assertTrue(shadowOf(web.webView).getLastEvaluatedJavascript().contains("deviceId"));
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://elsewhere.example/page");
        web.webView.initPage(JSSDKWebView.JSBRIDGE_INIT_PAGE);
        assertFalse(shadowOf(web.webView).getLastEvaluatedJavascript().contains("deviceId"));
    }

    @Test
    public void anAddressOffTheAllowListClosesThePage() {
        PWebViewActivity web = open("http://cserver.example/mobile/app.html", "Online service");
        assertTrue(web.isFinishing());
    }
}
