/*
 * Image-load listener for the re-login page's avatar. A loaded bitmap is cropped to a circle and
 * shown in the view given at construction. A failed load puts the default login image into the
 * page's own avatar view.
 */
package account.lite.ui2;

import android.graphics.Bitmap;

import org.velreren.basecore.widget.QiyiDraweeView;

import app.image.AbstractImageLoader;
import base.ui.passport.lite.pui.res.DrawableRes;
import fingerprint.core.FingerPrintUtils;

public class AvatarLoadCallback implements AbstractImageLoader.ImageListener {
    public final LiteReSnsLoginUi page;
    public final QiyiDraweeView avatarView;

    public AvatarLoadCallback(LiteReSnsLoginUi page, final QiyiDraweeView avatarView) {
        this.page = page;
        this.avatarView = avatarView;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        // A null bitmap is ignored, so the view keeps whatever it already shows.
        if (bitmap != null) {
            bitmap = FingerPrintUtils.cropCircle(bitmap);
            avatarView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFailure(int reason) {
        if (page.avatarView != null) {
            page.avatarView.setImageResource(DrawableRes.psdk_my_main_login_img);
        }
    }
}
