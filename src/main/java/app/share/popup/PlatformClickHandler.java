/*
 * Forwards a platform tap from the share adapter to the presenter, passing the tapped item's
 * platform name with the popup's activity and share bean to SharePresenter.onShareItemClick.
 */
package app.share.popup;

import android.app.Activity;

import com.velreren.share.bean.ShareItem;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.core.share.adapter.ShareAdapter;
import share.api.ShareTarget;
import share.popup.SharePresenter;

public class PlatformClickHandler implements ShareAdapter.OnPlatformSelectListener {
    public final SharePopup host;

    public PlatformClickHandler(SharePopup sharePopup) {
        this.host = sharePopup;
    }

    @Override
    public void onPlatformSelected(ShareItem shareItem) {
        String platform = shareItem.getPlatform();
        // shareTarget is cast to SharePresenter, so a target of another ShareTarget type throws
        // ClassCastException here.
        ShareTarget shareTarget = this.host.shareTarget;
        Activity activity = this.host.activity;
        ShareBean shareBean = this.host.shareBean;
        ((SharePresenter) shareTarget).onShareItemClick(activity, shareBean, platform);
    }
}
