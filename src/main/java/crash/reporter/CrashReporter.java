/*
 * Turns crash log files for Java crashes, native crashes and ANRs into JSON reports and uploads
 * them, with a per-type daily count limit kept in CrashRecordStore. handleCrash runs at crash
 * time. It parses the file, updates launch-crash counts, restarts the looper monitor and checks
 * the limit. It then gathers extra data through the callback under timeouts and may upload at
 * once. Whatever file remains gets metadata appended to it. sendPendingReports later scans the log
 * directory on its own thread, drops files that are over the limit, near-duplicate or stale,
 * rebuilds each report from the stored keys and uploads it. uploadCrash keeps a "*_last" copy and
 * deletes the original on success, and it increments the count on success or when a report is
 * forced.
 */
package crash.reporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.qualafen.crashreporter.bean.AnrStatistics;
import com.qualafen.crashreporter.bean.NativeCrashStatistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.compat.RouterUtils;
import tombstone.CrashCaptureConfig;
import tombstone.CrashFileParser;
import tombstone.CrashLogStore;
import tombstone.FeedUtil;
import tombstone.FileTimeComparator;
import tombstone.SuffixFilter;
import vendor.base.device.util.ViewUtils2;
import app.crash.CrashConfig;
import vendor.crashkit.reporter.config.ReportCallback;
import vendor.crashkit.reporter.config.ReportConfig;
import r.x.a.f.monitor.LooperMonitor;
import vendor.crashkit.reporter.core.monitor.LooperMonitorTask;
import vendor.crashkit.reporter.core.monitor.MonitorCallback;
import r.x.a.f.monitor.MonitorManager;
import vendor.crashkit.reporter.info.ExtraInfo;
import app.helpers.Helpers;

/**
 * xcrash reporter
 */
@SuppressLint("StaticFieldLeak")
public final class CrashReporter {

    /**
     * Shared instance whose public fields are read without null checks by the reporting methods,
     * so context, config, executor and the directories must be set first; crashLimit left at 0
     * makes every crash count as over the limit, since any count is >= 0.
     */
    public static final CrashReporter INSTANCE = new CrashReporter();

    /**
     * Keys are header names as returned by CrashFileParser; each value gives the output key for
     * Java, native and ANR reports, where a null key drops that field for that crash type, e.g.
     * "signal" only appears in native reports, as "Signal".
     */
    public static final Map<String, ReportField> FIELD_MAP;
    static {
        HashMap<String, ReportField> aMap = new HashMap<>();
        aMap.put("Tombstone maker", new ReportField("XcrashVer", "XcrashVer", "sdkv", FieldType.STR, false));
        aMap.put("Start time", new ReportField("StartTime", "StartTime", "sttm", FieldType.STR, false));
        aMap.put("Crash time", new ReportField("CrashTime", "CrashTime", "crtm", FieldType.STR, false));
        aMap.put("Rooted", new ReportField("Rooted", "Rooted", "Rooted", FieldType.STR, true));
        aMap.put("API level", new ReportField("ApiLevel", "ApiLevel", "apilevel", FieldType.STR, false));
        aMap.put("Kernel version", new ReportField("KernelVersion", "KernelVersion", "KernelVersion", FieldType.STR, true));
        aMap.put("ABI list", new ReportField("AbiList", "AbiList", "AbiList", FieldType.STR, true));
        aMap.put("Build fingerprint", new ReportField("Fingerprint", "Fingerprint", "fingerp", FieldType.STR, false));
        aMap.put("pid", new ReportField("Pid", "Pid", "pid", FieldType.INT, false));
        aMap.put("tid", new ReportField("Tid", "Tid", null, FieldType.INT, false));
        aMap.put("pname", new ReportField("Pname", "Pname", "pname", FieldType.STR, false));
        aMap.put("tname", new ReportField("Tname", "Tname", null, FieldType.STR, false));
        aMap.put("signal", new ReportField(null, "Signal", null, FieldType.STR, false));
        aMap.put("code", new ReportField(null, "SignalCode", null, FieldType.STR, false));
        aMap.put("fault addr", new ReportField(null, "FaultAddr", null, FieldType.STR, false));
        aMap.put("Abort message", new ReportField(null, "AbortMessage", null, FieldType.STR, true));
        aMap.put("registers", new ReportField(null, "Registers", null, FieldType.STR, false));
        aMap.put("backtrace", new ReportField(null, "Backtrace", null, FieldType.STR, false));
        aMap.put("build id", new ReportField("BuildId", "BuildId", null, FieldType.STR, true));
        aMap.put("stack", new ReportField(null, "Stack", null, FieldType.STR, false));
        aMap.put("memory near", new ReportField(null, "MemoryAndCode", null, FieldType.STR, false));
        aMap.put("memory map", new ReportField(null, "MemoryMap", "MemoryMap", FieldType.STR, true));
        aMap.put("logcat", new ReportField("Logcat", "Logcat", "log", FieldType.STR_URL_ENC, false));
        aMap.put("open files", new ReportField("OpenFiles", "OpenFiles", "OpenFiles", FieldType.STR, true));
        aMap.put("memory info", new ReportField("MemInfo", "MemInfo", "MemInfo", FieldType.STR, true));
        aMap.put("other threads", new ReportField("OtherThreads", "OtherThreads", "traces", FieldType.STR, true, false));
        aMap.put("java stacktrace", new ReportField("CrashMsg", "JavaBacktrace", null, FieldType.STR, false));
        aMap.put("xcrash error", new ReportField("BacktraceDebug", "BacktraceDebug", null, FieldType.STR, false));
        aMap.put("xcrash error debug", new ReportField("xCrashDebug", "xCrashDebug", null, FieldType.STR, true));
        aMap.put("foreground", new ReportField("Foreground", "Foreground", "Foreground", FieldType.STR, true));
        aMap.put("network info", new ReportField("NetworkInfo", "NetworkInfo", "NetworkInfo", FieldType.STR, true));
        FIELD_MAP = Collections.unmodifiableMap(aMap);
    }

