package com.iqiyi.fry.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import app.capture.VideoCaptureFragment;
import app.capture.adapter.VideoCapturePermissionDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The capture screen as the launcher's basic mode and the picker's take-picture tab start it.
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureActivityTest {

    private VideoCaptureActivity start(Intent intent) {
        VideoCaptureActivity activity = Robolectric.buildActivity(VideoCaptureActivity.class, intent).create().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void withoutCameraPermissionAsksForItFirst() {
        VideoCaptureActivity activity = start(new Intent());
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("VideoCapturePermissionDialog");
        assertTrue(dialog instanceof VideoCapturePermissionDialog);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("video_capture_fragment"));
    }

    @Test
    public void withPermissionsHandsTheExtrasToTheCapturePage() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent().putExtra("is_take_picture_mode", true)
            .putExtra("key_hash_tags", "#tag").putExtra("key_activity_id", 7L);
        VideoCaptureActivity activity = start(intent);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("video_capture_fragment");
        assertTrue(page instanceof VideoCaptureFragment);
        assertTrue(page.getArguments().getBoolean("is_take_picture_mode"));
        assertEquals("#tag", page.getArguments().getString("key_hash_tags"));
        assertEquals(7L, page.getArguments().getLong("key_activity_id"));
    }
}
