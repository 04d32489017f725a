package com.iqiyi.fry.mediapicker.internal.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import app.editor.menu.BaseListAdapter;
import app.mediapicker.select.SubjectContentFragment;
import com.iqiyi.jiandan.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// A subject's star list, opened with the subject's id and name (no caller in the tree starts it),
// with the content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class SubjectStarListActivityTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void showsTheSubjectsNameAndStars() throws Exception {
        Intent intent = new Intent().putExtra("key_subject_id", 81).putExtra("key_subject_name", "Costume drama");
        SubjectStarListActivity activity = Robolectric.buildActivity(SubjectStarListActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("Costume drama", ((TextView) activity.findViewById(R.id.subjectName)).getText().toString());
        SubjectContentFragment stars = (SubjectContentFragment) activity.getSupportFragmentManager().findFragmentByTag("startListFragment");
        // The seed's two stars of subject 81.
        assertTrue(((BaseListAdapter) stars.adapter).getItemCount() >= 2);
        // the first column's star lies within the screen
        int[] at = new int[2];
        AppPath.find(activity.getWindow().getDecorView(), "Actor A").getLocationOnScreen(at);
        assertTrue("Actor A at x " + at[0], at[0] >= 0);
    }
}
