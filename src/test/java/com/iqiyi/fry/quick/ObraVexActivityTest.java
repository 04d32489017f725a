package com.iqiyi.fry.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import com.iqiyi.fry.main.WebActivity;
import r.l.h.g0.jsbridge.JdJsBridge;
import androidx.fragment.app.Fragment;
import app.clip.select.MovieSelectFragment;
import app.oneclick.edit.ObraVexFragment;
import app.oneclick.edit.ObraVexModeSelectFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The AI mix-cut host as its callers start it: a web page's bridge call (bizId 400) and the route with the mode
// ACTION extra (0 stars, 1 cartoon, 2 plot), the message center with source_from.
@RunWith(RobolectricTestRunner.class)
public class ObraVexActivityTest {

    private static final String ACTION = "com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION";
    private ObraVexActivity activity;

    private List<Fragment> start(Intent intent) {
        activity = Robolectric.buildActivity(ObraVexActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void theWebPagesBridgeOpensTheModePickerAndAModeTapOpensIt() throws Exception {
        // A web page's navigateToNative with bizId 400 (the bridge WebActivity gives its pages) starts the host with no mode.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "https://sampleapp.example/ai");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        new JdJsBridge(web).navigateToNative("{\"bizId\":\"400\"}");
        List<Fragment> pages = start(shadowOf(web).getNextStartedActivity());
        ObraVexModeSelectFragment picker = (ObraVexModeSelectFragment) pages.get(0);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View root = picker.requireView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (ImageView mode : List.of(picker.binding.starMode, picker.binding.cartoonMode, picker.binding.plotMode)) {
            assertEquals(View.VISIBLE, mode.getVisibility());
            assertTrue(mode.getWidth() > 0 && mode.getHeight() > 0 && mode.getDrawable() != null);
        }
        assertTrue(picker.binding.starMode.getBottom() <= picker.binding.cartoonMode.getTop());
        picker.binding.starMode.performClick();
        ShadowLooper.idleMainLooper();
        pages = activity.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(pages.size() - 1) instanceof ObraVexFragment);
        assertEquals(2, activity.getViewModel().contentType);
    }

    @Test
    public void starsActionOpensTheMixOverThePicker() {
        List<Fragment> pages = start(new Intent().putExtra(ACTION, 0));
        assertTrue(pages.get(pages.size() - 1) instanceof ObraVexFragment);
        assertEquals(2, activity.getViewModel().contentType);
    }

    @Test
    public void plotActionOpensTheFilmPicker() {
        List<Fragment> pages = start(new Intent().putExtra(ACTION, 2));
        assertTrue(pages.get(pages.size() - 1) instanceof MovieSelectFragment);
        assertEquals(3, activity.getViewModel().contentType);
    }

    @Test
    public void messageCenterOpensTheMixDirectly() {
        List<Fragment> pages = start(new Intent().putExtra("source_from", "source_from_message_center"));
        assertEquals(1, pages.size());
        assertTrue(pages.get(0) instanceof ObraVexFragment);
    }
}
