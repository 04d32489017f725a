package app.webcontainer.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.iqiyi.fry.main.WebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A page's call through the web view's native bridge reaches the handler the app registered for it
// at start: JSBRIDGE_CLOSE_PAGE hands the page's result and token back and closes the page.
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private static BridgeWebView findBridgeView(View view) {
        if (view instanceof BridgeWebView) return (BridgeWebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BridgeWebView found = findBridgeView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void closePageCallReturnsTheTokenAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
            .putExtra("url", "https://sampleapp.example/bind");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        BridgeWebView webView = findBridgeView(activity.binding.parentView);

        webView.jsBridgeHandler.invoke("{\"func\":\"JSBRIDGE_CLOSE_PAGE\",\"callback_handle\":3,"
            + "\"arguments\":{\"result\":\"RESULT_OK\",\"token\":\"t-42\"}}");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("t-42", shadowOf(activity).getResultIntent().getStringExtra("token"));
    }

    // JSBRIDGE_OPEN_OPPO_APPSTORE starts what the page names only for a page on a host the web
    // container trusts (WebviewBusinessUtil.isTrustedUrl); this page's host is not one.
    @Test
    public void appStoreCallFromAPageOffTheTrustedHostsStartsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
            .putExtra("url", "https://sampleapp.example/bind");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        BridgeWebView webView = findBridgeView(activity.binding.parentView);

        webView.jsBridgeHandler.invoke("{\"func\":\"JSBRIDGE_OPEN_OPPO_APPSTORE\",\"callback_handle\":4,"
            + "\"arguments\":{\"uri\":\"market://details?id=com.example.game\",\"packageName\":\"com.example.store\",\"type\":1}}");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
