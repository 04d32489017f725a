package com.iqiyi.fry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.share.manager.ShareManager;
import app.ui.dialog.BottomSheetDialog;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The share sheet of a feed as ShareManager.showBottomShareMenu opens it: the platforms whose apps
// are installed (here WeChat: friends and moments), then the feed's own items; its poster item.
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private FragmentActivity host;

    private LinearLayout openSheet() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(host.getPackageManager()).installPackage(weChat);
        FeedInfo feed = new FeedInfo();
        feed.feedId = 5001L;
        ShareManager.Companion.getInstance().showBottomShareMenu(new ArrayList<>(), feed, host, host.getSupportFragmentManager(), "", "feed", null, null, null);
        Intent intent = shadowOf(host).getNextStartedActivity();

        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        BottomSheetDialog sheet = (BottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("mJDBottomSheet");
        return (LinearLayout) sheet.requireView();
    }

    @Test
    public void sheetShowsTheInstalledPlatformsAndTheFeedItems() {
        LinearLayout root = openSheet();
        assertEquals(2, row(root, 0).getChildCount());
        LinearLayout feedItems = row(root, 1);
        assertEquals("设为私密", ((TextView) feedItems.getChildAt(0)).getText().toString());
        assertEquals("海报", ((TextView) feedItems.getChildAt(2)).getText().toString());
    }

    // The 海报 item of a public feed reopens the sheet with the feed's poster above it.
    @Test
    public void posterItemOpensThePosterSheet() {
        row(openSheet(), 1).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(host).getNextStartedActivity();

        ShareActivity poster = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(poster.shareFragment.isAdded());
        assertEquals(59, poster.bottomSheet.getType());
    }

    private static LinearLayout row(LinearLayout root, int index) {
        return (LinearLayout) ((HorizontalScrollView) root.getChildAt(index)).getChildAt(0);
    }
}
