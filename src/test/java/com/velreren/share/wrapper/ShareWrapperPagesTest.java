package com.velreren.share.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import app.share2.ShareResultTransfer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.deliver.share.ShareBean;

// The share SDK's QQ and Weibo screens as their share handlers open them (the bean in the "bundle"
// extra).
@RunWith(RobolectricTestRunner.class)
public class ShareWrapperPagesTest {

    private static Intent shareIntent(String platform) {
        ShareBean bean = new ShareBean(100);
        bean.platform = platform;
        bean.shareType = 0;
        bean.title = "West Lake Stories";
        bean.url = "https://share.example/#/index?feed_id=5001";
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        return new Intent().putExtra("bundle", bundle);
    }

    // The QQ SDK is a stand-in that answers sharing is not available: the failure is reported and
    // the screen closes.
    @Test
    public void qqShareReportsTheFailureAndCloses() {
        List<Integer> results = new ArrayList<>();
        ShareResultTransfer.instance.platform = "qq";
        ShareResultTransfer.instance.resultListener = (code, platform, extra) -> results.add(code);

        ShareQQActivity activity = Robolectric.buildActivity(ShareQQActivity.class, shareIntent("qq")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(2), results);
        assertTrue(activity.isFinishing());
    }

    // The Weibo SDK is a stand-in: its sign-on fails and it reports sharing unsupported, so the
    // screen prepares the message (the app logo as its picture, there being no image) and stays.
    @Test
    public void weiboSharePreparesTheMessageWithTheLogo() {
        ShareSinaActivity activity = Robolectric.buildActivity(ShareSinaActivity.class, shareIntent("xlwb")).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.shareBean.imageDatas.length > 0);
        assertFalse(activity.isFinishing());
    }
}
