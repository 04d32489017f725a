/*
 * Stages native libraries, the analysis licence, effect archives and a face-reshape model into the
 * baseline directories provided by MusesStorageKt. copySoFiles copies every So from the app's
 * nativeLibraryDir into a freshly emptied basic-so directory and lets exceptions propagate. The
 * licence copy reads from a file path or the APK assets into the AR model directory. The effect
 * and model copies move archives from that directory into the NLE effect resource directory. These
 * three skip files already in place, catch every Throwable and only log failures.
 */
package com.iqiyi.muses.corefile.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.iqiyi.muses.base.MusesBaseConfig;
import com.iqiyi.muses.base.MusesConfigCallback;
import com.iqiyi.muses.corefile.config.So;
import com.iqiyi.muses.corefile.config.SoConfigKt;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.utils.DigestAlgorithmKt;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.muses.utils.ext.IOExtensionsKt;

import java.io.File;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileCopyKt {

    public static final String TAG = "FileCopy";

    public static final String SCHEME_ASSETS = "assets:///";

    /**
     * Copy so files boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static final boolean copySoFiles(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        File basicSoDir = MusesStorageKt.getBaselineBasicSoFilesDir(context);
        // Previous copies are wiped first, so libraries removed from So do not linger; the
        // directory is recreated inside the loop.
        FilesKt.deleteRecursively(basicSoDir);

        for (So so : SoConfigKt.getAllSoList()) {
            String nativeFile = context.getApplicationInfo().nativeLibraryDir + "/" + so.getFileName();
            MusesLoggerKt.debug(TAG, "copySoFiles, so: " + nativeFile);

            // Checked on each iteration because deleteRecursively above removed the directory.
            if (!basicSoDir.exists()) {
                basicSoDir.mkdirs();
            }

            // Overwrite is on with an 8 KB buffer. Kotlin's copyTo throws if the source library is
            // missing, which aborts the loop with the earlier files already copied, so true is
            // returned only when every copy succeeds.
            FilesKt.copyTo(new File(nativeFile), new File(basicSoDir + "/" + so.getFileName()), true, 8192);
        }

        return true;
    }


    /**
     * Copy analysis licence.
     *
     * @param context the context
     */
    public static final void copyAnalysisLicence(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MusesConfigCallback configCallback = MusesBaseConfig.INSTANCE.getConfigCallback();
        // With no config callback registered the path is null, and the overload below only logs a
        // warning.
        String path = configCallback != null ? configCallback.getLicencePath() : null;
        copyAnalysisLicence(context, path);
    }

    /**
     * Copy analysis licence.
     *
     * @param context    the context
     * @param sourcePath the source path
     */
    public static final void copyAnalysisLicence(Context context, String sourcePath) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object result;
        try {
            // Whitespace-only paths are treated like null.
            if (sourcePath == null || StringsKt.isBlank(sourcePath)) {
                MusesLoggerKt.warn(TAG, "copyAnalysisLicence, sourcePath is null or blank.");
            } else {
                File targetLicence = FilesKt.resolve(MusesStorageKt.getBaselineArModelFilesDir(context), "licence.file");
                // 如果已存在就不拷贝了，否则覆盖进来
                if (!targetLicence.exists() || targetLicence.isDirectory() || com.iqiyi.muses.utils.ext.FileExtensionsKt.getLength(targetLicence) == 0) {
                    // Reached when the target is absent, a directory or zero length; parent
                    // directories are created so the copy has somewhere to land.
                    File parentFile = targetLicence.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    if (StringsKt.startsWith(sourcePath, SCHEME_ASSETS, false)) {

                        // Any leftover target, such as a zero-length file, is removed before the
                        // asset is written in its place.
                        targetLicence.delete();

                        String assetLicencePath = StringsKt.removePrefix(sourcePath, SCHEME_ASSETS);
                        AssetManager assets = context.getAssets();
                        Intrinsics.checkNotNullExpressionValue(assets, "context.assets");
                        IOExtensionsKt.copyFile(assets, assetLicencePath, targetLicence);

                    } else {
                        // Plain file path: overwrite replaces a stale target, and any failure,
                        // such as a missing source, is caught and logged below.
                        FilesKt.copyTo(new File(sourcePath), targetLicence, true, 8192);
                    }
                    MusesLoggerKt.debug(TAG, "copyAnalysisLicence. licence copied, " + targetLicence);
                } else {
                    MusesLoggerKt.debug(TAG, "copyAnalysisLicence, licence exists.");
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Errors never reach the caller; they are only logged as warnings.
        Throwable exceptionOrNull = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exceptionOrNull != null) {
            MusesLoggerKt.warn(TAG, "copyAnalysisLicence", exceptionOrNull);
        }
    }

    /**
     * Copy muses effect.
     *
     * @param context the context
     */
    public static final void copyMusesEffect(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object result;
        try {
            // Three effect archives, processed in this order.
            Iterator<String> it = CollectionsKt.listOf(new String[]{"effect_flip_horizontal.zip", "effect_flip_vertical.zip", "base_text_effect.zip"}).iterator();

            while (true) {
                if (it.hasNext()) {
                    String str = it.next();
                    File loadFile = FilesKt.resolve(MusesStorageKt.getBaselineArModelFilesDir(context), str);

                    String loadFiles = loadFile.getAbsolutePath();
                    // 如果找不到源文件，停止拷贝
                    if (!loadFile.exists()) {
                        MusesLoggerKt.warn(TAG, "copyMusesEffect, " + str + " is not exists.");
                        // Because this breaks rather than continues, a missing archive ends the
                        // loop; if effect_flip_vertical.zip is absent, base_text_effect.zip is not
                        // copied even when present.
                        break;
                    }

                    File outputPath = MusesStorageKt.getBaselineNleEffectResourceDir(context);
                    if (outputPath == null) {
                        MusesLoggerKt.warn(TAG, "copyMusesEffect, targetDir is null.");
                        // A null target directory likewise ends the loop for all remaining
                        // archives.
                        break;
                    }

                    File targetFile = FilesKt.resolve(outputPath, str);
                    // 如果已存在且md5一致就不拷贝了，否则覆盖进来
                    if (!targetFile.exists() || com.iqiyi.muses.utils.ext.FileExtensionsKt.getLength(targetFile) == 0 || !Intrinsics.areEqual(DigestAlgorithmKt.md5(targetFile), DigestAlgorithmKt.md5(loadFile))) {
                        // The md5 check means a changed source replaces a stale target; thanks to
                        // short-circuiting, both hashes are computed only when the target exists
                        // and is non-empty.
                        File parentFile = targetFile.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        FilesKt.copyTo(new File(loadFiles), targetFile, true, 8192);
                        MusesLoggerKt.debug(TAG, "copyMusesEffect, copied, " + targetFile);
                    } else {
                        MusesLoggerKt.debug(TAG, "copyMusesEffect, exists.");
                    }
                } else {
                    // Normal exit once all three archives have been handled.
                    break;
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exceptionOrNull = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exceptionOrNull != null) {
            MusesLoggerKt.warn(TAG, "copyMusesEffect", exceptionOrNull);
        }
    }

    /**
     * Copy nle model.
     *
     * @param context the context
     */
    public static final void copyNleModel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object result;
        try {
            // Single archive; unlike copyMusesEffect, an existing non-empty target is kept without
            // an md5 comparison, so a changed source is not recopied.
            String str = "faceReshape.zip";
            File loadFile = FilesKt.resolve(MusesStorageKt.getBaselineArModelFilesDir(context), str);
            String loadFiles = loadFile.getAbsolutePath();
            // 如果找不到加载路径，直接跳过
            if (!loadFile.exists()) {
                MusesLoggerKt.warn(TAG, "copyNleModel, sourceFile is not exists.");
            } else {
                File outputPath = MusesStorageKt.getBaselineNleEffectResourceDir(context);
                if (outputPath != null) {
                    File targetFile = FilesKt.resolve(outputPath, str);
                    // 如果已存在就不拷贝了，否则覆盖进来
                    if (!targetFile.exists() || com.iqiyi.muses.utils.ext.FileExtensionsKt.getLength(targetFile) == 0) {
                        File parentFile = targetFile.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        FilesKt.copyTo(new File(loadFiles), targetFile, true, 8192);
                        MusesLoggerKt.debug(TAG, "copyNleModel, copied, " + targetFile);
                    } else {
                        MusesLoggerKt.debug(TAG, "copyNleModel, exists.");
                    }
                } else {
                    // With no target directory the method logs and returns without copying.
                    MusesLoggerKt.warn(TAG, "copyNleModel, targetDir is null.");
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exceptionOrNull = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exceptionOrNull != null) {
            MusesLoggerKt.warn(TAG, "copyNleModel", exceptionOrNull);
        }
    }
}
