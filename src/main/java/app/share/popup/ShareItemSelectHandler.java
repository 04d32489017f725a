/*
 * On a platform selection from the share adapter, reads the item's platform name and calls the
 * presenter's onShareItemClick with the host popup's activity and share bean.
 */
package app.share.popup;

import android.app.Activity;

import com.velreren.share.bean.ShareItem;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.core.share.adapter.ShareAdapter;
import share.api.ShareTarget;
import share.popup.SharePresenter;

public class ShareItemSelectHandler implements ShareAdapter.OnPlatformSelectListener {
    public final SharePopup host;

    public ShareItemSelectHandler(SharePopup sharePopup) {
        this.host = sharePopup;
    }

    @Override
    public void onPlatformSelected(ShareItem shareItem) {
        String platform = shareItem.getPlatform();
        // shareTarget must be a SharePresenter; the cast fails for any other ShareTarget type.
        ShareTarget shareTarget = this.host.shareTarget;
        Activity activity = this.host.activity;
        ShareBean shareBean = this.host.shareBean;
        ((SharePresenter) shareTarget).onShareItemClick(activity, shareBean, platform);
    }
}
