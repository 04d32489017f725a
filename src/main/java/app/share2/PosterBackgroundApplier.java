/*
 * Runnable that sets the loaded bitmap as the poster root view's background, sends the display
 * pingback for the poster share block, then hides the loading view; because it touches views it
 * must run on the thread that owns them.
 */
package app.share2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.velreren.share.model.SharePosterActivity;

import app.resources.ShareBizHelper;
import fingerprint.core.FingerPrintUtils;

/**
 * 海报背景设置任务
 */
public class PosterBackgroundApplier implements Runnable {
    public final SharePosterActivity activity;
    public final Bitmap bitmap;
    
    public PosterBackgroundApplier(SharePosterActivity context, Bitmap loadedBitmap) {
        this.activity = context;
        this.bitmap = loadedBitmap;
    }

    @Override
    public void run() {
        FingerPrintUtils.dismissTips();
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        // Building the drawable with the activity's resources gives it the screen density.
        activity.posterRootView.setBackground(drawable);

        // 发送海报分享区块展示的 pingback
        SharePosterActivity act = activity;
        String bizType = "21";
        String rPage = act.shareBean.rpage;
        String block = "poster_share";
        String rSeat = "";
        ShareBizHelper.sendBlockPingback(bizType, rPage, block, rSeat);

        // 隐藏loading
        act.loadingView.setVisibility(View.GONE);
    }
}
