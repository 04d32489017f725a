package app.share3;

import android.app.Activity;
import android.content.Context;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.share.popup.SharePopup;
import share.popup.SharePresenter;

/**
 * Opens the share panel for a bean: a SharePopup as the view, a SharePresenter that fills it and
 * carries out the chosen share, in the Activity that the bean names.
 */
public class ShareController {
    public void show(ShareBean bean) {
        Context context = bean.context;
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        SharePopup popup = new SharePopup();
        popup.activity = activity;
        popup.shareBean = bean;
        SharePresenter presenter = new SharePresenter(popup);
        popup.shareTarget = presenter;
        presenter.share(activity, bean);
    }
}
