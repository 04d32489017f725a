/*
 * Runnable that captures the scroll view into the activity's posterBitmap and then shares that
 * bitmap with the given bean.
 */
package app.share2;

import android.widget.ScrollView;

import com.velreren.share.model.SharePosterActivity;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * 海报截图任务
 */
public class PosterScreenshotTask implements Runnable {
    public final SharePosterActivity activity;
    public final ScrollView scrollView;
    public final ShareBean shareBean;

    public PosterScreenshotTask(SharePosterActivity context, ScrollView scroll, ShareBean bean) {
        this.activity = context;
        this.scrollView = scroll;
        this.shareBean = bean;
    }

    @Override
    public void run() {
        // The capture is stored on the activity first, so the share call reads the same bitmap
        // that the field keeps.
        activity.posterBitmap = SharePosterActivity.captureScrollView(activity, scrollView);
        activity.shareToPlatform(activity, shareBean, activity.posterBitmap);
    }
}
