/*
 * Lists Android permission names for storage and phone state, plus package installs on Android 8.0
 * and later.
 */
package app.push.permission;

import android.os.Build;

/**
 * Below Android 8.0 the last element is an empty string, so the array always has four entries.
 */
public class PermissionList {
    /**
     * 相册 读：android.permission.READ_EXTERNAL_STORAGE 写：android.permission.WRITE_EXTERNAL_STORAGE
     * <p>
     * 电话 读：android.permission.READ_PHONE_STATE
     */
    public final static String[] PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            // 如果是android8.0以上 ，需要增加以下权限
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "android.permission.REQUEST_INSTALL_PACKAGES" : ""
    };
}
