package com.iqiyi.fry.publish.cover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.iqiyi.fry.publish.cover.model.CoverInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The cover editor as the publish page opens it (COVER_INFO); its change-cover button (换封面) opens the
// cover picker with the same cover.
@RunWith(RobolectricTestRunner.class)
public class JDCoverEditActivityTest {

    @Test
    public void changeCoverOpensThePickerWithTheCover() {
        CoverInfo cover = new CoverInfo(3000, 720, 1280, "/sdcard/v.mp4", "/sdcard/c.jpg", null, null, null, null);
        Intent intent = new Intent().putExtra("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO", cover);
        JDCoverEditActivity activity = Robolectric.buildActivity(JDCoverEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("完成", ((android.widget.TextView) activity.findViewById(com.iqiyi.jiandan.R.id.selectApplication)).getText().toString());
        android.view.View change = activity.findViewById(com.iqiyi.jiandan.R.id.changeCover);
        assertEquals("换封面", ((android.widget.TextView) change.findViewById(com.iqiyi.jiandan.R.id.cover_item_text)).getText().toString());
        change.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JDCoverSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cover, next.getParcelableExtra("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO"));
    }
}
