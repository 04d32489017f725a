package com.velreren.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.core.share.adapter.ShareAdapter;
import com.velreren.share.bean.ShareItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.share.bean.ShareParams;
import share.util.ShareUtils;

// The share SDK's panel as ShareUtils.shareWithParams opens it from a context that is no
// activity: SharePanelActivity shows the panel with the asked platforms in their order.
@RunWith(RobolectricTestRunner.class)
public class SharePanelActivityTest {

    @Test
    public void showsThePanelWithTheAskedPlatforms() {
        Application context = RuntimeEnvironment.getApplication();
        ShareParams params = new ShareParams.Builder().title("Snow at night").url("https://share.example/#/index?feed_id=5001")
                .shareType("webpage").orderPlatfroms("wechat", "wechat_pyq", "qq").build();
        ShareUtils.shareWithParams(context, params);
        Intent intent = shadowOf(context).getNextStartedActivity();

        SharePanelActivity activity = Robolectric.buildActivity(SharePanelActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        RecyclerView list = panel.findViewById(app.resources.ShareIdRes.rv_default_share);
        ShareAdapter adapter = (ShareAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (ShareItem item : adapter.items) shown.add(item.getPlatform());
        assertEquals(List.of("wechat", "wechatpyq", "qq"), shown);
    }
}