    /**
     * Chooses the conversion in buildJsonReport: INT is parsed to an integer, STR is copied,
     * STR_KB turns "N kB" into a byte count and STR_URL_ENC is URL-encoded.
     */
    public enum FieldType {
        INT,
        STR,
        STR_KB,
        STR_URL_ENC
    }

    /**
     * One row of FIELD_MAP, saying where a parsed header goes for each crash type and how its
     * value is converted.
     */
    public static class ReportField {
        // Key used for Java crash reports
        public String jsonKey;
        // Key used for native crash reports
        public String nativeKey;
        // Key used for ANR reports
        public String tombstoneKey;
        /**
         * Conversion applied to the value before it is stored.
         */
        public FieldType type;
        // Put into "AppData" instead of the top level for Java and native crashes
        public boolean javaOnly;
        // Put into "AppData" instead of the top level for ANRs
        public boolean anrOnly;

        /**
         * Lets the two placement flags differ; "other threads" uses it to land in AppData for Java
         * and native reports but at the top level as "traces" for ANRs.
         */
        public ReportField(String jsonKey, String nativeKey, String tombstoneKey, FieldType type, boolean javaOnly, boolean anrOnly) {
            this.jsonKey = jsonKey;
            this.nativeKey = nativeKey;
            this.tombstoneKey = tombstoneKey;
            this.type = type;
            this.javaOnly = javaOnly;
            this.anrOnly = anrOnly;
        }

        /**
         * Uses one flag for both placements, so the field is in AppData or at the top level for
         * every crash type alike.
         */
        public ReportField(String jsonKey, String nativeKey, String tombstoneKey, FieldType type, boolean javaOnly) {
            this.jsonKey = jsonKey;
            this.nativeKey = nativeKey;
            this.tombstoneKey = tombstoneKey;
            this.type = type;
            this.javaOnly = javaOnly;
            this.anrOnly = javaOnly;
        }
    }

    /**
     * sendPendingReports derives the type from the file suffix, and the callback receives it as an
     * int: NATIVE 1, ANR 2, JAVA 3.
     */
    public enum CrashType {
        JAVA,
        NATIVE,
        ANR,
    }

    public Context context;
    public boolean enabled = false;
    public ReportConfig config;
    public ExecutorService executor;
    public ReportCallback callback;
    public CrashCaptureConfig captureConfig;
    public String tombstoneDir;
    /**
     * Per-type daily upload limit, compared with the CrashRecordStore count before sending.
     */
    public int crashLimit;
    /**
     * A crash within 10 s after this time in the package-named process counts as a launch crash,
     * and a native crash within 60 s of it is sent at once.
     */
    public long lastCrashTime;
    /**
     * Passed to the callback at crash time and compared with the package name before launch counts
     * are added.
     */
    public String mainProcessName;

