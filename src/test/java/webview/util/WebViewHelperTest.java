package webview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// Web helpers as the ad dialogs (isAppInstalled) and CustomWebViewClient (handleSchemeJump on the
// web container's panel) call them.
@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

    @Test
    public void isAppInstalledAsksThePackageManager() {
        CommonWebView activity = open();
        assertTrue(WebViewHelper.isAppInstalled(activity, activity.getPackageName()));
        assertFalse(WebViewHelper.isAppInstalled(activity, "org.example.absent"));
        assertFalse(WebViewHelper.isAppInstalled(activity, ""));
    }

    @Test
    public void schemeJumpRunsWhitelistedAtOnceOtherwiseAsksFirst() {
        CommonWebView activity = open();
        AtomicInteger jumps = new AtomicInteger();

        WebViewHelper.handleSchemeJump(activity.panel, "weixin", Collections.singleton("weixin"), jumps::incrementAndGet);
        assertEquals(1, jumps.get());

        WebViewHelper.handleSchemeJump(activity.panel, "otherapp", Collections.singleton("weixin"), jumps::incrementAndGet);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(1, jumps.get());
    }

    private CommonWebView open() {
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder();
        builder.url = "https://m.example.org/ad";
        Intent intent = new Intent("org.velreren.video.CommonWebView").putExtra("_$$_navigation", (android.os.Parcelable) builder.build());
        return Robolectric.buildActivity(CommonWebView.class, intent).setup().get();
    }
}
