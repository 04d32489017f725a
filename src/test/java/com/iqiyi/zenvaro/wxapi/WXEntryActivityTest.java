package com.iqiyi.zenvaro.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// WeChat hands its results to <application id>.wxapi.WXEntryActivity: that name, under the app's own
// id, reaches this entry.
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void theAppIdsEntryNameReachesThisEntry() {
        Application app = RuntimeEnvironment.getApplication();
        Intent wechat = new Intent().setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
        ResolveInfo entry = app.getPackageManager().resolveActivity(wechat, 0);
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);
    }
}
