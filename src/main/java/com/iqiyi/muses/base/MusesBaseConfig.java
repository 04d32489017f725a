/*
 * Acts as one process-wide facade over three callbacks held in static fields, forwarding config,
 * account and APM trace queries to whichever callback is registered. With no callback registered,
 * string queries return an empty string and flags fall back to fixed defaults. Strings a
 * registered callback returns as null are also turned into empty strings. getQyId reads its value
 * from QyContext instead, and the system font path is detected once from /system/fonts and cached
 * in a static field that callers may overwrite.
 */
package com.iqiyi.muses.base;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.velreren.context.QyContext;

import kotlin.text.StringsKt;
import kotlin.io.FilesKt;

public final class MusesBaseConfig implements MusesConfigCallback, MusesAccountCallback, MusesTraceCallback {
    public static final MusesBaseConfig INSTANCE = new MusesBaseConfig();

    /**
     * Static, so every call through INSTANCE reads the same registered callback; it stays null
     * until setConfigCallback runs.
     */
    public static MusesConfigCallback configCallback = null;
    public static MusesAccountCallback accountCallback = null;
    public static MusesTraceCallback apmTraceCallback = null;

    private MusesBaseConfig() {
        // NO-OP
    }

    public final MusesConfigCallback getConfigCallback() {
        return configCallback;
    }

    public final MusesAccountCallback getAccountCallback() {
        return accountCallback;
    }

    public final void setConfigCallback(MusesConfigCallback configCallback) {
        MusesBaseConfig.configCallback = configCallback;
    }

    public final void setAccountCallback(MusesAccountCallback accountCallback) {
        MusesBaseConfig.accountCallback = accountCallback;
    }

    public final MusesTraceCallback getApmTraceCallback() {
        return apmTraceCallback;
    }

    public final void setApmTraceCallback(MusesTraceCallback apmTraceCallback) {
        MusesBaseConfig.apmTraceCallback = apmTraceCallback;
    }

    @NotNull
    @Override
    public String getAgentType() {
        // Null-safe on two levels: a missing callback and a callback returning null despite its
        // annotation both yield "".
        return configCallback != null ? Objects.requireNonNullElse(configCallback.getAgentType(), "") : "";
    }

    @NotNull
    @Override
    public String getAppVersion() {
        return configCallback != null ? Objects.requireNonNullElse(configCallback.getAppVersion(), "") : "";
    }

    @NotNull
    @Override
    public String getAppChannel() {
        return configCallback != null ? Objects.requireNonNullElse(configCallback.getAppChannel(), "") : "";
    }

    @NotNull
    @Override
    public String getPlatformId() {
        return configCallback != null ? Objects.requireNonNullElse(configCallback.getPlatformId(), "") : "";
    }


    @Override
    public boolean isProdEnv() {
        // With no config callback the environment is treated as production, the only flag in this
        // class that defaults to true.
        return configCallback != null ? configCallback.isProdEnv() : true;
    }

    @Override
    public boolean isAppDebug() {
        return configCallback != null ? configCallback.isAppDebug() : false;
    }

    @NotNull
    @Override
    public String getPid() {
        return configCallback != null ? Objects.requireNonNullElse(configCallback.getPid(), "") : "";
    }

    @NotNull
    @Override
    public String getP1() {
        return configCallback != null ? Objects.requireNonNullElse(configCallback.getP1(), "") : "";
    }

    @NotNull
    @Override
    public String getSource() {
        return configCallback != null ? Objects.requireNonNullElse(configCallback.getSource(), "") : "";
    }

    @NotNull
    @Override
    public String getLicencePath() {
        return configCallback != null ? Objects.requireNonNullElse(configCallback.getLicencePath(), "") : "";
    }

    @Override
    public boolean isLogin() {
        // An unregistered account callback reads as logged out, and the account strings below read
        // as "".
        return accountCallback != null ? accountCallback.isLogin() : false;
    }

    @NotNull
    @Override
    public String getUserName() {
        return accountCallback != null ? Objects.requireNonNullElse(accountCallback.getUserName(), "") : "";
    }

    @NotNull
    @Override
    public String getUserId() {
        return accountCallback != null ? Objects.requireNonNullElse(accountCallback.getUserId(), "") : "";
    }

    @NotNull
    @Override
    public String getAuthCookie() {
        return accountCallback != null ? Objects.requireNonNullElse(accountCallback.getAuthCookie(), "") : "";
    }

    @NotNull
    @Override
    public String getSignKey() {
        return configCallback != null ? Objects.requireNonNullElse(configCallback.getSignKey(), "") : "";
    }

    public final String getQyId() {
        // Any Throwable from QyContext is swallowed and reported as an empty id.
        try {
            return QyContext.getQiyiId(QyContext.getAppContext());
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Cache for getSystemDefaultFontPath: a non-blank value skips the directory scan, so a path
     * stored through setSystemDefaultFontPath takes precedence over detection.
     */
    public static String systemDefaultFontPath = "";

    public final synchronized String getSystemDefaultFontPath() {
        if (!StringsKt.isBlank(systemDefaultFontPath)) {
            return systemDefaultFontPath;
        }
        // NotoSansCJK-Regular.ttc is preferred over DroidSansFallback.ttf; if neither exists the
        // cache keeps its blank value and the scan repeats on the next call.
        File dir = new File("/system/fonts");
        File[] listFiles = dir.listFiles();

        // listFiles returns null when the directory is missing or unreadable; that case returns ""
        // without touching the cache.
        if (listFiles != null) {
            List<String> fileNames = new ArrayList<>(listFiles.length);
            for (int index = 0; index < listFiles.length; index++) {
                File file = listFiles[index];
                fileNames.add(file.getName());
            }
            if (fileNames.contains("NotoSansCJK-Regular.ttc")) {
                systemDefaultFontPath = FilesKt.resolve(dir, "NotoSansCJK-Regular.ttc").getAbsolutePath();
            } else if (fileNames.contains("DroidSansFallback.ttf")) {
                systemDefaultFontPath = FilesKt.resolve(dir, "DroidSansFallback.ttf").getAbsolutePath();
            }
            // Returns the cache, which still holds its earlier blank value when neither font name
            // matched.
            return systemDefaultFontPath;
        }
        return "";
    }

    public final void setSystemDefaultFontPath(@NotNull String systemDefaultFontPath) {
        // Stored as given; a blank value makes the next getSystemDefaultFontPath call scan again.
        MusesBaseConfig.systemDefaultFontPath = systemDefaultFontPath;
    }

    @Override
    public boolean isEnableApmTrace() {
        // APM tracing stays off unless a trace callback is registered and enables it; sampling
        // defaults to false the same way.
        return apmTraceCallback != null ? apmTraceCallback.isEnableApmTrace() : false;
    }

    @Override
    public boolean isApmTraceSampled() {
        return apmTraceCallback != null ? apmTraceCallback.isApmTraceSampled() : false;
    }
}
