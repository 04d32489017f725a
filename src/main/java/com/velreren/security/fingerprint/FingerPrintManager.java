/*
 * Serves a cached device fingerprint and collected environment data to callers, and falls back to
 * background server requests when the cache is missing or stale. The singleton's constructor
 * starts a timer that checks whether the configured user id differs from the last one sent and, up
 * to a fixed limit, triggers a forced request. Reads go through
 * safeGetCachedFingerPrintOrDoRequest, which asks realGetCache for a value from memory, then
 * preferences, then a file. It then decides between an ordinary request, a forced daily report, or
 * just returning the cache. Server requests and environment collection run as Runnables handed to
 * AsyncPosterHolder.poster, posted only after FingerPrintHelper.isLicensed() passes, and state is
 * shared through static fields of FingerPrintUtils, EnvCollector and AppContext.
 */
package com.velreren.security.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.velreren.Protect;
import com.velreren.security.fingerprint.action.Callback;
import fingerprint.helper.FingerPrintHelper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.internal.app.context.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import fingerprint.core.FingerPrintUtils;
import fingerprint.storage.FingerprintReader;
import app.error.FingerprintException;
import fingerprint.request.DfpRequester;
import dfp.sdk.core.impl.request.EnvCollector;
import fingerprint.server.DfpUrls;
import fingerprint.schedule.AsyncPosterHolder;
import fingerprint.config.FingerPrintConfig;
import fingerprint.storage2.StorageHolder;
import dfp.sdk.core.impl.util.ErrorLogger;
import dfp.sdk.core.impl.util.FingerprintReporter;
import app.helpers.Helpers;
import privacy.api.PrivacyApi;

@Keep
public class FingerPrintManager {

    public static final int SCHEDULE_PERIOD = 10 * 1000; // 定时器周期,10秒
    /**
     * Caps the uid-change reports the timer sends; currentUploadCount is set to zero only in the
     * constructor and only ever grows, so the cap holds for the life of the singleton.
     */
    public final int maxUploadCount = 3;
    public int currentUploadCount;
    /**
     * True until the first call to getCachedFingerPrintOrDoRequest clears it, so the delayed
     * follow-up request is scheduled at most once per instance.
     */
    public boolean multiReport = true;

