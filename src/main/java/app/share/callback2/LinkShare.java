/*
 * Copies a share link to the system clipboard. canShare computes bean.shareUrl, and doShare must
 * come after it because the copy reads that field. The copy runs directly on the main thread; on
 * any other thread it is posted to ShareExecutor.handler as a CopyTask. Either way the share panel
 * is finished right away, without waiting for a posted copy. Success sends result 1 to
 * ShareResultTransfer, and each failure goes through copyFailed with a reason string.
 */
package app.share.callback2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.resources.ResourceIds;
import app.resources.ShareBizHelper;
import app.share2.ShareResultTransfer;
import share.log.ShareLog;
import share.toast.ToastHelper;
import app.share3.ShareExecutor;
import app.video.share.utils.ShareUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;

public class LinkShare extends HttpResponse2 {
    /**
     * Failure is reported for a null clipboard service, a SecurityException from setPrimaryClip,
     * or a clipboard that still has no primary clip afterwards. The toast and notification appear
     * only when bean.showCopyToast is set, but result 1 is sent either way.
     */
    public final void copyToClipboard(Context context, ShareBean bean, String link) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService((Context.CLIPBOARD_SERVICE));
        ClipData clipData = ClipData.newHtmlText("Html Text", link, link);

        if (clipboardManager != null) {
            try {
                clipboardManager.setPrimaryClip(clipData);
            } catch (SecurityException e) {
                copyFailed(context, bean, "setPrimaryClip_SecurityException");
                return;
            }
            if (clipboardManager.hasPrimaryClip()) {
                if (bean.showCopyToast) {
                    ToastHelper.showToast(QyContext.getAppContext(), context.getString(ResourceIds.copy_success));
                    share.util.ShareUtils.notifyShareResult(5, "share_link");
                }
                ShareResultTransfer.instance.sendResult(1);
            } else {
                copyFailed(context, bean, "hasPrimaryClip_false");
            }
        }
        else {
            copyFailed(context, bean, "clipboardManager_null");
        }
    }

    @Override
    public void doShare(Context context, ShareBean bean) {
        ShareLog.log("ShareLink---->", "enter share");
        if (ShareUtils.isMainThread()) {
            copyToClipboard(context, bean, bean.shareUrl);
        } else {
            CopyTask task = new CopyTask(this, context, bean);
            ShareExecutor.handler.post(task);
        }
        // These run even when the copy has only been posted, so the panel can close before the
        // clipboard is written.
        ShareBizHelper.finishSharePanel(context);
        ShareBizHelper.onShareResume();
    }

    public final void copyFailed(Context context, ShareBean bean, String desc) {
        share.util.ShareUtils.showShareToast(context, bean, 2, ResourceIds.copy_failed, "");
        ShareResultTransfer.instance.transResult(2, true, desc);
    }

    @Override
    public boolean canShare(Context context, ShareBean bean) {
        String url = bean.url;
        // U overrides url. When keepOriginalUrl is set the tracking parameters are skipped, and sharing is always
        // allowed.
        if (!TextUtils.isEmpty(bean.linkUrl)) {
            url = bean.linkUrl;
        }
        if (!bean.keepOriginalUrl) {
            url = ShareUtils.appendParamKeepingFragment(url, "p1=2_22_222&social_platform=link");
        }
        bean.shareUrl = url;
        return true;
    }
}
