/*
 * Callback for the permission dialog that saves the annual meet poster. When the dialog reports
 * consent, onGranted builds a PermissionX request for write-storage. Its result goes to
 * onPermissionResult, which renders the image, closes the share sheet and shows a success toast if
 * the permission is granted. A denial from the dialog or from the system request does nothing.
 */
package app.feed.action;

import android.os.Build;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.fry.main.WebActivity;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.ui.dialog.BottomSheetDialog;
import app.annual.model.AnnualMeetInfo;
import app.android.ActivityUtilsKt;
import app.creation.download.PermissionDialog;

import share.annual.poster.TabListenerFactory;

public final class SaveAlbumPermissionListener implements PermissionDialog.PermissionCallback {
    public final WebActivity activity;
    public final AnnualMeetInfo annualMeetInfo;

    public SaveAlbumPermissionListener(WebActivity activity, AnnualMeetInfo annualMeetInfo) {
        this.activity = activity;
        this.annualMeetInfo = annualMeetInfo;
    }

    @Override
    public void onGranted() {
        WebActivity current = activity;
        // requester is the activity itself when it is a FragmentActivity, and null otherwise.
        WebActivity requester = !(current instanceof FragmentActivity) ? null : current;
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        ArrayList permissionList = new ArrayList<>(Arrays.asList(permissions));
        HashSet permissionSet = new HashSet<>(permissionList);
        HashSet<String> permissionsWontRequest = new HashSet<>();
        boolean requireBackgroundLocation;
        // Background location is handled by SDK level. On SDK 30+ with target 30+ it moves to the
        // special set, below SDK 29 it is dropped and recorded as not requested, and on SDK 29 it
        // stays a normal permission. Here the set holds only write-storage, so
        // requireBackgroundLocation ends false and the special set stays empty.
        if (permissionSet.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            int sdkInt = Build.VERSION.SDK_INT;
            int targetSdkVersion = requester.getApplicationInfo().targetSdkVersion;
            if (sdkInt >= 30 && targetSdkVersion >= 30) {
                permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                requireBackgroundLocation = true;
            } else {
                if (sdkInt < 29) {
                    permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    permissionsWontRequest.add("android.permission.ACCESS_BACKGROUND_LOCATION");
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
        PermissionBuilder builder = new PermissionBuilder(requester, null, permissionSet, specialPermissions);
        builder.permissionsWontRequest.addAll(permissionsWontRequest);
        // The activity and info are copied into locals so the result lambda captures them and not
        // this listener.
        WebActivity callbackActivity = activity;
        AnnualMeetInfo callbackInfo = annualMeetInfo;
        builder.request((grant, grantedList, deniedList) ->
                onPermissionResult(callbackActivity, callbackInfo, grant, grantedList, deniedList));
    }

    /**
     * If the permission is granted, it renders the poster to a path from the activity's view
     * model, dismisses and clears the share sheet, and toasts success. A false grant does nothing,
     * and both result lists are ignored.
     */
    public static final void onPermissionResult(WebActivity activity, AnnualMeetInfo annualMeetInfo, boolean grant, List grantedList, List deniedList) {
        if (grant) {
            LayoutInflater inflater = activity.getLayoutInflater();
            TabListenerFactory.createAnnualMeetImage(inflater, annualMeetInfo,
                    ((WebViewModel) activity.viewModelLazy.getValue()).createImagePath());
            BottomSheetDialog shareSheet = activity.shareSheet;
            if (shareSheet != null) {
                shareSheet.dismiss();
            }
            activity.shareSheet = null;
            ActivityUtilsKt.showToast$default(activity, "保存至相册成功", 0, 2);
        }
    }

    @Override
    public void onDenied() {
    }

}