    /**
     * Runs callback.collect on the executor and waits up to 2500 ms; a timeout or any thrown
     * exception gives null, as does a missing callback, so callers must handle null.
     */
    public final JSONObject fetchNativeData(final String pname, final boolean uiHang, final int crashType) {
        if (callback == null) {
            return null;
        }

        JSONObject extra = null;

        Callable<JSONObject> getExtraAction = new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                return callback.collect(pname, uiHang, crashType);
            }
        };
        Future<JSONObject> future = executor.submit(getExtraAction);
        try {
            final int timeoutMs = 2500;
            extra = future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception ignored) {
        } finally {
            // Cancelling after get interrupts a task that timed out; it has no effect on one that
            // already finished.
            future.cancel(true);
        }

        return extra;
    }

    /**
     * Send all pending reports to backend if any exist.
     */
    public synchronized void sendPendingReports() {
        // Without network no thread is started; enabled is checked again inside the thread because
        // it can change before the thread runs.
        if (!enabled || !ViewUtils2.hasNetwork(context)) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!enabled) {
                    return;
                }
                // Only these three suffixes are listed, and the suffix alone decides the crash
                // type below.
                String[] suffixes = new String[]{".java.xcrash", ".native.xcrash", ".anr.xcrash"};
                String logDir = CrashLogStore.logDir;
                File[] filteredFiles;
                if (logDir == null) {
                    filteredFiles = new File[0];
                } else {
                    File dir = new File(logDir);
                    if (dir.exists() && dir.isDirectory()) {
                        filteredFiles = dir.listFiles(new SuffixFilter(suffixes));
                        if (filteredFiles == null) {
                            filteredFiles = new File[0];
                        } else {
                            // Sorted so the 15 s duplicate check below compares each file with its
                            // neighbour in FileTimeComparator order.
                            Arrays.sort(filteredFiles, new FileTimeComparator());
                        }
                    } else {
                        filteredFiles = new File[0];
                    }
                }
                if (filteredFiles.length == 0) {
                    return;
                }

                // Read once per pass, so every file's 48 h age check uses the same reference time.
                long currentCrashTime = new Date().getTime();
                CrashRecordStore store = CrashRecordStore.instance;
                // Starting at 0 keeps the first file from being taken as a duplicate of an earlier
                // one.
                long lastTimeStamp = 0;

                for (File file : filteredFiles) {
                    // Keeps the previous value if the file's time could not be read
                    long fileLastModified = lastTimeStamp;
                    try {

                        // Any name that is neither ".java.xcrash" nor ".native.xcrash" is treated
                        // as an ANR.
                        CrashType crashType = file.getName().endsWith(".java.xcrash") ? CrashType.JAVA :
                                (file.getName().endsWith(".native.xcrash") ? CrashType.NATIVE : CrashType.ANR);

                        fileLastModified = file.lastModified();
                        // Counts are read for each file, so uploads made during this pass count
                        // against the limit for later files in the same pass.
                        int crashCountJava = store.getCount(store.javaCountKey, store.javaDateKey);
                        int crashCountNative = store.getCount(store.nativeCountKey, store.nativeDateKey);
                        int crashCountAnr = store.getCount(store.anrCountKey, store.anrDateKey);
                        // A file is dropped when its type is at the limit, or when its time is
                        // within 15 s of the previous file or more than 48 h (172,800,000 ms) from
                        // now; e.g. files modified at 100 s and 110 s keep only the first, and
                        // since lastTimeStamp advances for dropped files too, a chain of files 10
                        // s apart keeps only its first.
                        if ((crashType == CrashType.JAVA && crashCountJava >= crashLimit) ||
                                (crashType == CrashType.NATIVE && crashCountNative >= crashLimit) ||
                                (crashType == CrashType.ANR && crashCountAnr >= crashLimit)) {
                            // Over the daily limit for this crash type: drop the file
                            RouterUtils.clearFile(file);
                        } else if (Math.abs(fileLastModified - lastTimeStamp) < 15 * 1000 || Math.abs(currentCrashTime - fileLastModified) > 48 * 3600 * 1000) {
                            // Within 15s of the previous crash or older than 48hr: drop the file
                            RouterUtils.clearFile(file);
                        } else {
                            String uiHangInformation = null;
                            Map<String, String> fileFields;
                            try {
                                // A parse failure still sends a report: the fields stay empty and
                                // the stack trace is stored in AppData as "ParserEx".
                                fileFields = CrashFileParser.parse(file);
                            } catch (Exception e) {
                                fileFields = new HashMap<>();
                                StringWriter exceptionWriter = new StringWriter();
                                e.printStackTrace(new PrintWriter(exceptionWriter));
                                uiHangInformation = exceptionWriter.toString();
                            }
                            JSONObject crashApplicationInfo = buildJsonReport(fileFields, crashType);
                            JSONObject crashApplicationData = null;
                            try {
                                crashApplicationData = crashApplicationInfo.getJSONObject("AppData");
                            } catch (Exception ignored) {
                            }
                            if (!TextUtils.isEmpty(uiHangInformation) && crashApplicationData != null) {
                                try {
                                    crashApplicationData.put("ParserEx", uiHangInformation);
                                } catch (Exception ignored) {
                                }
                            }

                            // pname is the process given to the callback; a missing value becomes
                            // "".
                            String processName = fileFields.get("pname");
                            if (processName == null) {
                                processName = "";
                            }
                            if (callback != null && crashApplicationData != null) {
                                JSONObject foregroundInfo = null;
                                try {
                                    // Same int mapping as in handleCrash: native 1, ANR 2, Java 3.
                                    int intCrashType = 0;
                                    if (crashType == CrashType.ANR) {
                                        intCrashType = 2;
                                    } else if (crashType == CrashType.JAVA) {
                                        intCrashType = 3;
                                    } else if (crashType == CrashType.NATIVE) {
                                        intCrashType = 1;
                                    }
                                    // Called with uiHang false here, while the crash-time path
                                    // passes true.
                                    foregroundInfo = fetchNativeData(processName, false, intCrashType);
                                    ExtraInfo.addDeviceInfo(context, foregroundInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (foregroundInfo != null) {
                                    try {
                                        Iterator<String> keys = foregroundInfo.keys();
                                        while (keys.hasNext()) {
                                            String nativeKey = keys.next();
                                            // Merge rule: keys already in AppData win, and values
                                            // of 512,000 characters (500 * 1024) or more are
                                            // skipped.
                                            if (!crashApplicationData.has(nativeKey) && foregroundInfo.getString(nativeKey).length() < 500 * 1024) {
                                                crashApplicationData.put(nativeKey, foregroundInfo.getString(nativeKey));
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            Log.d("xcrash.wrapper", "send " + file.getAbsolutePath());
                            // Values that handleCrash appended to the file under these keys win
                            // over the current config, so a report describes the session in which
                            // the crash happened.
                            String appVersion = getFieldOrDefault(fileFields, "App version", config.appVersion, "");
                            String smpProjectId = getFieldOrDefault(fileFields, "url__pchv", CrashConfig.getInstance().appId, "");
                            String smpPlatformId = getFieldOrDefault(fileFields, "url__crpo", config.platform, "0");
                            String libName = getFieldOrDefault(fileFields, "url__crplg", "", "");
                            String libVersion = getFieldOrDefault(fileFields, "url__crplgv", "", "");
                            String smpRequestUrl;
                            if (crashType == CrashType.JAVA || crashType == CrashType.NATIVE) {
                                // The second argument is "2" on this pending path and "0" on the
                                // immediate path in handleCrash.
                                NativeCrashStatistics stats = new NativeCrashStatistics("5",
                                        "2", smpPlatformId, (crashType == CrashType.JAVA ? "0" : "1"), libName, "", libVersion, smpProjectId);
                                smpRequestUrl = ViewUtils2.buildSignedUrl(context, stats, appVersion);
                            } else {
                                AnrStatistics stats = new AnrStatistics(smpPlatformId, libName, "", smpProjectId);
                                smpRequestUrl = ViewUtils2.buildSignedUrl(context, stats, appVersion);
                                // ANR statistics are also reported through ViewUtils2 in addition
                                // to the upload.
                                ViewUtils2.reportStatistics(context, crashApplicationInfo, stats);
                            }

                            // forceReport is false, so a failed upload leaves the file in place
                            // for a later pass and does not change the count.
                            uploadCrash(smpRequestUrl, crashApplicationInfo.toString(), file.getAbsolutePath(), crashType, false);
                        }
                    } catch (Exception e) {
                        // The file could not be handled, remove it
                        RouterUtils.clearFile(file);
                        e.printStackTrace();
                    }
                    // Advances even for dropped files, so the duplicate check always compares with
                    // the file just before.
                    lastTimeStamp = fileLastModified;
                }

                // Remove the matching files left in the tombstone directory
                try {
                    // A null tombstoneDir or a null listFiles result throws and is caught below,
                    // so the cleanup is skipped.
                    File tombstoneFile = new File(tombstoneDir);
                    if (tombstoneFile.exists()) {
                        File[] tombstoneFiles = tombstoneFile.listFiles(new CrashFileFilter(CrashReporter.this));
                        for (File file : tombstoneFiles) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "CrashReporter Thread");
        // synchronized covers only the checks and the thread start; the scan runs after this
        // method returns.
        thread.start();
    }

    /**
     * The method is blocking.
     */
    public final void handleCrash(final String filePath, String logcat, final CrashType type) {
        // Taken before parsing, so the comparisons with lastCrashTime use the moment the crash was
        // handled.
        final long currentCrashTime = new Date().getTime();
        Map<String, String> fileFields;
        String reportFailedInformation;
        try {
            // A non-null logcat is also what forces an immediate send and a forced upload further
            // down.
            fileFields = CrashFileParser.parse(filePath, logcat);
            reportFailedInformation = null;
        } catch (Exception e) {
            fileFields = new HashMap<>();
            StringWriter exceptionWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(exceptionWriter));
            reportFailedInformation = exceptionWriter.toString();
        }

        try {
            // Launch crashes are counted only for non-ANR crashes that parsed, that come within 10
            // s after lastCrashTime and that are in the process named after the package; e.g.
            // lastCrashTime 1000 and now 9000 gives 8000 < 10000, so it counts.
            if (type != CrashType.ANR && reportFailedInformation == null) {
                if (currentCrashTime >= lastCrashTime && currentCrashTime - lastCrashTime < 10 * 1000) {
                    String anrProcessName = fileFields.get("pname");
                    String packageName = context.getPackageName();
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(anrProcessName) && packageName.equals(anrProcessName)) {
                        Log.d("xcrash.wrapper", "launch crash in main process");
                        if (type == CrashType.JAVA) {
                            if (mainProcessName.equals(context.getPackageName())) {
                                CrashRecordStore store = CrashRecordStore.instance;
                                store.addCount(store.javaLaunchCountKey, store.javaLaunchDateKey);
                            }
                        } else {
                            if (mainProcessName.equals(context.getPackageName())) {
                                CrashRecordStore store = CrashRecordStore.instance;
                                store.addCount(store.nativeLaunchCountKey, store.nativeLaunchDateKey);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        try {
            // The monitor instance is created on demand; monitoring is stopped and a
            // LooperMonitorTask is posted to the main looper when the config allows it.
            if (MonitorManager.instance == null) {
                MonitorManager.instance = new MonitorManager();
            }
            MonitorManager manager = MonitorManager.instance;
            manager.running = false;
            manager.state.active = false;
            ReportConfig managerConfig = manager.config;
            if (managerConfig != null && !managerConfig.monitorDisabled) {
                LooperMonitor monitor = LooperMonitor.Holder.instance;
                MonitorCallback monitorCallback = manager.callback;
                if (monitor != null && monitorCallback != null) {
                    new Handler(Looper.getMainLooper()).post(new LooperMonitorTask(monitor, monitorCallback));
                }
            }
        } catch (Exception ignored) {
        }

        // This count is read before any upload; uploadCrash increments it only on success or
        // forced upload.
        int crashCount;
        CrashRecordStore store = CrashRecordStore.instance;
        if (type == CrashType.JAVA) {
            crashCount = store.getCount(store.javaCountKey, store.javaDateKey);
        } else if (type == CrashType.NATIVE) {
            crashCount = store.getCount(store.nativeCountKey, store.nativeDateKey);
        } else {
            crashCount = store.getCount(store.anrCountKey, store.anrDateKey);
        }
        // At the limit the file is deleted and nothing is uploaded or appended.
        if (crashCount >= crashLimit) {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    RouterUtils.clearFile(file);
                }
            }
            return;
        }

        // Needs network; Java crashes, ANRs and calls that pass a logcat are sent now, and native
        // crashes only within 60 s of lastCrashTime; anything else stays on disk for
        // sendPendingReports.
        boolean reportImmediately = false;
        if (ViewUtils2.hasNetwork(context)) {
            if (logcat != null || type == CrashType.JAVA || type == CrashType.ANR) {
                reportImmediately = true;
            } else if (currentCrashTime >= lastCrashTime && currentCrashTime - lastCrashTime < 1 * 60 * 1000) {
                reportImmediately = true;
            }
        }
        Log.d("xcrash.wrapper", "send immediately = " + (reportImmediately ? "true" : "false"));

        String appVersion = fileFields.get("App version");
        File dataDir = Environment.getDataDirectory();
        StatFs dataStatFS = new StatFs(dataDir.getPath());
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sdcardStatFS = new StatFs(sdcardDir.getPath());
        // Block count is widened to long before multiplying, so e.g. 2,000,000 blocks × 4096 bytes
        // = 8,192,000,000 does not overflow int.
        String totalDisk = (Long.toString((long) dataStatFS.getBlockCount() * dataStatFS.getBlockSize()));
        String usedDisk = (Long.toString((long) (dataStatFS.getBlockCount() - dataStatFS.getAvailableBlocks()) * dataStatFS.getBlockSize()));
        String totalSDCard = (Long.toString((long) sdcardStatFS.getBlockCount() * sdcardStatFS.getBlockSize()));
        String usedSDCard = (Long.toString((long) (sdcardStatFS.getBlockCount() - sdcardStatFS.getAvailableBlocks()) * sdcardStatFS.getBlockSize()));
        JSONObject crashApplicationInfo = null;
        JSONObject foregroundInfo = null;

        // The JSON is built when sending now or when a callback exists, since the callback task
        // receives it.
        if (reportImmediately || callback != null) {
            crashApplicationInfo = buildJsonReport(fileFields, type);
            if (callback != null) {
                int intCrashType = 0;
                if (type == CrashType.ANR) {
                    intCrashType = 2;
                } else if (type == CrashType.JAVA) {
                    intCrashType = 3;
                } else if (type == CrashType.NATIVE) {
                    intCrashType = 1;
                }
                try {
                    if (callback != null) {
                        // The callback task gets up to 1500 ms, then fetchNativeData up to 2500
                        // ms, so the callbacks can hold this blocking method for about 4 s.
                        Future<?> future = executor.submit(new ReportCallbackTask(this, crashApplicationInfo, intCrashType));
                        try {
                            final int timeoutMs = 1500;
                            future.get(timeoutMs, TimeUnit.MILLISECONDS);
                        } catch (Exception ignored) {
                        } finally {
                            future.cancel(true);
                        }
                    }
                    foregroundInfo = fetchNativeData(mainProcessName, true, intCrashType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // From here foregroundInfo is not null, so the device, default and count info below always
        // have an object to go into.
        if (foregroundInfo == null) {
            foregroundInfo = new JSONObject();
        }
        ExtraInfo.addDeviceInfo(context, foregroundInfo);
        ExtraInfo.addDefaultInfo(foregroundInfo);
        if (type == CrashType.JAVA) {
            try {
                String crashInfo = fileFields.get("java stacktrace");
                // For a DeadSystemException the last 100 system-log lines at warning level and
                // above are captured as "SystemLog".
                if (!TextUtils.isEmpty(crashInfo) && crashInfo.contains("DeadSystemException")) {
                    ProcessBuilder processBuilder = new ProcessBuilder();
                    Process process = processBuilder.command("/system/bin/logcat", "-b", "system", "-d", "-v", "threadtime", "-t", "100", "*:W").redirectErrorStream(true).start();
                    String systemLogInfo = ViewUtils2.readStream(process.getInputStream());
                    foregroundInfo.put("SystemLog", systemLogInfo);
                }
            } catch (Exception ignored) {
            }
        }

        if (!TextUtils.isEmpty(reportFailedInformation)) {
            try {
                foregroundInfo.put("ParserEx", reportFailedInformation);
            } catch (Exception ignored) {
            }
        }

        // The +1 includes this crash; e.g. count 2 and limit 10 give "Crash Count: 3" and "Limited
        // Crash Count: 10".
        String crashCountReport = "Crash Count each day: \n" +
                "Crash Count: " + (crashCount + 1) + "\n" +
                "Limited Crash Count: " + crashLimit;
        try {
            foregroundInfo.put("CrashCount", crashCountReport);
        } catch (Exception ignored) {
        }

        // crashApplicationInfo was built above because reportImmediately is true here.
        if (reportImmediately) {
            try {
                crashApplicationInfo.put("TotalDisk", totalDisk);
                crashApplicationInfo.put("UsedDisk", usedDisk);
                crashApplicationInfo.put("TotalSdcard", totalSDCard);
                crashApplicationInfo.put("UsedSdcard", usedSDCard);
                crashApplicationInfo.put("bv", config.buildVersion);
            } catch (Exception ignored) {
            }
            try {
                // Same merge rule as the pending path: existing AppData keys win and values of
                // 512,000 characters or more are skipped.
                JSONObject crashApplicationData = crashApplicationInfo.getJSONObject("AppData");
                if (crashApplicationData != null) {
                    Iterator<String> keys = foregroundInfo.keys();
                    while (keys.hasNext()) {
                        String nativeKey = keys.next();
                        if (!crashApplicationData.has(nativeKey) && foregroundInfo.getString(nativeKey).length() < 500 * 1024) {
                            crashApplicationData.put(nativeKey, foregroundInfo.getString(nativeKey));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            String smpRequestUrl;
            if (type == CrashType.JAVA || type == CrashType.NATIVE) {
                NativeCrashStatistics stats = new NativeCrashStatistics("5",
                        "0", config.platform, (type == CrashType.JAVA ? "0" : "1"), config.libName, "", config.libVersion, CrashConfig.getInstance().appId);
                smpRequestUrl = ViewUtils2.buildSignedUrl(context, stats, appVersion);
            } else {
                AnrStatistics stats = new AnrStatistics(config.platform, config.libName, "", CrashConfig.getInstance().appId);
                smpRequestUrl = ViewUtils2.buildSignedUrl(context, stats, appVersion);
                ViewUtils2.reportStatistics(context, crashApplicationInfo, stats);
            }
            final String requestUrl = smpRequestUrl;
            final String jsonText = crashApplicationInfo.toString();
            // True only when logcat was given; passed as forceReport, so the file is deleted and
            // the count raised even if the upload fails.
            final boolean isJavaCrash = (logcat != null);

            // Android forbids network calls on the main thread, so the upload runs on a helper
            // thread; join still blocks until it ends.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                final Thread postThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadCrash(requestUrl, jsonText, filePath, type, isJavaCrash);
                    }
                }, "CrashReporter tmp sender");
                postThread.start();
                try {
                    postThread.join();
                } catch (Exception ignored) {
                }
            } else {
                uploadCrash(requestUrl, jsonText, filePath, type, isJavaCrash);
            }
        }

        // A file still present gets metadata appended: the url__ values are read back by
        // getFieldOrDefault, section__ keys become top-level fields and appdata__ keys go into
        // AppData when buildJsonReport rebuilds the report later.
        if (!TextUtils.isEmpty(filePath) && Helpers.fileExists(filePath)) {
            RouterUtils.appendToFile(filePath, "url__pchv", CrashConfig.getInstance().appId);
            RouterUtils.appendToFile(filePath, "url__crpo", config.platform);
            RouterUtils.appendToFile(filePath, "url__crplg", config.libName);
            RouterUtils.appendToFile(filePath, "url__crplgv", config.libVersion);
            RouterUtils.appendToFile(filePath, "url__arch", config.arch);
            RouterUtils.appendToFile(filePath, "section__bv", config.buildVersion);
            RouterUtils.appendToFile(filePath, "section__TotalDisk", totalDisk);
            RouterUtils.appendToFile(filePath, "section__UsedDisk", usedDisk);
            RouterUtils.appendToFile(filePath, "section__TotalSdcard", totalSDCard);
            RouterUtils.appendToFile(filePath, "section__UsedSdcard", usedSDCard);
            RouterUtils.appendToFile(filePath, "section__CrashCount", crashCountReport);
            Iterator<String> keys = foregroundInfo.keys();
            while (keys.hasNext()) {
                try {
                    String nativeKey = keys.next();
                    String resKey = nativeKey;
                    String resValue = foregroundInfo.getString(resKey);
                    // Empty keys or values and values of 512,000 characters or more are not
                    // appended.
                    if (!TextUtils.isEmpty(resKey) && !TextUtils.isEmpty(resValue) && resValue.length() < 500 * 1024) {
                        RouterUtils.appendToFile(filePath, "appdata__" + resKey, resValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Java and native reports are POSTed here as a form body; ANRs go through
     * ViewUtils2.postReport, and the file and count handling after that is shared.
     */
    public final void uploadCrash(String uploadUrl, String crashInformation, String originalCrashFilePath, CrashType type, boolean forceReport) {
        boolean success = false;

        // POST
        if (type == CrashType.NATIVE || type == CrashType.JAVA) {
            HttpURLConnection conn = null;
            OutputStream outs = null;
            try {
                URL url = new URL(uploadUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Fixed-length streaming needs the exact total, so the two markers and the encoded
                // body are turned into bytes before any are written.
                final byte[] start = "msg=----------XCRASH_BEGIN----------".getBytes();
                final byte[] data = ViewUtils2.encodeBody(crashInformation).getBytes();
                final byte[] end = "----------XCRASH_END----------".getBytes();
                conn.setFixedLengthStreamingMode(start.length + data.length + end.length);
                outs = conn.getOutputStream();
                outs.write(start);
                outs.write(data);
                outs.write(end);
                outs.flush();
                // Only HTTP 200 counts as success; any other status, including other 2xx codes,
                // leaves success false.
                success = (conn.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                if (outs != null) {
                    try {
                        outs.close();
                    } catch (Exception ignored) {
                    }
                }
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            success = ViewUtils2.postReport(crashInformation, uploadUrl);
        }

        // Without success or force the file stays and the count is unchanged, so the crash can be
        // retried; with force the file is deleted and the count raised even if the upload failed.
        if (success || forceReport) {
            if (!TextUtils.isEmpty(originalCrashFilePath)) {
                // Keep a copy of the report
                if (success) {
                    File crashLogFile = new File(originalCrashFilePath);
                    // One copy per type, named after the type, with ANR as the default name.
                    String targetFileName = "anr_last";
                    if (type == CrashType.JAVA) {
                        targetFileName = "java_crash_last";
                    } else if (type == CrashType.NATIVE) {
                        targetFileName = "native_crash_last";
                    }
                    File targetFile = new File(tombstoneDir + "/" + targetFileName);
                    if (crashLogFile.exists()) {
                        FileInputStream inStream = null;
                        FileOutputStream outStream = null;
                        try {
                            // The old copy is removed so only the latest report of that type is
                            // kept.
                            if (targetFile.exists()) {
                                targetFile.delete();
                            }
                            inStream = new FileInputStream(crashLogFile);
                            outStream = new FileOutputStream(targetFile);
                            byte[] buffer = new byte[4096];
                            int bytesRead;
                            // read returns -1 at end of stream, which ends the loop.
                            while ((bytesRead = inStream.read(buffer)) >= 0) {
                                outStream.write(buffer, 0, bytesRead);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (outStream != null) {
                                try {
                                    outStream.flush();
                                    // Synced to disk before closing so the copy is stored even if
                                    // the process is ending.
                                    outStream.getFD().sync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (Exception ignored) {
                                }
                            }
                            if (inStream != null) {
                                try {
                                    inStream.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }

                // Remove the original crash file
                FeedUtil.instance.deleteFile(new File(originalCrashFilePath));
            }
            CrashRecordStore store = CrashRecordStore.instance;
            if (type == CrashType.JAVA) {
                store.addCount(store.javaCountKey, store.javaDateKey);
            } else if (type == CrashType.NATIVE) {
                store.addCount(store.nativeCountKey, store.nativeDateKey);
            } else {
                store.addCount(store.anrCountKey, store.anrDateKey);
            }
        }
    }

    /**
     * Each field goes one of three ways: section__ keys go to the top level, appdata__ keys go
     * into AppData, and known header names go through FIELD_MAP.
     */
    public final JSONObject buildJsonReport(Map<String, String> fields, CrashType crashType) {
        JSONObject jsonReport = new JSONObject();
        JSONObject crashApplicationData = new JSONObject();
        try {
            jsonReport.put("AppData", crashApplicationData);
        } catch (Exception ignored) {
            // If AppData could not be attached, section__ and appdata__ entries are skipped and
            // AppData-bound mapped fields are dropped.
            crashApplicationData = null;
        }

        for (Map.Entry<String, String> stringStringEntry : fields.entrySet()) {
            // Keys are trimmed before lookup, and entries with an empty key or value are skipped.
            String tombstoneKey = stringStringEntry.getKey().trim();
            String tombstoneValue = stringStringEntry.getValue();
            if (!TextUtils.isEmpty(tombstoneKey) && !TextUtils.isEmpty(tombstoneValue)) {
                // The prefix needs a non-empty remainder; e.g. "section__bv" becomes the top-level
                // "bv" with its value trimmed.
                if (tombstoneKey.startsWith("section__") && tombstoneKey.length() > "section__".length()) {
                    if (crashApplicationData != null) {
                        try {
                            jsonReport.put(tombstoneKey.substring("section__".length()), tombstoneValue.trim());
                        } catch (Exception ignored) {
                        }
                    }
                } else if (tombstoneKey.startsWith("appdata__") && tombstoneKey.length() > "appdata__".length()) {
                    if (crashApplicationData != null) {
                        try {
                            crashApplicationData.put(tombstoneKey.substring("appdata__".length()), tombstoneValue.trim());
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    try {
                        // Headers missing from FIELD_MAP are ignored.
                        ReportField f = FIELD_MAP.get(tombstoneKey);
                        if (f != null) {
                            String nativeKey = null;
                            if (crashType == CrashType.JAVA) {
                                nativeKey = f.jsonKey;
                            } else if (crashType == CrashType.NATIVE) {
                                nativeKey = f.nativeKey;
                            } else {
                                nativeKey = f.tombstoneKey;
                            }
                            // A null output key for this crash type omits the field, e.g. "tid" in
                            // ANR reports.
                            if (TextUtils.isEmpty(nativeKey)) {
                                continue;
                            }
                            JSONObject o = jsonReport;
                            // ANRs use anrOnly and other types use javaOnly to choose between
                            // AppData and the top level.
                            if (crashType == CrashType.ANR ? f.anrOnly : f.javaOnly) {
                                o = crashApplicationData;
                            }
                            // Mapped fields never overwrite a key that is already present.
                            if (o != null && !o.has(nativeKey)) {
                                switch (f.type) {
                                    case INT:
                                        // A value that is not an integer throws, and the field is
                                        // skipped by the catch below.
                                        o.put(nativeKey, Integer.parseInt(tombstoneValue.trim()));
                                        break;
                                    case STR:
                                        o.put(nativeKey, tombstoneValue);
                                        break;
                                    case STR_KB:
                                        if (tombstoneValue.endsWith(" kB")) {
                                            // E.g. "2048 kB" becomes "2097152".
                                            long n = Long.parseLong(tombstoneValue.split(" ")[0]) * 1024;
                                            o.put(nativeKey, "" + n);
                                        } else {
                                            o.put(nativeKey, tombstoneValue);
                                        }
                                        break;
                                    case STR_URL_ENC:
                                        // The one-argument URLEncoder.encode uses the platform
                                        // default charset and turns spaces into "+".
                                        tombstoneValue = URLEncoder.encode(tombstoneValue);
                                        o.put(nativeKey, tombstoneValue);
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonReport;
    }

    /**
     * Tries the map value, then defaultValue, then finalDefaultValue, each trimmed; both defaults
     * are trimmed without null checks, so callers must pass non-null strings, e.g. "  " for the
     * key with config.platform "" gives "0".
     */
    public final String getFieldOrDefault(Map<String, String> fields, String key, String defaultValue, String finalDefaultValue) {
        String result = fields.containsKey(key) ? fields.get(key) : null;
        if (result != null) {
            result = result.trim();
        }
        if (TextUtils.isEmpty(result)) {
            result = defaultValue.trim();
        }
        if (TextUtils.isEmpty(result)) {
            result = finalDefaultValue.trim();
        }
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }
}
