/*
 * Background task for MusesLogManager.saveNleMemoryLog: writes the captured memory log to the NLE
 * log directory, uploads the same text synchronously, then prunes NLE logs past the retention
 * period.
 */
package com.iqiyi.muses.manager;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class MusesLogManager$saveNleMemoryLog$1 implements Runnable {
    public final String memoryLog;
    public final String logDir;
    public final String fileName;
    public final Context appContext;

    public MusesLogManager$saveNleMemoryLog$1(String memoryLog, String logDir, String fileName, Context context) {
        this.memoryLog = memoryLog;
        this.logDir = logDir;
        this.fileName = fileName;
        this.appContext = context;
    }

    @Override
    public final void run() {
        LogUploader.Companion.getInstance().saveLog(this.memoryLog, this.logDir, this.fileName);
        // The synchronous upload holds this thread until it returns, so pruning starts only
        // afterwards.
        LogUploader.Companion.getInstance().uploadLogSync(this.memoryLog, this.fileName);
        MusesLogManager musesLogManager = MusesLogManager.INSTANCE;
        Context context = this.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "appContext");
        musesLogManager.removeOutdatedNleLogs(context);
    }
}
