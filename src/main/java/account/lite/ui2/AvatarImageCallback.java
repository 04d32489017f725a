/*
 * Image-loader listener for an avatar: a loaded bitmap goes through FingerPrintUtils.cropCircle
 * and is shown in avatarView. A failed load sets a fixed drawable on the presenter's ivIconLogo
 * instead.
 */
package account.lite.ui2;

import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;

import org.velreren.basecore.widget.QiyiDraweeView;

import app.image.AbstractImageLoader;
import app.login.page.DrawableRes;
import kotlin.jvm.internal.Intrinsics;
import fingerprint.core.FingerPrintUtils;

public final class AvatarImageCallback implements AbstractImageLoader.ImageListener {
    public final QiyiDraweeView avatarView;
    public final LiteNoValidateLoginFragment presenter;

    public AvatarImageCallback(LiteNoValidateLoginFragment presenter, QiyiDraweeView avatarView) {
        this.presenter = presenter;
        this.avatarView = avatarView;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        // Both checks throw at once if the loader passes null, before anything touches the view.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(url, "url");
        this.avatarView.setImageBitmap(FingerPrintUtils.cropCircle(bitmap));
    }

    @Override
    public void onFailure(int requestCode) {
        // The fallback goes to the presenter's field, not to avatarView, and is skipped while that
        // field is still null.
        SimpleDraweeView simpleDraweeView = this.presenter.ivIconLogo;
        if (simpleDraweeView != null) {
            simpleDraweeView.setImageResource(DrawableRes.psdk_icon_zalvofen);
        }
    }
}
