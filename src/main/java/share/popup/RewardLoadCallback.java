package share.popup;

import android.graphics.Bitmap;
import android.view.View;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.share.popup.SharePopup;
import app.share2.PosterLoadCallback;

/**
 * Shows the share panel's reward image once it has loaded: the image in its frame, which a click
 * opens through the panel. A failed load hides the frame. Nothing happens while the frame or the
 * image view is missing.
 */
public final class RewardLoadCallback implements PosterLoadCallback {
    public final SharePresenter presenter;
    public final ShareBean shareBean;

    public RewardLoadCallback(SharePresenter presenter, ShareBean shareBean) {
        this.presenter = presenter;
        this.shareBean = shareBean;
    }

    @Override
    public void onLoaded(final Bitmap loadedBitmap) {
        final SharePopup popup = (SharePopup) presenter.view;
        if (popup.extraContainer == null || popup.imageView == null || popup.activity == null) {
            return;
        }
        popup.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popup.imageView.setImageBitmap(loadedBitmap);
                popup.imageView.setOnClickListener(popup);
                popup.extraContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onFailed(String error) {
        final SharePopup popup = (SharePopup) presenter.view;
        if (popup.extraContainer == null || popup.imageView == null || popup.activity == null) {
            return;
        }
        popup.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popup.extraContainer.setVisibility(View.GONE);
            }
        });
    }
}
