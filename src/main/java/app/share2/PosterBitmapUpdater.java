/*
 * Runnable that PosterImageLoader hands to ShareExecutor once a poster bitmap has loaded; run
 * passes the activity and bitmap to SharePosterActivity.prepareShareBitmap.
 */
package app.share2;

import android.graphics.Bitmap;

import com.velreren.share.model.SharePosterActivity;

/**
 * 海报位图更新任务
 */
public class PosterBitmapUpdater implements Runnable {
    public final SharePosterActivity activity;
    public final Bitmap bitmap;

    public PosterBitmapUpdater(SharePosterActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SharePosterActivity.prepareShareBitmap(activity, bitmap);
    }
}