    public FingerPrintManager() {
        currentUploadCount = 0;
        // Runs on the Timer's own background thread and compares
        // FingerPrintConfig.info.getUserId() with EnvCollector.lastUid on each tick; a missing
        // application context, a null or blank uid, an unchanged uid or a reached cap all skip the
        // request.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                String currentUid = FingerPrintConfig.info.getUserId();

                if (AppContext.appContext != null
                        && currentUid != null
                        && !currentUid.trim().isEmpty()
                        && !currentUid.equals(EnvCollector.lastUid)
                        && currentUploadCount < maxUploadCount) {
                    FpDebugLog.log(Helpers.newBuilderOf("uid已改变，需要上报,原uid：").append(EnvCollector.lastUid).append("，最新uid：").append(currentUid).toString());
                    // The count rises before posting, so an attempt refused by the license check
                    // still uses one slot: three ticks with a changed uid and no license leave the
                    // count at 3 and stop further attempts.
                    currentUploadCount++;
                    doRequestToServer(AppContext.appContext, null, true);
                }
            }
        };

        Timer timer = new Timer();
        // First run 10 s after construction, then every 10 s.
        timer.schedule(task, SCHEDULE_PERIOD, SCHEDULE_PERIOD);
    }

    public static FingerPrintManager getInstance() {
        // The holder class is initialized on first access, which creates the instance and starts
        // its timer; JVM class initialization makes this happen once even under concurrent calls.
        return InstanceHolder.instance;
    }

    /**
     * 加载指纹
     */
    public String getCachedFingerPrint(Context context) {
        return getCachedFingerPrintOrDoRequest(context, null);
    }

    public String getCachedFingerPrintOrDoRequest(final Context context, final Callback<String> callback) {
        try {
            // Only the first call schedules a forced request 20 * 60 * 1000 = 1,200,000 ms (twenty
            // minutes) later.
            if (multiReport) {
                multiReport = false;
                // The no-argument Handler binds to the calling thread's Looper, so the first call
                // must come from a thread that has one; otherwise it throws into the catch below
                // with multiReport already cleared.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doRequestToServer(context, null, true);
                    }
                }, 20 * 60 * 1000);
            }
            return safeGetCachedFingerPrintOrDoRequest(context, callback);
        } catch (Throwable t) {
            FpDebugLog.log(t.getMessage());
        }
        return "";
    }

    /**
     * 获取设备环境信息
     */
    public String getEnvInfo(Context context, boolean forceUpdateData) {
        return collectEnvInfo(context, forceUpdateData);
    }

    /**
     * 清除缓存
     */
    public void cleanCache(Context context) {
        // The in-memory value is cleared first because realGetCache checks it before preferences
        // and files.
        FingerPrintUtils.dfpCache = "";

        SharedPreferences sharedPreferences = context.getSharedPreferences("default_sharePreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        SharedPreferences sharedPreferences2 = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
        editor2.clear();
        editor2.apply();

        // Points at <filesDir>/finger/fingerprint.
        File fpDir = new File(Helpers.appendStringsAndGet(new StringBuilder().append(context.getFilesDir()), File.separator, "finger"), "fingerprint");
        if (fpDir.exists()) {
            fpDir.delete();
        }
    }

    /**
     * 采集环境信息，非强制更新时写入缓存文件
     */
    public static String collectEnvInfo(Context context, boolean forceUpdateData) {
        try {
            EnvCollector envCollector = new EnvCollector(context);
            envCollector.collect(forceUpdateData);
            String jsonStr = envCollector.buildJson(forceUpdateData);
            // The JSON is Base64-encoded with NO_WRAP, so the stored value is a single line.
            byte[] env2Bytes = Base64.encode(jsonStr.getBytes(), Base64.NO_WRAP);
            String env = new String(env2Bytes);
            // Only non-forced results are written to <filesDir>/finger/dev_env_data, the file
            // getCachedEnvInfo reads; forced results are returned but not stored, and any failure
            // returns "".
            if (!forceUpdateData && context != null && !TextUtils.isEmpty(env)) {
                ErrorLogger.writeStringToFile(context, context.getFilesDir() + File.separator + "finger", "dev_env_data", env, false);
            }

            return env;
        } catch (Throwable t) {
            FpDebugLog.log(t.getMessage());
            return "";
        }
    }

    /**
     * The boolean is forwarded as RequestServerTask.forceRequest. Nothing is posted until
     * FingerPrintHelper.isLicensed() passes.
     */
    private void doRequestToServer(Context context, Callback<String> callback, boolean onThread) {
        // When the license check fails, no task runs, so the callback gets neither success nor
        // failure from this path.
        if (FingerPrintHelper.isLicensed()) {
            RequestServerTask requestServerTask = new RequestServerTask(context, callback, onThread);
            AsyncPosterHolder.poster.asyncPostRunnable(requestServerTask);
        } else {
            FpDebugLog.log("隐私协议未通过，无法签发设备指纹");
        }
    }

    public void setIsDebug(boolean isShow) {
        FpDebugLog.logger.setDebug(isShow);
    }

    public String getEnvironmentDetails(Context context) {
        String result = "";
        try {
            // Differs from getEnvironmentDetailsWithAes only in the false flag; any Throwable
            // yields "".
            result = Protect.getClearDetect(context, false);
        } catch (Throwable t) {
        }
        return result;
    }

    public String getEnvironmentDetailsWithAes(Context context) {
        String result = "";
        try {
            result = Protect.getClearDetect(context, true);
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * 获取底层的 SM 设备ID
     */
    public String getSmDeviceId(Context context) {
        if (AppContext.appContext == null) {
            // Sets the shared application context if no other path has set it yet.
            AppContext.appContext = context.getApplicationContext();
        }
        // Outside the isShumei() case this always returns ""; inside it,
        // FingerPrintUtils.channelId takes precedence over the stored SP_KEY_SMID value.
        if (DfpUrls.isShumei()) {
            if (!ErrorLogger.isEmpty(FingerPrintUtils.channelId)) {
                return FingerPrintUtils.channelId;
            }

            String sv = StorageHolder.storage.get(context, "SP_KEY_SMID", null);
            if (!ErrorLogger.isEmpty(sv)) {
                return sv;
            }
        }
        return "";
    }

    /**
     * 读取缓存的环境信息，为空时异步采集
     *
     * @return 环境信息字符串，没有时返回空字符串
     */
    public String getCachedEnvInfo(Context context) {
        String env = null;
        if (context == null) {
            // A null context returns null, while every other empty case returns "".
            return null;
        }
        if (context != null) {
            StringBuilder envInfoSB = new StringBuilder();
            FileReader fileReader = null;
            BufferedReader br = null;
            String envInfo = null;
            try {
                try {
                    // The files-dir root is checked first, then the finger subdirectory that
                    // collectEnvInfo writes to.
                    File dataFile = new File(context.getFilesDir(), "dev_env_data");
                    if (!dataFile.exists()) {
                        dataFile = new File(context.getFilesDir() + File.separator + "finger", "dev_env_data");
                    }
                    if (dataFile.exists()) {
                        fileReader = new FileReader(dataFile);
                        br = new BufferedReader(fileReader);
                        String temp;
                        while ((temp = br.readLine()) != null) {
                            // readLine drops line terminators, so lines are joined with no
                            // separator.
                            envInfoSB.append(temp);
                        }
                        envInfo = envInfoSB.toString();
                    }
                } catch (IOException e) {
                    FpDebugLog.log("fpa", e.getMessage());
                }
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e4) {
                        FpDebugLog.log("fpa", e4.getMessage());
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e5) {
                        FpDebugLog.log("fpa", e5.getMessage());
                    }
                }
            } catch (Throwable th) {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e6) {
                        FpDebugLog.log("fpa", e6.getMessage());
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e7) {
                        FpDebugLog.log("fpa", e7.getMessage());
                    }
                }
                throw th;
            }
            env = envInfo;
        }
        // Empty or missing data triggers background collection; this call still returns "", so the
        // data is only seen by a later call.
        if (TextUtils.isEmpty(env)) {
            // 异步采集环境信息
            collectDevInfoAsync(context);
        }
        if (env == null) {
            env = "";
        }
        return env;
    }

    private void collectDevInfoAsync(Context context) {
        if (FingerPrintHelper.isLicensed()) {
            CollectEnvInfoTask collectEnvInfoTask = new CollectEnvInfoTask(context);
            AsyncPosterHolder.poster.asyncPostRunnable(collectEnvInfoTask);
        } else {
            FpDebugLog.log("隐私协议未通过，无法采集设备信息");
        }
    }

    /**
     * 读取缓存指纹，缓存为空或过期时请求服务器
     */
    private String safeGetCachedFingerPrintOrDoRequest(final Context context, Callback<String> callback) {
        if (AppContext.appContext == null) {
            AppContext.appContext = context.getApplicationContext();
        }

        // May throw RuntimeException in debuggable builds; the caller's catch absorbs it.
        String dfpCache = realGetCache(context);

        if (TextUtils.isEmpty(dfpCache)) {
            FpDebugLog.log("cache 为空, 请求服务器");
            // Not forced; the callback is handed to the request and is not called here, since the
            // method returns early.
            doRequestToServer(context, callback, false);
            return "";
        } else {
            boolean cacheExpired = false;

            // Any value that came from preferences or the file leaves FingerPrintUtils.dfpCache
            // empty, so it counts as expired: a request is posted while the stored value is still
            // returned below.
            if (ErrorLogger.isEmpty(FingerPrintUtils.dfpCache)) {
                cacheExpired = true;
            } else if (ErrorLogger.isExpired(FingerPrintUtils.userAgent, FingerPrintUtils.token, FingerPrintUtils.lastUpdateTime, 0L)) {
                cacheExpired = true;
            }
            if (cacheExpired) {
                FpDebugLog.log("cache 存在, 但是已经过期, 请求服务器");
                doRequestToServer(context, callback, false);
            } else {
                // With a fresh cache, a forced report without callback is posted only if none was
                // made today and none is in progress.
                if (!FingerprintReporter.isReportedToday(context) && !FingerprintReporter.reportingFlag) {
                    FpDebugLog.log("今日未上报");
                    doRequestToServer(context, null, true);
                }
            }
        }

        FpDebugLog.log(Helpers.concatTwo("返回cache:", dfpCache));

        // In the expired case the same callback was also passed to the posted request.
        if (callback != null) {
            callback.onSuccess(dfpCache);
        }
        return dfpCache;
    }

    /**
     * 真实 缓存获取
     */
    public String realGetCache(Context context) {
        // The version and PrivacyApi checks run only when the app is built debuggable.
        if ((context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            int algorithmVersion;
            try {
                algorithmVersion = Protect.getFPNativeVersion();
            } catch (Throwable t) {
                // A failing native call gives -1, which is below the threshold and so triggers the
                // warning.
                algorithmVersion = -1;
            }
            boolean warnUser = false;
            String checkResult = "";
            if (algorithmVersion < 29) {
                warnUser = true;
                checkResult = "设备指纹检测到protect库版本过低，请升级至：0.31.7 或更高版本";
            }

            // 检测PrivacyApi
            boolean checkPrivacyApi = true;
            try {

                Class<?> cls = PrivacyApi.class;
                // checkPrivacyApi stays true, meaning a warning, only when no declared method is
                // named getPhWhiteMac; a reflection failure clears it instead.
                for (Method method : cls.getDeclaredMethods()) {
                    String methodName = method.getName();
                    if (methodName.equals("getPhWhiteMac")) {
                        checkPrivacyApi = false;
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                checkPrivacyApi = false;
            }
            if (checkPrivacyApi) {
                warnUser = true;
                checkResult = "设备指纹检测到PrivacyApi库版本过低，请升级至最新版本";
            }
            if (warnUser) {
                String packageName = context.getPackageName();
                // One hard-coded package only logs the warning; every other package gets a
                // RuntimeException.
                if (packageName.equals("com.velreren.video")) {
                    FpDebugLog.log(checkResult);
                } else {
                    throw new RuntimeException(checkResult);
                }

            }
        }
        String dfpCache;
        // The in-memory value is used only when non-empty and ErrorLogger.isExpired reports false
        // for the stored user agent, token and update time.
        if (!TextUtils.isEmpty(FingerPrintUtils.dfpCache) && !ErrorLogger.isExpired(FingerPrintUtils.userAgent, FingerPrintUtils.token, FingerPrintUtils.lastUpdateTime, 3600000L)) {
            dfpCache = FingerPrintUtils.dfpCache;
        } else {
            dfpCache = "";
        }
        if (!ErrorLogger.isEmpty(dfpCache)) {
            return dfpCache;
        }
        try {
            // Preferences are tried before the file, both with the flag true.
            dfpCache = getSPCachedFingerPrint(context);
            if (TextUtils.isEmpty(dfpCache)) {
                dfpCache = getFileCachedFingerPrint(context);
            }
            // A null from the file reader falls through to ""; reader exceptions are logged and
            // also give "".
            if (dfpCache != null) {
                return dfpCache;
            }
        } catch (Exception e) {
            FpDebugLog.log(e.getMessage());
        }
        return "";
    }

    private String getSPCachedFingerPrint(Context context) throws FingerprintException {
        return new FingerprintReader(context).getFingerprintFromPrefs(true);
    }

    private String getFileCachedFingerPrint(Context context) throws FingerprintException {
        return new FingerprintReader(context).readFingerprintFromFile(true);
    }

    public static class InstanceHolder {
        public static FingerPrintManager instance = new FingerPrintManager();
    }

    public static class CollectEnvInfoTask implements Runnable {
        public Context context;

        public CollectEnvInfoTask(Context context) {
            // Keeps the application context, not the caller's context, for the queued task.
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            collectEnvInfo(context, false);
        }
    }

    public static class RequestServerTask implements Runnable {
        public Context context;
        public Callback<String> callback;
        public boolean forceRequest;

        public RequestServerTask(Context context, Callback<String> callback, boolean forceRequest) {
            // Stores the context as given, unlike CollectEnvInfoTask.
            this.context = context;
            this.callback = callback;
            this.forceRequest = forceRequest;
        }

        @Override
        public void run() {
            try {
                // Any Throwable from requestDfp is logged and reported to a non-null callback
                // through onFailed with a fixed message.
                new DfpRequester().requestDfp(context, callback, forceRequest);
            } catch (Throwable e) {
                FpDebugLog.log(e.getMessage());
                if (callback != null) {
                    callback.onFailed("请求失败");
                }
            }
        }
    }
}
