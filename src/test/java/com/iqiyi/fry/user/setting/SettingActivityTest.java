package com.iqiyi.fry.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Settings as the profile page opens it (no extras), under the app.
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static View row(SettingActivity activity, String title) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.txt_item)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    // The size is worked out on the IO dispatcher: waits (at most 5 s) for the row to show it.
    private static String cacheSize(SettingActivity activity, String expected) throws InterruptedException {
        String shown = null;
        for (int i = 0; i < 100 && !expected.equals(shown); i++) {
            Thread.sleep(50);
            shown = ((TextView) row(activity, "清除缓存").findViewById(R.id.txt_item_name)).getText().toString();
        }
        return shown;
    }

    @Test
    public void showsTheCacheSizeAndClearingEmptiesTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(String.format("%.2fM", 2f), cacheSize(activity, String.format("%.2fM", 2f)));

        row(activity, "清除缓存").performClick();
        assertEquals("0M", cacheSize(activity, "0M"));
        assertFalse(cached.exists());
    }

    @Test
    public void privacyRowOpensPrivacySettings() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        row(activity, "隐私设置").performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // 隐私中心, 隐私设置 and 关于, each tapped on settings, open under their titles in the action bar.
    @Test
    public void privacyCentrePrivacySettingsAndAboutShowTheirTitles() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (String title : new String[] {"隐私中心", "隐私设置", "关于"}) {
            row(settings, title).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
            View bar = page.findViewById(R.id.action_bar);
            assertTrue(title, bar != null && bar.isShown() && bar.getHeight() > 0 && AppPath.find(bar, title) != null);
        }
    }
}
