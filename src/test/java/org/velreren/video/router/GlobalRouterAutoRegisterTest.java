package org.velreren.video.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import app.webcontainer.menu.RouterActivity;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The route names the app starts without an annotated screen open the screens the table gives
// them: from a web page (its account links, its container closed after a push jump) and from the
// web container's trampoline.
@RunWith(RobolectricTestRunner.class)
public class GlobalRouterAutoRegisterTest {

    private static CommonWebView page(String pushJump) {
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder();
        builder.url = "https://m.example.org/help";
        Intent intent = new Intent("org.velreren.video.CommonWebView").putExtra("_$$_navigation", (Parcelable) builder.build());
        if (pushJump != null) intent.putExtra("plugin_intent_jump_extra", pushJump);
        CommonWebView activity = Robolectric.buildActivity(CommonWebView.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pageAccountLinksOpenFeedbackAndPassport() {
        CommonWebView page = page(null);
        page.panel.getWebview().jsBridgeHandler.invoke("{\"func\":\"JSBRIDGE_LOAD_PAGE\",\"callback_handle\":1,\"arguments\":{\"page\":\"feedback\"}}");
        assertEquals("com.iqiyi.fry.user.feedback.FeedbackActivity", next(page));

        page.panel.getWebview().jsBridgeHandler.invoke("{\"func\":\"JSBRIDGE_LOAD_PAGE\",\"callback_handle\":2,\"arguments\":{\"page\":\"userinfo\"}}");
        Intent passport = shadowOf(page).getNextStartedActivity();
        assertEquals("org.velreren.android.video.ui.account.PhoneAccountActivity", passport.getComponent().getClassName());
        assertEquals(2, passport.getIntExtra("actionid", 0));
    }

    @Test
    public void mainPageAndWelcomeOpenHomeAndStart() {
        CommonWebView page = page("https://m.example.org/push");
        page.exitPage();
        assertEquals("com.iqiyi.fry.main.MainActivity", next(page));

        RouterActivity trampoline = Robolectric.buildActivity(RouterActivity.class, new Intent().putExtra("PAGE_ID", 2)).setup().get();
        assertEquals("com.iqiyi.fry.launcher.Launcher", next(trampoline));
    }
}
