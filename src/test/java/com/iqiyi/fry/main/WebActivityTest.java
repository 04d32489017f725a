package com.iqiyi.fry.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import com.iqiyi.fry.util.share.WebShareInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The in-app H5 page, opened as its callers open it (url and webTitle extras): it shows the title,
// loads the page, and its links leave the page for the app's own screens or other apps.
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void opensThePageAndHandsOnAppLinks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
            .putExtra("url", "https://sampleapp.example/summer").putExtra("webTitle", "Summer challenge");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("Summer challenge", activity.binding.txtTitle.getText().toString());
        WebView webView = findWebView(activity.binding.parentView);
        assertEquals("https://sampleapp.example/summer", shadowOf(webView).getLastLoadedUrl());

        // A link of another app's scheme is handed to the system; http stays in the page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("tel:10086"), view.getData());
        assertEquals(false, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://sampleapp.example/next"));
    }

    // As the creation tab's banner opens it, a page with share info: the page frame takes the height
    // under the toolbar, the share control is a picture, and the toolbar's back icon closes the page.
    @Test
    public void aSharedPageShowsItsFrameTheSharePictureAndABackButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
            .putExtra("url", "https://sampleapp.example/so801.html").putExtra("webTitle", "Film cut challenge")
            .putExtra("shareInfo", new WebShareInfo("https://sampleapp.example/so801.html", null, "Film cut challenge"));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertTrue(activity.binding.parentView.getHeight() > activity.binding.getRoot().getHeight() / 2);
        assertEquals(View.VISIBLE, activity.binding.ivShare.getVisibility());
        assertNotNull(((ImageView) activity.binding.ivShare).getDrawable());
        Toolbar bar = (Toolbar) activity.binding.toolbarDetail;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == bar.getNavigationIcon()) child.performClick();
        }
        assertTrue(activity.isFinishing());
    }

    // A view link to the /h5 path whose type is a word, not a number: the page opens with the
    // link's url instead of crashing.
    @Test
    public void anH5LinkWithAWordForItsTypeOpensThePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi-zenvaro://web/h5?url=https://m.iqiyi.com/summer&title=Summer&type=share"))
            .setClass(RuntimeEnvironment.getApplication(), WebActivity.class);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("https://m.iqiyi.com/summer", shadowOf(findWebView(activity.binding.parentView)).getLastLoadedUrl());
    }

    // A view link to the /h5 path whose url is on a site the app does not trust: that page is not
    // loaded (nor its title shown).
    @Test
    public void anH5LinkToAnUntrustedSiteDoesNotLoadIt() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi-zenvaro://web/h5?url=https://elsewhere.example/page&title=Elsewhere"))
            .setClass(RuntimeEnvironment.getApplication(), WebActivity.class);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertNotEquals("https://elsewhere.example/page", shadowOf(findWebView(activity.binding.parentView)).getLastLoadedUrl());
        assertNotEquals("Elsewhere", activity.binding.txtTitle.getText().toString());
    }
}
