/*
 * Handles the back key on the share dialog: on release it marks the presenter as reporting, sends
 * share event 3, closes the popup with code 4, then calls finishSharePanel and onShareResume.
 */
package app.share.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.resources.ShareBizHelper;
import share.api.ShareTarget;
import share.popup.SharePresenter;

public class BackKeyHandler implements DialogInterface.OnKeyListener {
    public final SharePopup host;

    public BackKeyHandler(SharePopup sharePopup) {
        this.host = sharePopup;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the release (ACTION_UP) of the back key (KEYCODE_BACK) is consumed; any other key,
        // and the key press itself, return false.
        if (keyCode != 4 || event.getAction() != 1) {
            return false;
        }
        ShareTarget shareTarget = this.host.shareTarget;
        Activity activity = this.host.activity;
        ShareBean shareBean = this.host.shareBean;
        SharePresenter sharePresenter = (SharePresenter) shareTarget;
        // Set before close, so DismissHandler sees a tracked action and skips its own code 4
        // report.
        sharePresenter.reporting = true;
        ShareBizHelper.sendShare(shareBean, 3, null);
        ((SharePopup) sharePresenter.view).close(4);
        ShareBizHelper.finishSharePanel(activity);
        ShareBizHelper.onShareResume();
        return true;
    }
}
