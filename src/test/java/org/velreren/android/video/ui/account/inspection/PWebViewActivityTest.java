package org.velreren.android.video.ui.account.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

    @Test
    public void anAddressOffTheAllowListClosesThePage() {
        PWebViewActivity web = open("http://cserver.example/mobile/app.html", "Online service");
        assertTrue(web.isFinishing());
    }
}
