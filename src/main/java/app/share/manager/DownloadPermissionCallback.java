/*
 * Continues the download flow after PermissionDialog reports a grant. onGranted builds a
 * PermissionX request for WRITE_EXTERNAL_STORAGE on the activity. Before that it sorts background
 * location, if present, into the builder's special or skipped permissions by SDK level. When the
 * request result comes back granted, the static showDownloadDialog opens DownloadDialog for the
 * feed's watermarked URL under the tag "DownLoadDialog".
 */
package app.share.manager;

import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.creation.download.DownloadDialog;
import app.creation.download.PermissionDialog;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.permissionx.guolindev.request.PermissionBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadPermissionCallback implements PermissionDialog.PermissionCallback {

    public final Activity activity;

    public final FeedInfo feedInfo;

    public final FragmentManager fragmentManager;

    public DownloadPermissionCallback(final Activity activity, final FeedInfo feedInfo,
                                      final FragmentManager fragmentManager) {
        this.activity = activity;
        this.feedInfo = feedInfo;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onGranted() {
        FragmentActivity fragmentActivity = this.activity instanceof FragmentActivity ? (FragmentActivity) this.activity :
                null;

        String[] permissionArray = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissionArray));
        // The HashSet keeps each permission name once, however many times it appears in the array.
        HashSet<String> permissions = new HashSet<>(permissionList);
        HashSet<String> skippedPermissions = new HashSet<>();
        boolean requireBackgroundLocation;
        // Background location is handled apart from the other permissions, depending on SDK and target version
        if (permissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            int sdkInt = Build.VERSION.SDK_INT;
            int targetSdkVersion = fragmentActivity.getApplicationInfo().targetSdkVersion;
            // Worked cases: SDK 30 with target 30 moves background location out of the normal set
            // and into the special set. SDK 28 drops it and marks it as not to be requested. SDK
            // 29, or SDK 30 with target 29, leaves it in the normal set.
            if (sdkInt >= 30 && targetSdkVersion >= 30) {
                permissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                requireBackgroundLocation = true;
            } else {
                if (sdkInt < 29) {
                    permissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    skippedPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
                requireBackgroundLocation = false;
            }
        } else {
            requireBackgroundLocation = false;
        }

        // PermissionX takes background location as a special permission and the skipped ones as
        // permissions it will not request.
        Set<String> specialPermissions = new HashSet<>();
        if (requireBackgroundLocation) {
            specialPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        PermissionBuilder permission = new PermissionBuilder(fragmentActivity, null, permissions, specialPermissions);
        // Skipped permissions go straight into the builder's permissionsWontRequest set after
        // construction, so PermissionX does not ask the user for them.
        permission.permissionsWontRequest.addAll(skippedPermissions);
        // Copied into locals so the lambda captures these values rather than this.
        FeedInfo feedInfo = this.feedInfo;
        FragmentManager fragmentManager = this.fragmentManager;
        permission.request((granted, firstList, secondList) ->
                showDownloadDialog(feedInfo, fragmentManager, granted, firstList, secondList));
    }

    @Override
    public void onDenied() {
    }

    /**
     * Takes PermissionX's result. Only the granted flag matters: both lists are ignored, and a
     * false flag opens nothing. The Intrinsics checks throw if either captured value is null,
     * before any dialog work.
     */
    public static final void showDownloadDialog(FeedInfo item, FragmentManager fragmentManager, boolean granted, List firstList, List secondList) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
        if (granted) {
            DownloadDialog dialog = DownloadDialog.newInstance(item.feedContent.cdnUrlWithWatermark);
            dialog.show(fragmentManager, "DownLoadDialog");
        }
    }
}
