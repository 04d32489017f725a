/*
 * Continues a download after PermissionDialog reports consent. onGranted asks for write-storage
 * permission through a PermissionX PermissionBuilder, and onRequestResult opens a DownloadDialog
 * for the feed's watermarked url only when every requested permission is granted. The fields hold
 * the activity, feed and fragment manager captured by CheckPermissionAction. onDenied does
 * nothing, so refusing in the dialog ends the flow without a download.
 */
package app.share.manager;

import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.creation.download.DownloadDialog;
import app.creation.download.PermissionDialog;

public final class PermissionCallback implements PermissionDialog.PermissionCallback {

  public final Activity activity;
  public final FeedInfo feedInfo;
  public final FragmentManager fragmentManager;

  public PermissionCallback(Activity activity, FeedInfo feedInfo, FragmentManager fragmentManager) {
    this.activity = activity;
    this.feedInfo = feedInfo;
    this.fragmentManager = fragmentManager;
  }

  public static final void onRequestResult(FeedInfo $item, FragmentManager $fragmentManager, boolean allGranted,
      List grantedList, List deniedList) {
    // A partial grant opens nothing, and the granted and denied lists are never read.
    if (allGranted) {
      DownloadDialog.newInstance($item.feedContent.cdnUrlWithWatermark).show($fragmentManager, "DownLoadDialog");
    }
  }

  @Override
  public void onGranted() {
    Activity activity = this.activity;
    FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    // The request is built from this one-element array.
    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
    // Copying the list into a set drops any duplicates before the request is built.
    HashSet<String> normalPermissions = new HashSet<>(permissionList);
    HashSet<String> skippedPermissions = new HashSet<>();
    boolean requireBackgroundLocation;
    // 后台定位权限按系统版本单独处理
    if (normalPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
      int sdkInt = Build.VERSION.SDK_INT;
      int targetSdkVersion = fragmentActivity.getApplicationInfo().targetSdkVersion;
      // Example: SDK 30 with target 30 moves background location into the special set; SDK 29
      // keeps it as a normal permission; SDK 28 moves it into the skipped set.
      if (sdkInt >= 30 && targetSdkVersion >= 30) {
        normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
        requireBackgroundLocation = true;
      } else {
        if (sdkInt < 29) {
          normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
          skippedPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        requireBackgroundLocation = false;
      }
    } else {
      requireBackgroundLocation = false;
    }
    // PermissionX takes background location as a special permission and the skipped ones as
    // permissions it will not request.
    HashSet<String> specialPermissions = new HashSet<>();
    if (requireBackgroundLocation) {
      specialPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
    }
    com.permissionx.guolindev.request.PermissionBuilder request = new com.permissionx.guolindev.request.PermissionBuilder(fragmentActivity, null, normalPermissions, specialPermissions);
    request.permissionsWontRequest.addAll(skippedPermissions);
    FeedInfo feedInfo = this.feedInfo;
    FragmentManager fragmentManager = this.fragmentManager;
    // The result is delivered to onRequestResult together with the feed and fragment manager
    // copied into locals just above.
    request.request((allGranted, grantedList, deniedList) ->
        onRequestResult(feedInfo, fragmentManager, allGranted, grantedList, deniedList));
  }

  @Override
  public void onDenied() {

  }
}
