/*
 * Places filter resources as zip files under a "filters" subdirectory of the filter files
 * directory and sets a filter's local path there from its cached file name.
 */
package com.iqiyi.muses.resource;

import android.content.Context;

import com.iqiyi.muses.resource.data.local.MusesResStorageKt;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;
import com.iqiyi.muses.resource.utils.MusesResExtKt;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class MusesFilterManagerKt {
    /**
     * Every filter gets the "zip" extension, whatever its content, unlike audio, which takes its
     * extension from the resource.
     */
    public static final String EXTENSION = "zip";
    public static final String FILTER_ZIP_DIR = "filters";

    public static final File getMusesFilterZipFilesDir(Context receiver) {
        return new File(MusesResStorageKt.getMusesFilterFilesDir(receiver), FILTER_ZIP_DIR);
    }

    public static final void fillLocalPath(MusesFilter receiver, Context context) {
        Intrinsics.checkNotNullParameter(receiver, "$this$fillLocalPath");
        Intrinsics.checkNotNullParameter(context, "context");
        String cachedFileName = MusesResExtKt.getCachedFileName(receiver);
        // A null cached file name leaves the filter untouched.
        if (cachedFileName != null) {
            MusesResExtKt.fillLocalPath(receiver, getMusesFilterZipFilesDir(context), cachedFileName, EXTENSION);
        }
    }
}
