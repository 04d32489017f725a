package r.l.h.g0.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.WebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The H5 page's bridge (jdJsBridge on WebActivity) as a page calls it: registry biz 800 opens the
// messages screen, the home screen on its messages tab.
@RunWith(RobolectricTestRunner.class)
public class JdJsBridgeTest {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void messagesRegistryOpensTheMessagesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
            .putExtra("url", "https://sampleapp.example/notice").putExtra("webTitle", "Notice");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        JdJsBridge bridge = (JdJsBridge) shadowOf(findWebView(page.binding.parentView)).getJavascriptInterface("jdJsBridge");

        bridge.navigateToNative("{\"biz_id\":\"800\"}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 0));
    }

    // A biz id this app does not know opens nothing (no screen without a class name).
    @Test
    public void unknownRegistryOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
            .putExtra("url", "https://sampleapp.example/notice").putExtra("webTitle", "Notice");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        JdJsBridge bridge = (JdJsBridge) shadowOf(findWebView(page.binding.parentView)).getJavascriptInterface("jdJsBridge");

        bridge.navigateToNative("{\"biz_id\":\"1000\"}");
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
