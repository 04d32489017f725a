/*
 * Static helpers for the login code. They read the device fingerprint from the fingerprint module,
 * either by returning it directly or by a request whose callback only logs. They also find the
 * Application through ActivityThread reflection and cache it in appContext, queue youth-data
 * refresh jobs, and read a one-line JSON file. The failures they catch are logged through
 * FingerPrintUtils.logException or LoginStatistics and become an empty or null result instead of
 * an exception.
 */
package app.login.finger;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import app.callback.result.ResultCallback;
import app.dirs.AppDirs;
import app.jobs.JobManagerHolder;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

public class PassportUtils {
    /**
     * Assigned by getSystemContext only when reflection yields a non-null Application; otherwise
     * it keeps its earlier value.
     */
    public static Context appContext;

    public static String getFingerPrint() {
        PassportApi.getConfig();
        // Falls back to the fingerprint module
        if (StringUtils.isEmpty(null)) {
            String fingerPrint;
            try {
                FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(101);
                fingerPrintExBean.context = PassportApi.getAppContext();
                fingerPrint = (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(fingerPrintExBean);
            } catch (RuntimeException e) {
                FingerPrintUtils.logException(e);
                fingerPrint = "";
            }
            return fingerPrint;
        }
        return null;
    }

    /**
     * Only builds the string "<external storage root>/psdk_model"; no directory is created or
     * checked.
     */
    public static String getModelDir() {
        return new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator)
                .append("psdk_model").toString();
    }

    /**
     * Does not wait for a result: the module reports through the ResultCallback, whose two
     * branches only log, and the value returned by getDataFromModule is discarded.
     */
    public static void requestFingerPrint() {
        FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(104);
        fingerPrintExBean.context = PassportApi.getAppContext();
        fingerPrintExBean.config = new ResultCallback() {
            @Override
            public
            void onSuccess(String str) {
                LoginStatistics.logMessage("GphoneClient", "[FingerPrint] getFingerPrint success!");
            }

            @Override
            public
            void onFailed(String str) {
                LoginStatistics.logMessage("GphoneClient", "[FingerPrint] getFingerPrint failed!");
            }
        };
        ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(fingerPrintExBean);
    }

    /**
     * Reads the application from the current ActivityThread through reflection.
     */
    public static synchronized Context getSystemContext() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method currentThreadMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
            // setAccessible is needed for ActivityThread's non-public methods; the static
            // currentActivityThread is then invoked with a null receiver.
            currentThreadMethod.setAccessible(true);
            Object activityThread = currentThreadMethod.invoke(null, new Object[0]);
            Method getApplicationMethod = cls.getDeclaredMethod("getApplication", new Class[0]);
            getApplicationMethod.setAccessible(true);
            Application application = (Application) getApplicationMethod.invoke(activityThread, new Object[0]);
            // A null Application is still returned, but it does not overwrite appContext.
            if (application != null) {
                LoginStatistics.logMessage("QyContext", "getSystemContext() success from ActivityThread");
                appContext = application;
            }
            return application;
        } catch (ClassNotFoundException e) {
            FingerPrintUtils.logException(e);
        } catch (NoSuchMethodException e) {
            FingerPrintUtils.logException(e);
        } catch (IllegalAccessException e) {
            FingerPrintUtils.logException(e);
        } catch (InvocationTargetException e) {
            FingerPrintUtils.logException(e);
        }
        // Reached only after one of the four caught reflection exceptions has been logged.
        return null;
    }

    public static
    void refreshYouthData(String uid, boolean isLogin) {
        // An empty uid is treated as logged out and sandbox mode also skips; only otherwise is the
        // write queued as a job under the "Passport" tag.
        if (StringUtils.isEmpty(uid)) {
            LoginStatistics.logMessage("PsdkYouthUtils--->", "user is logout");
        } else if (AppDirs.isSandboxModel()) {
            LoginStatistics.logMessage("PsdkYouthUtils--->", "isSandboxModel when refreshYouthData, so do nothing");
        } else {
            JobManagerHolder.post(new YouthFileWriter(uid, isLogin), "Passport");
        }
    }

    public static JSONObject readJsonFile(String path) {
        // Returns an empty JSONObject when the permission is not granted, because
        // checkSelfPermission returns 0 only when it is granted.
        int ret = ContextCompat.checkSelfPermission(PassportApi.getAppContext(),
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (ret != 0) {
            LoginStatistics.logMessage("PsdkYouthUtils--->", "permission is deny");
            return new JSONObject();
        }
        JSONObject result = null;
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = new FileInputStream(path);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // Only the first line is parsed, and an empty first line gives an empty object.
            String line = reader.readLine();
            if (StringUtils.isEmpty(line)) {
                result = new JSONObject();
            } else {
                result = new JSONObject(line);
            }
        } catch (JSONException | IOException e) {
            FingerPrintUtils.logException(e);
            LoginStatistics.logMessage("PsdkYouthUtils--->", "FileNotFoundException");
        } finally {
            // Both are closed so that the stream is released even if it opened but the reader was
            // never assigned.
            closeQuietly(reader);
            closeQuietly(inputStream);
        }
        return result;
    }

    public static
    void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                FingerPrintUtils.logException(e);
            }
        }
    }
}
