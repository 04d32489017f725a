/*
 * Passes the tapped item's platform name, with the host popup's activity and share bean, to the
 * presenter's onShareItemClick, the same as PlatformClickHandler does.
 */
package app.share.popup;

import android.app.Activity;

import com.velreren.share.bean.ShareItem;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.core.share.adapter.ShareAdapter;
import share.api.ShareTarget;
import share.popup.SharePresenter;

public class ShareItemClickHandler implements ShareAdapter.OnPlatformSelectListener {
    public final SharePopup host;

    public ShareItemClickHandler(SharePopup sharePopup) {
        this.host = sharePopup;
    }

    @Override
    public void onPlatformSelected(ShareItem shareItem) {
        String platform = shareItem.getPlatform();
        // The cast to SharePresenter throws ClassCastException if shareTarget is any other
        // ShareTarget type.
        ShareTarget shareTarget = this.host.shareTarget;
        Activity activity = this.host.activity;
        ShareBean shareBean = this.host.shareBean;
        ((SharePresenter) shareTarget).onShareItemClick(activity, shareBean, platform);
    }
}
