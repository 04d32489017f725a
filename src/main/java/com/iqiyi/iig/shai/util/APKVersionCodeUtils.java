package com.iqiyi.iig.shai.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/** App facts the detection SDK's analytics send: the app version and the screen in front. */
public final class APKVersionCodeUtils {

    private APKVersionCodeUtils() {
    }

    /** The app's versionName, or "" when it can't be read. */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** The class name of the activity in front: the given context's own activity when it is one. */
    public static String getTopActivity(Context context) {
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            return base.getClass().getName();
        }
        if (context == null) {
            return "";
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).getTaskInfo().topActivity;
                if (top != null) {
                    return top.getClassName();
                }
            }
        }
        return "";
    }
}
