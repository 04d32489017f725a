package com.velreren.share.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.video.share.utils.ShareUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The share SDK's debug screen: its "block not rpage" box shows the stored setting (on until
// changed), and a tap on it stores the new state.
@RunWith(RobolectricTestRunner.class)
public class ShareSdkDebugActivityTest {

    @Test
    public void blockBoxShowsAndStoresTheSetting() {
        ShareSdkDebugActivity activity = Robolectric.buildActivity(ShareSdkDebugActivity.class).setup().get();
        assertTrue(activity.blockNotRpageCheckBox.isChecked());

        activity.blockNotRpageCheckBox.performClick();

        assertFalse(ShareUtils.isShareBlockedNotRpage(activity));
    }
}
