/*
 * Image listener that puts a loaded bitmap into the given drawee view, cropped to a circle. A null
 * bitmap on success leaves the view unchanged, while a load failure calls updateAppIcon on the
 * activity instead.
 */
package app.zalvofen.auth;

import android.graphics.Bitmap;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;
import org.velreren.basecore.widget.QiyiDraweeView;

import app.image.AbstractImageLoader;
import fingerprint.core.FingerPrintUtils;

public class ZalvofenImageCallback implements AbstractImageLoader.ImageListener {

    public final ZalvofenActivity activity;
    public final QiyiDraweeView imageView;

    public ZalvofenImageCallback(ZalvofenActivity zalvofenActivity, QiyiDraweeView qiyiDraweeView) {
        activity = zalvofenActivity;
        imageView = qiyiDraweeView;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        if (bitmap != null) {
            imageView.setImageBitmap(FingerPrintUtils.cropCircle(bitmap));
        }
    }

    @Override
    public void onFailure(int errorCode) {
        activity.updateAppIcon();
    }
}
