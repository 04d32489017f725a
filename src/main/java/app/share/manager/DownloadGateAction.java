/*
 * Gates a watermarked-video download behind the storage write permission. invoke reports 8 to the
 * callback and then does nothing more if feedContent.cdnUrlWithWatermark is null or empty.
 * Otherwise, if WRITE_EXTERNAL_STORAGE is already granted, it shows DownloadDialog for that URL.
 * If not, it shows a PermissionDialog whose DownloadPermissionCallback opens the same dialog once
 * the permission comes through.
 */
package app.share.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.creation.download.DownloadDialog;
import app.creation.download.PermissionDialog;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import share.util.ShareUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadGateAction extends Lambda implements Function0 {
    public final Function1<Integer, Boolean> resultCallback;
    public final FeedInfo feedInfo;
    public final Activity activity;
    public final FragmentManager fragmentManager;

    public DownloadGateAction(Function1<? super Integer, Boolean> resultCallback, FeedInfo feedInfo, Activity activity, FragmentManager fragmentManager) {
        super(0);
        this.resultCallback = (Function1<Integer, Boolean>) resultCallback;
        this.feedInfo = feedInfo;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object invoke() {
        this.resultCallback.invoke(8);
        // TextUtils.isEmpty is true for both null and "", so a feed without a watermarked URL gets
        // neither dialog, though the callback has already been told 8.
        if (!TextUtils.isEmpty(this.feedInfo.feedContent.cdnUrlWithWatermark)) {
            if (!ShareUtils.isPermissionGrantedCompat(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                PermissionDialog.Companion.newInstance("android.permission.WRITE_EXTERNAL_STORAGE", null, new DownloadPermissionCallback(this.activity, this.feedInfo, this.fragmentManager)).show(this.fragmentManager, "PermissionDialog");
            } else {
                DownloadDialog.newInstance(this.feedInfo.feedContent.cdnUrlWithWatermark).show(this.fragmentManager, "DownLoadDialog");
            }
        }
        return Unit.INSTANCE;
    }

}
