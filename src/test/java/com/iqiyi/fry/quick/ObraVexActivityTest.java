package com.iqiyi.fry.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

// The AI mix-cut host as its callers start it: the creation tab and the H5 route with the mode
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
    public void withoutActionTheModePickerWaitsForATap() {
        List<Fragment> pages = start(new Intent());
        assertEquals(1, pages.size());
        assertTrue(pages.get(0) instanceof ObraVexModeSelectFragment);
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
