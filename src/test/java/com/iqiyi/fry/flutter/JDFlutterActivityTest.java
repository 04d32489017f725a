package com.iqiyi.fry.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The creator "apply" page as the 创作 tab opens it (route, background mode, engine destroyed with
// the activity). The Flutter engine is a stand-in and runs no Dart code, so the page stays empty;
// the native side still makes its network helper.
@RunWith(RobolectricTestRunner.class)
public class JDFlutterActivityTest {

    @Test
    public void opensEmptyWithItsNetworkHelperReady() {
        Intent intent = new Intent()
                .putExtra("route", "/apply?apply_type=2")
                .putExtra("background_mode", FlutterActivityLaunchConfigs.DEFAULT_BACKGROUND_MODE)
                .putExtra("destroy_engine_with_activity", true);
        JDFlutterActivity activity = Robolectric.buildActivity(JDFlutterActivity.class, intent).setup().get();

        assertNotNull(activity.applyHelper);
        assertNotNull(activity.getFlutterEngine());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertFalse(activity.isFinishing());
    }
}
