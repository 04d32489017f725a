/*
 * Handles the report target: canShare accepts a bean with a non-empty key_report_url in
 * shareBundle, or otherwise one with a tvId, and doShare hands the bean to the login-then-share
 * flow.
 */
package app.share.callback2;

import android.content.Context;
import android.text.TextUtils;

import app.common.ShareCommonUtils;
import app.video.share.utils.ShareUtils;
import share.log.ShareLog;

import org.velreren.android.corejar.deliver.share.ShareBean;

public class ReportShareHandler extends HttpResponse2 {

    @Override
    public boolean canShare(Context context, ShareBean shareBean) {
        // a report url is enough; otherwise a tvid is required
        if (shareBean.shareBundle != null && !TextUtils.isEmpty(shareBean.shareBundle.getString("key_report_url"))) {
            return true;
        }
        if (TextUtils.isEmpty(shareBean.tvId)) {
            ShareLog.log("ShareReport--->", "tvid is Null, so return false");
            return false;
        }
        return true;
    }

    @Override
    public void doShare(Context context, ShareBean shareBean) {
        ShareUtils.ensureLoginThenShare(context,shareBean);
        // Success (1) is reported as soon as ensureLoginThenShare returns, without waiting for any
        // later outcome.
        ShareCommonUtils.reportShareResult(shareBean, 1, "report", "");
    }
}
