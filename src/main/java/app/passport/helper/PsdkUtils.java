package app.passport.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import account.login.flow.LoginState;
import app.helpers.Helpers;
import app.login.finger.StringUtils;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

@SuppressWarnings({"squid:MethodCyclomaticComplexity", "pmd:UselessPureMethodCall"})
public class PsdkUtils extends StringUtils {
    private static final String TAG = "PsdkUtils";
    private static final ConcurrentHashMap<Integer, String> modelMap = new ConcurrentHashMap<>();

    public static String valueOrDefault(Object value, String defValue){
        if (value == null || TextUtils.isEmpty(String.valueOf(value))){
          return defValue;
        }
        return String.valueOf(value);
    }

    // Its callers (the reset e-mail page's send button, the lite password login's account check) take it as the e-mail check.
    public static boolean isEmptyString(String str){
        return StringUtils.isEmail(str);
    }

    // Maps a login platform id to its code; any other id gives "".
    public static String getPlatformName(int value) {
        String code = "";
        switch (value) {
            case 2:
                code = "psina";
                break;
            case 4:
                code = "pqq";
                break;
            case 1:
                code = "pbaidu";
                break;
            case 29:
                code = "pwechat";
                break;
            case 32:
                code = "pgoogle";
                break;
            case 28:
                code = "pfacebook";
                break;
            case 30:
                code = "pxiaomi";
                break;
        }
        return code;
    }

    // Reports whether the app holds more than one task, or more than one activity in its task.
    public static boolean hasAnotherActivity(Activity context) {
        if (null == context) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == activityManager) {
            return false;
        }
        try {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            // An empty task list throws IndexOutOfBoundsException at get(0), which the catch below
            // turns into a fallback.
            if (appTasks.size() > 1) {
                return true;
            }
            ActivityManager.AppTask task = appTasks.get(0);
            // numActivities is read only on API 23 and above.
            if (Build.VERSION.SDK_INT >= 23 && task.getTaskInfo().numActivities > 1) {
                return true;
            }
        } catch (RuntimeException e){
            LoginStatistics.logMessage(TAG, "checkAppHasAnotherActivity RuntimeException : " + e);
            FingerPrintUtils.logException(e);
        }
        try {
            // Fallback when the checks above fail or find nothing; a SecurityException here is
            // logged and the result is false.
            List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasksInfo.get(0);
            if (runningTaskInfo.numActivities > 1) {
                return true;
            }
        } catch (SecurityException e) {
            LoginStatistics.logMessage(TAG, "checkAppHasAnotherActivity SecurityException: " + e);
            FingerPrintUtils.logException(e);
        }
        return false;
    }
    // Returns null when the activity was not started for a result; a blank package name is logged
    // but still returned.
    public static String getCallingPackage(Activity activity) {
        ComponentName caller = activity.getCallingActivity();
        if (caller == null) {
            LoginStatistics.logMessage(TAG, "componentName is null, so return");
            return null;
        }
        String comp = caller.getPackageName();
        if (TextUtils.isEmpty(comp)) {
            LoginStatistics.logMessage(activity.getPackageName(), "Received blank Panic Intent! The Intent must be sent using startActivityForResult() and received without launchMode singleTask or singleInstance!");
        }
        return comp;
    }

    // null and "" are both false; whitespace-only text counts as not empty.
    public static boolean isNotEmptyString(String string) {
        boolean notEmpty = false;
        if (string != null) {
            if (!"".equals(string)) {
                notEmpty = true;
            }
        }
        return notEmpty;
    }

    // Combines the OS release, manufacturer, product and model into one string.
    public static String getDeviceInfo() {
        return Helpers.appendStringsAndGet(Helpers.newBuilderOf("Android").append(Build.VERSION.RELEASE).append("-").append(Build.MANUFACTURER + "-" + Build.PRODUCT).append("("), Build.MODEL, ")");
    }

    // Characters in U+4E00 to U+9FA5 count as 2, all others as 1: "ab中" gives 4.
    public static int getDisplayLength(String displayText) {
        int length = 0;
        if (TextUtils.isEmpty(displayText)) {
            return 0;
        }
        Pattern r = Pattern.compile("[\\u4E00-\\u9FA5]");
        for (int i2 = 0; i2 < displayText.length(); i2++) {
            if (r.matcher(String.valueOf(displayText.charAt(i2))).find()) {
                length+=2;
            } else {
                length++;
            }
        }
        return length;
    }

    // True as soon as an "su" file exists in any of the five listed directories.
    public static boolean isRooted() {
        String[] baseDir = {"/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/"};
        for (int i=0; i<baseDir.length; i++) {
            File file = new File(Helpers.concatTwo(baseDir[i], "su"));
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    // Operator codes 1 to 3 map to a code; any other value gives "".
    public static String getOperatorCode() {
        String operatorCode;
        switch (LoginState.SingletonHolder.instance.operatorType) {
            case 1:  operatorCode = "pcmcc";
                break;
            case 2:  operatorCode = "pcucc";
                break;
            case 3:  operatorCode = "pctcc";
                break;
            default: operatorCode = "";
                break;
        }
        return operatorCode;
    }

    // A null argument is ignored, and an IOException from close is logged, not rethrown.
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                FingerPrintUtils.logExceptionWithTag("PsdkUtils", e);
            }
        }
    }

    public static void updateUserInfo(String uname, String gender, String birthday, String province, String city, String self_intro) {
        UserInfo user = PassportApi.copyUserInfo();
        if(!TextUtils.isEmpty(uname)) user.getLoginResponse().uname = uname;
        if(!TextUtils.isEmpty(gender)) user.getLoginResponse().gender = gender;
        if(!TextUtils.isEmpty(birthday)) user.getLoginResponse().birthday = birthday;
        if(!TextUtils.isEmpty(province)) user.getLoginResponse().province = province;
        if(!TextUtils.isEmpty(city)) user.getLoginResponse().city = city;
        if(!TextUtils.isEmpty(self_intro)) user.getLoginResponse().self_intro = self_intro;
        PassportApi.saveUserInfo(user);
    }

    // Returns -1 when the package cannot be found.
    public static long getLastUpdateTime(Context context){
        long lastUpdateTime = -1L;
        try {
            lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            FingerPrintUtils.logExceptionWithTag(TAG, e);
        }
        return lastUpdateTime;
    }
}
