/*
 * No-argument action that starts saving a feed's watermarked CDN url. If write-storage permission
 * is already granted, it opens a DownloadDialog for that url. Otherwise it shows a
 * PermissionDialog whose PermissionCallback requests the permission and opens the same download
 * once it is granted. ShowPublicPromptAction passes this action to the make-public dialog as its
 * next step.
 */
package app.share.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.creation.download.DownloadDialog;
import app.creation.download.PermissionDialog;

import share.util.ShareUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckPermissionAction extends Lambda implements Function0 {
    public final Activity $activity;
    public final FragmentManager $fragmentManager;
    public final FeedInfo $feedInfo;

    public CheckPermissionAction(FeedInfo feedInfo, Activity activity, FragmentManager fragmentManager) {
        super(0);
        this.$feedInfo = feedInfo;
        this.$activity = activity;
        this.$fragmentManager = fragmentManager;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        // A null or empty download url does nothing, with no dialog and no download.
        if (!TextUtils.isEmpty(this.$feedInfo.feedContent.cdnUrlWithWatermark)) {
            // Checks only WRITE_EXTERNAL_STORAGE; the answer decides between the permission path
            // and a direct download.
            if (!ShareUtils.isPermissionGrantedCompat(this.$activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // The callback keeps the same activity, feed and fragment manager, so it can still
                // open the download after the dialog closes.
                PermissionDialog permissionDialog = PermissionDialog.Companion.newInstance("android.permission.WRITE_EXTERNAL_STORAGE", null, new PermissionCallback(this.$activity, this.$feedInfo, this.$fragmentManager));
                FragmentManager fragmentManager = this.$fragmentManager;
                permissionDialog.show(fragmentManager, "PermissionDialog");
            } else {
                // The same url is passed on that PermissionCallback.onRequestResult later uses.
                DownloadDialog downloadDialog = DownloadDialog.newInstance(this.$feedInfo.feedContent.cdnUrlWithWatermark);
                FragmentManager fragmentManager2 = this.$fragmentManager;
                downloadDialog.show(fragmentManager2, "DownLoadDialog");
            }
        }
        return Unit.INSTANCE;
    }
}
