/*
 * Answers three questions about the app's processes: the name of the current process, whether the
 * current process is a given one, and whether a named process is running. getProcessName resolves
 * the name once and keeps it in the static cachedProcessName, and isCurrentProcess builds on it.
 * isProcessRunning consults ProcessRegistry first and falls back to ActivityManager's list of
 * running processes. Failures from system calls, reflection or file reads are logged through
 * CableLog and end as null or false rather than propagating.
 */
package cable.ipc.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;
import cable.ipc.CableConfig;
import cable.ipc.ProcessRegistry;

public class ProcessUtils2 {
    public static boolean isCurrentProcess(Context context, String processName) {
        if (TextUtils.isEmpty(processName)) {
            // An empty or null name stands for the main process, whose name equals the package
            // name. If the current name cannot be found, the result is false.
            return TextUtils.equals(getProcessName(context), context.getPackageName());
        }
        else {
            if (processName.contains(":")) {
                // 对于程序定义的processName，使用该解析方式去获得当前的ProcessName
                StringBuilder sb = new StringBuilder();
                // Names containing a colon are first passed through Helpers.appendPackageName, and
                // the name that call returns is what gets compared.
                processName = Helpers.appendPackageName(context, sb, processName);
                return processName.equals(getProcessName(context));
            }
            else {
                // Without a colon the name must match exactly. A null current name makes equals
                // return false.
                return processName.equals(getProcessName(context));
            }
        }
    }

    public static boolean isPackageName(Context context, String processName) {
        return TextUtils.equals(processName, context.getPackageName());
    }

    public static boolean isProcessRunning(Context context, String processName) {
        // A process known to ProcessRegistry counts as running without asking the system.
        if (ProcessRegistry.isRegistered(processName)) {
            return true;
        } else {
            CableConfig config = CableConfig.getCurrent();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = null;
            if (activityManager != null) {
                try {
                    processes = activityManager.getRunningAppProcesses();
                } catch (RuntimeException e) {
                    // After this is logged, processes stays null and the method falls through to
                    // return false.
                    CableLog.error("Process", "getRunningAppProcesses fail. exception=%s", e);
                }

                if (processes != null) {
                    Iterator iterator = processes.iterator();

                    ActivityManager.RunningAppProcessInfo info;
                    // The loop walks the list until an entry's name equals processName exactly,
                    // and returns false at the end of the list. For example, for
                    // "com.example:push" in the list ["com.example", "com.example:push"], the
                    // second entry matches and the result is true.
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    } while (!TextUtils.equals(info.processName, processName));

                    return true;
                }
            }

            return false;
        }
    }

    // getProcessName 会缓存processName
    public static String cachedProcessName;
    public static String getProcessName(Context context) {
        BufferedReader reader;
        // Only non-empty names are ever cached, so a failed lookup is attempted again on the next
        // call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        String processName = null;

        // Android P及以上采用Application.getProcessName()的方式获取
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            // 首先尝试用 ActivityThread.currentProcessName()获取
            try {
                // The class is looked up without initializing it, and currentProcessName is called
                // reflectively as a static method. Any failure, such as a missing class or method
                // or a denied access, lands in the catch and moves on to the next source.
                Class<?> activityThread = Class.forName("android.app.ActivityThread", false, ProcessUtils2.class.getClassLoader());
                Method getProcessName = activityThread.getDeclaredMethod("currentProcessName");
                getProcessName.setAccessible(true);
                Object arg = getProcessName.invoke(null);
                if (arg instanceof String) {
                    processName = (String) arg;
                    if (!TextUtils.isEmpty(processName)) {
                        cachedProcessName = processName;
                        return processName;
                    }
                    // An empty String result falls through to the later fallbacks, as does a
                    // non-String result.
                    processName = null;
                }
            } catch (Throwable th) {
                CableLog.error("Process", "Unable to check ActivityThread for processName", th);
            }

            // 上面的方式失败了，再尝试用 ActivityManager.RunningAppProcesses的方式获取
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            if (am != null) {
                // The entry for this process is found by matching its pid, and entries with an
                // empty name are skipped.
                int pid = android.os.Process.myPid();
                List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
                try {
                    processInfoList = am.getRunningAppProcesses();
                } catch (RuntimeException e) {
                    CableLog.error("Process", "getRunningAppProcesses fail. exception=%s", e);
                }
                if (processInfoList != null) {
                    for (ActivityManager.RunningAppProcessInfo aProcess: processInfoList) {
                        if (aProcess.pid == pid && !TextUtils.isEmpty(aProcess.processName)) {
                            processName = aProcess.processName;
                            cachedProcessName = processName;
                            return aProcess.processName;
                        }
                    }
                }

                // 上面的方式再次失败，再尝试最后一种方法，直接读proc文件获取processName
                reader = null;
                try {
                    // The last resort reads the first line of /proc/<pid>/cmdline. trim then
                    // strips the surrounding characters at or below space, including NUL padding.
                    reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                    processName = reader.readLine();
                    if (!TextUtils.isEmpty(processName)) {
                        processName = processName.trim();
                    }
                } catch (Exception e) {
                    CableLog.error("Process", "getProcessName read is fail. exception=%s", e);
                    processName = null;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            CableLog.error("Process", "getProcessName close is fail. exception=%s", e);
                        }
                    }
                }

                // This check applies only to the /proc result, because the earlier sources return
                // early on success. A name is kept only if it contains the package name, so
                // "com.example:push" for package com.example survives, and any other name becomes
                // null.
                if (!TextUtils.isEmpty(processName) && processName.contains(context.getPackageName())) {
                    // filter some process name
                } else {
                    processName = null;
                }
            }
        }
        // This point is reached with either the API 28 result or the filtered /proc result. Either
        // is cached and returned only if non-empty.
        if (!TextUtils.isEmpty(processName)) {
            cachedProcessName = processName;
            return processName;
        }
        // Null means every source failed. This includes an older platform where reflection failed
        // and no ActivityManager was available.
        return null;
    }
}
