package com.iqiyi.fry.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// Privacy settings as the settings screen opens it (no extras): one row a permission.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyActivityTest {

    private static View row(PrivacyActivity activity, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return list.getChildAt(position);
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void rowsTellWhetherEachPermissionIsGrantedAndRereadOnReturn() {
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class).setup();
        View camera = row(controller.get(), 0);
        assertEquals("相机权限", text(camera, R.id.txt_title).getText().toString());
        assertEquals("去设置", text(camera, R.id.txt_des).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();

        assertEquals("已开启", text(row(controller.get(), 0), R.id.txt_des).getText().toString());
        assertEquals("去设置", text(row(controller.get(), 2), R.id.txt_des).getText().toString());
    }

    @Test
    public void rowOpensItsExplanationPageAndItsStateOpensTheSystemSettings() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        View microphone = row(activity, 2);

        text(microphone, R.id.txt_setting).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("麦克风权限", page.getStringExtra("webTitle"));
        assertTrue(page.getStringExtra("url").contains("option=microphone"));

        text(microphone, R.id.txt_des).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }
}
