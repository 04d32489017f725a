/*
 * PosterLoadCallback for the main poster image: a loaded bitmap goes into the share poster view,
 * the poster view loads the same URL, and a PosterBitmapUpdater is queued on ShareExecutor.
 */
package app.share2;

import android.graphics.Bitmap;

import com.velreren.share.model.SharePosterActivity;

import share.log.ShareLog;
import app.share3.ShareExecutor;
import fingerprint.core.FingerPrintUtils;

public class PosterImageLoader implements PosterLoadCallback {

    public final SharePosterActivity activity;
    public final String imageUrl;

    public PosterImageLoader(SharePosterActivity aIn, String urlIn) {
        this.activity = aIn;
        this.imageUrl = urlIn;
    }

    @Override
    public void onLoaded(Bitmap loadedBitmap) {
        // Without the poster view nothing is shown and no updater is queued.
        if (activity.posterImageView == null) {
            return;
        } else {
            activity.sharePosterImageView.setImageBitmap(loadedBitmap);
            activity.posterImageView.setImageURI(imageUrl);
            ShareExecutor.execute(new PosterBitmapUpdater(activity, loadedBitmap));
        }

    }

    @Override
    public void onFailed(String error) {
        // The error text is not used; only the tips are dismissed and the URL logged.
        FingerPrintUtils.dismissTips();
        ShareLog.log("SharePosterActivity--->", "load : ", imageUrl, "is error ,so show error page");
    }
}
