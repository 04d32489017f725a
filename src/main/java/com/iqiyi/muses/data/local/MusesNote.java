/*
 * Supplies TextFile objects rooted in a "note" folder under the Muses files directory. init stores
 * the application context. note() resolves the folder once, creating it if missing, and caches it
 * in a static field for every later call.
 */
package com.iqiyi.muses.data.local;

import android.annotation.SuppressLint;
import android.content.Context;

import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.utils.TextFile;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"StaticFieldLeak"})
public final class MusesNote {
    public static final String TEXT_DIR_NAME = "note";
    public static final MusesNote INSTANCE = new MusesNote();
    public static Context context;
    public static File textFileRootDir;

    public final void init(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Only the application context is kept, so the static field holds no shorter-lived
        // context.
        context = appContext.getApplicationContext();
    }

    public final TextFile note() {
        return new TextFile(getDir(), "");
    }

    private final File getDir() {
        // The folder is resolved only once; later calls reuse the cached File even if the folder
        // has been deleted since.
        if (textFileRootDir == null) {
            Context appContext = context;
            if (appContext == null) {
                appContext = MusesContext.INSTANCE.getAppContext();
                // If init was never called and MusesContext has no context either, this throws
                // instead of building a path.
                Intrinsics.checkNotNull(appContext);
            }
            File child = FileExtensionsKt
                    .child(MusesStorageKt.getMusesFilesDir(appContext), TEXT_DIR_NAME);
            textFileRootDir = child;
            if (child != null && !child.exists()) {
                child.mkdirs();
            }
        }
        File file = textFileRootDir;
        Intrinsics.checkNotNull(file);
        return file;
    }
}
