/*
 * Handles a tap on a banner item. It reports the tap to PingbackReporter with the item's one-based
 * position, then passes the BannerData to the fragment's onBannerClick.
 */
package app.creation;

import android.view.View;

import com.iqiyi.fry.repository.activity.vo.BannerData;

import app.analytics.PingbackReporter;
import app.editor.menu.OnItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class BannerClickListener2 implements OnItemClickListener {
    public final CreationFragment editHome;

    public BannerClickListener2(CreationFragment creationFragment) {
        editHome = creationFragment;
    }

    @Override
    public void onItemClick(Object obj, View view, int position) {
        // The item must be a BannerData, and any other type fails this cast before anything is
        // reported.
        BannerData bannerData = (BannerData) obj;
        Intrinsics.checkNotNullParameter(bannerData, "item");
        Intrinsics.checkNotNullParameter(view, "itemView");
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        // Position counts from zero, so the first banner (position 0) is reported as "1" and the
        // third as "3".
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "edithome", "banner", String.valueOf(position + 1), "bannerclick", null, null, null, null, null, null, 1008);
        editHome.onBannerClick(bannerData);
    }
}
