/*
 * Saves an image passed as base64 text from the web page, asking for write-storage first when
 * needed. If the caller reports the permission as granted, invoke saves at once. Otherwise it
 * builds a PermissionX request, and onPermissionResult either saves the same text or shows a toast
 * asking the user to enable write permission and retry. The permission set and SDK handling are
 * the same as in the other save actions in this package.
 */
package app.feed.action;

import android.os.Build;

import app.android.ActivityUtilsKt;

import com.iqiyi.fry.main.WebActivity;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveFilePermissionAction extends Lambda implements Function0 {
    /**
     * Supplied by the caller and not rechecked in invoke, so a true value skips the request and
     * goes straight to saving.
     */
    public final boolean granted;
    public final WebActivity activity;
    public final String extra;

    /**
     * grantedList and deniedList are ignored; only the overall grant decides between saving and
     * the retry toast.
     */
    public static final void onPermissionResult(WebActivity activity, String extra, boolean grant, List grantedList, List deniedList) {
        if (grant) {
            WebActivity.saveBase64Image(activity, extra);
        } else {
            ActivityUtilsKt.showToast(activity, "请打开手机写入权限后重试", 0);
        }
    }

    @Override
    public Object invoke() {
        if (granted) {
            WebActivity.saveBase64Image(this.activity, this.extra);
        } else {
            WebActivity activity = this.activity;
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            ArrayList permissionList = new ArrayList<>(Arrays.asList(permissions));
            HashSet permissionSet = new HashSet<>(permissionList);
            HashSet<String> permissionsWontRequest = new HashSet<>();
            boolean requireBackgroundLocation;
            // Background location is not in the set here, so this block leaves
            // requireBackgroundLocation false. If it were present, SDK 30+ with target 30+ would
            // make it special, below SDK 29 would skip it, and SDK 29 would keep it as a normal
            // permission.
            if (permissionSet.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                int sdkInt = Build.VERSION.SDK_INT;
                int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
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
            PermissionBuilder builder = new PermissionBuilder(activity, null, permissionSet, specialPermissions);
            builder.permissionsWontRequest.addAll(permissionsWontRequest);
            // Copied into locals so the result lambda captures only the activity and the text, and
            // not this action.
            WebActivity callbackActivity = this.activity;
            String callbackExtra = this.extra;
            builder.request((grant, grantedList, deniedList) ->
                    onPermissionResult(callbackActivity, callbackExtra, grant, grantedList, deniedList));
        }
        return Unit.INSTANCE;
    }

    public SaveFilePermissionAction(boolean granted, WebActivity activity, String extra) {
        super(0);
        this.granted = granted;
        this.activity = activity;
        this.extra = extra;
    }
}
