/*
 * Runs when the share dialog is dismissed. It cancels the grid's pending reveal and spring
 * listeners, and reports a close that no tracked action caused. It then hands the dismiss code and
 * the one-shot callbacks held in ShareResultTransfer to their listeners. Last, it resets the
 * presenter's three flags, keeping session data only while panelShowing was set.
 */
package app.share.popup;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Iterator;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.share.bean.ShareParams;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import app.resources.ShareBizHelper;
import app.core.share.animation.GridDecorationState;
import share.api.ShareTarget;
import share.popup.SharePresenter;
import app.share2.ShareResultTransfer;

public class DismissHandler implements DialogInterface.OnDismissListener {
    public final SharePopup host;

    public DismissHandler(SharePopup sharePopup) {
        this.host = sharePopup;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The decoration state may be null; removing the reveal runnable stops it from running
        // after the dialog closes, and dropping spring listeners stops animation callbacks.
        GridDecorationState gridDecorationState = this.host.gDecoration;
        if (gridDecorationState != null) {
            gridDecorationState.itemContainer.removeCallbacks(gridDecorationState.revealRunnable);
            SpringChain animationChain = gridDecorationState.animationChain;
            if (animationChain != null) {
                Iterator<Spring> it = animationChain.getAllSprings().iterator();
                while (it.hasNext()) {
                    it.next().removeAllListeners();
                }
            }
        }
        ShareTarget shareTarget = this.host.shareTarget;
        Activity activity = this.host.activity;
        ShareBean shareBean = this.host.shareBean;
        int dismissCode = this.host.dismissCode;
        SharePresenter sharePresenter = (SharePresenter) shareTarget;
        // Closed without any tracked action: report it and finish the panel
        if (!sharePresenter.reporting && !sharePresenter.sharing && !sharePresenter.panelShowing) {
            // Replaces the stored code (-1 if close() was never called), so a dismissal without a
            // cancel, back or share action passes 1 to the result listener.
            dismissCode = 1;
            ShareBizHelper.sendShare(shareBean, 4, null);
            ShareBizHelper.finishSharePanel(activity);
            ShareBizHelper.onShareResume();
        }
        // Each listener on the shared instance is called and then nulled, so it fires at most once
        // per registration.
        ShareResultTransfer instance = ShareResultTransfer.instance;
        ShareBean.OnResultListener resultListener = instance.selectListener;
        if (resultListener != null) {
            resultListener.onAction(dismissCode);
            instance.selectListener = null;
        }
        ShareBean.OnDismissListener shareDismissListener = instance.shareDismissListener;
        if (shareDismissListener != null) {
            shareDismissListener.onDismiss();
            instance.shareDismissListener = null;
        }
        ShareParams.IOnDismissListener paramsDismissListener = instance.dismissListener;
        if (paramsDismissListener != null) {
            paramsDismissListener.onDismiss();
            instance.dismissListener = null;
        }
        // Checked before the flags below are reset; otherwise panelShowing would always read false
        // here.
        if (!sharePresenter.panelShowing) {
            instance.sessionShareData = null;
            instance.sessionCallback = null;
            instance.sessionListener = null;
            instance.sessionParams = null;
            instance.sessionExtras = null;
        }
        // Reset last, after every check above has read them, so the next showing starts with all
        // three false.
        sharePresenter.sharing = false;
        sharePresenter.reporting = false;
        sharePresenter.panelShowing = false;
    }
}
