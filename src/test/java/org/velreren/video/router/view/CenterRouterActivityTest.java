package org.velreren.video.router.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A qycenter://<this package>/... link from outside the app opens the page the router table gives
// for the iqiyi://... address, and the trampoline closes.
@RunWith(RobolectricTestRunner.class)
public class CenterRouterActivityTest {

    @Test
    public void qycenterLinkOpensTheRoutedPage() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qycenter://" + packageName + "/router/qy_web_container"));
        CenterRouterActivity activity = Robolectric.buildActivity(CenterRouterActivity.class, link).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.iqiyi.webcontainer.interactive.QYWebContainer", started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
