package com.iqiyi.fry.publish.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.publish.cover.CoverSelectFragment;
import app.publish.cover.model.CoverImgInfo;
import com.iqiyi.fry.publish.cover.model.CoverInfo;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The cover picker as the cover editor opens it (COVER_INFO, ONLY_SHOW_LOCAL); a picked cover,
// posted on the bus, closes it.
@RunWith(RobolectricTestRunner.class)
public class JDCoverSelectActivityTest {

    private static final String PREFIX = "com.iqiyi.fry.publish.cover.JDCoverSelectFragment.";

    private JDCoverSelectActivity start(boolean onlyLocal) {
        CoverInfo cover = new CoverInfo(3000, 720, 1280, "/sdcard/v.mp4", "/sdcard/c.jpg", null, null, null, null);
        Intent intent = new Intent().putExtra(PREFIX + "COVER_INFO", cover).putExtra(PREFIX + "ONLY_SHOW_LOCAL", onlyLocal);
        JDCoverSelectActivity activity = Robolectric.buildActivity(JDCoverSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private int pages(JDCoverSelectActivity activity) {
        CoverSelectFragment page = (CoverSelectFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return page.getBinding().viewPager.getAdapter().getItemCount();
    }

    // The frames page needs the native edit engine, which the JVM can't load: only ONLY_SHOW_LOCAL runs here.
    @Test
    public void onlyLocalShowsTheLocalPicturesAlone() {
        JDCoverSelectActivity activity = start(true);
        assertEquals(1, pages(activity));
        assertEquals("完成", ((android.widget.TextView) activity.findViewById(com.iqiyi.jiandan.R.id.select_application)).getText().toString());
    }

    @Test
    public void aPickedCoverClosesThePicker() {
        JDCoverSelectActivity activity = start(true);
        EventBus.getDefault().post(new CoverImgInfo("/sdcard/new.jpg"));
        assertTrue(activity.isFinishing());
    }
}
