package com.iqiyi.mipush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.iqiyi.mipush.receiver.MiPushMessageReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The Mi push permission prompt as MiPushMessageReceiver.onRequirePermissions starts it: it asks
// for the permissions not yet granted and closes on the answer.
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void asksForTheMissingPermissionAndClosesOnTheAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        new MiPushMessageReceiver().onRequirePermissions(app, asked);
        Intent intent = shadowOf(app).getNextStartedActivity();

        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWhenThePermissionWasGrantedBeforeItOpened() {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        new MiPushMessageReceiver().onRequirePermissions(app, asked);
        Intent intent = shadowOf(app).getNextStartedActivity();
        shadowOf(app).grantPermissions(asked);

        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
