/*
 * Maps a Context to the directories, and one file, used by the muses components, grouped by root:
 * the app files dir (under app/download and muses), the cache dir (under temp and muses), and dirs
 * chosen through StorageChecker by getAppExternalFilesDir. Most getters pass the path they build
 * through FileExtensionsKt.makeExist and return its result. Child getters call their parent's
 * getter first, so asking for a leaf such as getMusesArOcrSoFilesDir also runs makeExist on each
 * ancestor. Getters built on getAppExternalFilesDir can return null, and that null is passed
 * unchanged down every child chain.
 */
package com.iqiyi.muses.data.local;

import android.content.Context;

import com.iqiyi.muses.scrap.StorageChecker;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

public final class MusesStorageKt {
    /**
     * Log tag; getAppExternalFilesDir writes the same text as a literal instead of using this
     * constant.
     */
    public static final String TAG = "MusesStorage";

    /**
     * Delegates straight to StorageChecker; getAppExternalFilesDir calls exists() on the result
     * with no null check.
     */
    public static final File getInternalStorageFilesDir(Context context, String dirName) {
        return StorageChecker.getInternalStorageFilesDir(context, dirName);
    }

    public static final File getInternalDataFilesDir(Context context, String dirName) {
        return StorageChecker.getInternalDataFilesDir(context, dirName);
    }

    // Prefers the internal storage directory and falls back to the internal data directory.
    public static final File getAppExternalFilesDir(Context context, String dirName) {
        // Blank covers both empty and whitespace-only names, and both return null before
        // StorageChecker is consulted.
        if (StringsKt.isBlank(dirName)) {
            return null;
        }
        File internalStorageFilesDir = getInternalStorageFilesDir(context, dirName);
        // Neither candidate is created here, so only a directory that already exists is returned;
        // when both are missing the result is null.
        if (!internalStorageFilesDir.exists()) {
            File internalDataFilesDir = getInternalDataFilesDir(context, dirName);
            if (!internalDataFilesDir.exists()) {
                // The warning names the data-dir candidate, which is the last path tried.
                MusesLoggerKt.warn("MusesStorage", "getFilePath error: " + internalDataFilesDir);
                return null;
            }
            internalStorageFilesDir = internalDataFilesDir;
        }
        return internalStorageFilesDir;
    }

    /**
     * 路径：随应用安装，内部存储可读写，外部存储不可见，卸载后删除。
     */
    public static final File getBaselineDownloadFilesDir(Context $this$baselineDownloadFilesDir) {
        // Built by string concatenation, so the result is <filesDir>/app/download; the baseline
        // nle and qyar trees hang below it.
        return FileExtensionsKt.makeExist(new File($this$baselineDownloadFilesDir.getFilesDir() + "/app/download"));
    }

    /**
     * 路径：随应用安装，内部存储可读写，外部存储不可见，卸载后删除。
     */
    public static final File getBaselineNleFilesDir(Context $this$baselineNleFilesDir) {
        File baselineDownloadFilesDir = getBaselineDownloadFilesDir($this$baselineNleFilesDir);
        File file = new File(baselineDownloadFilesDir, "nle");
        return FileExtensionsKt.makeExist(file);
    }

    /**
     * 路径：随应用安装，内部存储可读写，外部存储不可见，卸载后删除。
     */
    public static final File getBaselineArFilesDir(Context $this$baselineArFilesDir) {
        File baselineDownloadFilesDir = getBaselineDownloadFilesDir($this$baselineArFilesDir);
        File file = new File(baselineDownloadFilesDir, "qyar");
        return FileExtensionsKt.makeExist(file);
    }

    /**
     * 路径：随应用安装，内部存储可读写，外部存储不可见，卸载后删除。
     */
    public static final File getBaselineArModelFilesDir(Context $this$baselineArModelFilesDir) {
        // Builds on qyar, giving <filesDir>/app/download/qyar/model, and each level in that chain
        // goes through makeExist in turn.
        File baselineArFilesDir = getBaselineArFilesDir($this$baselineArModelFilesDir);
        File file = new File(baselineArFilesDir, "model");
        return FileExtensionsKt.makeExist(file);
    }

    /**
     * 路径：随应用安装，内部存储可读写，外部存储不可见，卸载后删除。
     */
    public static final File getBaselineHighLevelModelFilesDir(Context $this$baselineHighLevelModelFilesDir) {
        // high-level-model is a sibling of model under the same qyar directory.
        File baselineArFilesDir = getBaselineArFilesDir($this$baselineHighLevelModelFilesDir);
        File file = new File(baselineArFilesDir, "high-level-model");
        return FileExtensionsKt.makeExist(file);
    }

    /**
     * 路径：随应用安装，内部存储可读写，外部存储不可见，卸载后删除。
     */
    public static final File getBaselineBasicSoFilesDir(Context $this$baselineBasicSoFilesDir) {
        // Resolves to <filesDir>/app/download/nle/so.
        File baselineNleFilesDir = getBaselineNleFilesDir($this$baselineBasicSoFilesDir);
        File file = new File(baselineNleFilesDir, "so");
        return FileExtensionsKt.makeExist(file);
    }

    /**
     * 路径：随应用安装，内部存储可读写，外部存储不可见，卸载后删除。
     */
    public static final File getBaselineArLicenceFile(Context $this$baselineArLicenceFile) {
        File baselineArModelFilesDir = getBaselineArModelFilesDir($this$baselineArLicenceFile);
        // Only the parent directory chain goes through makeExist; the licence file itself is
        // returned as a path whether or not it exists.
        return new File(baselineArModelFilesDir, "licence.file");
    }

    public static final File getMusesExternalDir(Context $this$musesExternalDir) {
        // Can be null, and so can every dir built on it (media and logs below).
        return getAppExternalFilesDir($this$musesExternalDir, "muses");
    }

    public static final File getBaselineExternalNleDir(Context $this$baselineExternalNleDir) {
        return getAppExternalFilesDir($this$baselineExternalNleDir, "nle");
    }

    public static final File getBaselineNleSdkFileRootDir(Context $this$baselineNleSdkFileRootDir) {
        // Null when neither StorageChecker candidate for nle exists; otherwise sdkfile under
        // whichever nle dir was chosen.
        File baselineExternalNleDir = getBaselineExternalNleDir($this$baselineNleSdkFileRootDir);
        if (baselineExternalNleDir != null) {
            File externalNleDir = baselineExternalNleDir;
            File rootDir = FilesKt.resolve(externalNleDir, "sdkfile");
            if (rootDir != null) {
                File file = rootDir;
                return FileExtensionsKt.makeExist(file);
            }
        }
        return null;
    }

    public static final File getBaselineNleEffectResourceDir(Context $this$baselineNleEffectResourceDir) {
        File baselineExternalNleDir = getBaselineExternalNleDir($this$baselineNleEffectResourceDir);
        if (baselineExternalNleDir != null) {
            File externalNleDir = baselineExternalNleDir;
            // resources is a sibling of sdkfile under the same external nle dir.
            File dir = FilesKt.resolve(externalNleDir, "resources");
            if (dir != null) {
                File file = dir;
                return FileExtensionsKt.makeExist(file);
            }
        }
        return null;
    }

    public static final File getBaselineNleFileManagerDir(Context $this$baselineNleFileManagerDir) {
        // The two-segment name goes to StorageChecker as one dirName, so existence is checked on
        // the full nested path.
        File appExternalFilesDir = getAppExternalFilesDir($this$baselineNleFileManagerDir, "material/BLFragmentCategory");
        if (appExternalFilesDir != null) {
            File dir = appExternalFilesDir;
            return FileExtensionsKt.makeExist(dir);
        }
        return null;
    }

    /**
     * 路径：应用安装在应用内部目录，外部不可见，不会弹窗申请存储卡权限，随app删除而删除。
     */
    public static final File getMusesFilesDir(Context $this$musesFilesDir) {
        // Root of the internal muses tree, <filesDir>/muses, which is separate from the baseline
        // <filesDir>/app/download tree.
        return FileExtensionsKt.makeExist(new File($this$musesFilesDir.getFilesDir(), "muses"));
    }

    /**
     * 路径：应用安装在应用内部目录，外部不可见，不会弹窗申请存储卡权限，随app删除而删除。
     */
    public static final File getMusesTemplateFilesDir(Context $this$musesTemplateFilesDir) {
        return FileExtensionsKt.makeExist(new File(getMusesFilesDir($this$musesTemplateFilesDir), "template"));
    }

    /**
     * 路径：应用安装在应用内部目录，外部不可见，不会弹窗申请存储卡权限，随app删除而删除。
     */
    public static final File getMusesNleFilesDir(Context $this$musesNleFilesDir) {
        return FileExtensionsKt.makeExist(new File(getMusesFilesDir($this$musesNleFilesDir), "nle"));
    }

    /**
     * 路径：应用安装在应用内部目录，外部不可见，不会弹窗申请存储卡权限，随app删除而删除。
     */
    public static final File getMusesArFilesDir(Context $this$musesArFilesDir) {
        return FileExtensionsKt.makeExist(new File(getMusesFilesDir($this$musesArFilesDir), "qyar"));
    }

    public static final File getMusesArOcrFilesDir(Context $this$musesArOcrFilesDir) {
        // ocr nests under qyar as <filesDir>/muses/qyar/ocr; the model and so dirs below share
        // this parent.
        return FileExtensionsKt.makeExist(new File(getMusesArFilesDir($this$musesArOcrFilesDir), "ocr"));
    }

    public static final File getMusesArOcrModelFilesDir(Context $this$musesArOcrModelFilesDir) {
        return FileExtensionsKt.makeExist(new File(getMusesArOcrFilesDir($this$musesArOcrModelFilesDir), "model"));
    }

    public static final File getMusesArOcrSoFilesDir(Context $this$musesArOcrSoFilesDir) {
        return FileExtensionsKt.makeExist(new File(getMusesArOcrFilesDir($this$musesArOcrSoFilesDir), "so"));
    }

    /**
     * 路径：系统缓存目录，卸载后或者磁盘不足时删除。
     */
    public static final File getMusesCacheTempDir(Context $this$musesCacheTempDir) {
        // temp sits directly under the cache root, not under the muses cache dir used by output,
        // frames and prop.
        return FileExtensionsKt.makeExist(new File($this$musesCacheTempDir.getCacheDir(), "temp"));
    }

    /**
     * 路径：系统缓存目录，卸载后或者磁盘不足时删除。
     */
    public static final File getMusesOutputCacheDir(Context $this$musesOutputCacheDir) {
        return FileExtensionsKt.makeExist(new File(getMusesCacheDir($this$musesOutputCacheDir), "output"));
    }

    /**
     * 路径：系统缓存目录，卸载后或者磁盘不足时删除。
     */
    public static final File getMusesCacheDir(Context $this$musesCacheDir) {
        return FileExtensionsKt.makeExist(new File($this$musesCacheDir.getCacheDir(), "muses"));
    }

    /**
     * 路径：系统缓存目录，卸载后或者磁盘不足时删除。
     */
    public static final File getMusesFrameCacheDir(Context $this$musesFrameCacheDir) {
        File musesCacheDir = getMusesCacheDir($this$musesFrameCacheDir);
        // FilesKt.resolve with a relative name gives the same path as the new File(parent, child)
        // used by the sibling getters.
        File file = FilesKt.resolve(musesCacheDir, "frames");
        return FileExtensionsKt.makeExist(file);
    }

    /**
     * 路径：系统缓存目录，卸载后或者磁盘不足时删除。
     */
    public static final File getMusesPropCacheDir(Context $this$musesPropCacheDir) {
        return FileExtensionsKt.makeExist(new File(getMusesCacheDir($this$musesPropCacheDir), "prop"));
    }

    /**
     * Full path is <material/BLFragmentCategory>/muses-nle-material/camera-item/res-file, and a
     * null at any level above makes this return null.
     */
    public static final File getMusesCameraItemResFileDir(Context $this$musesCameraItemResFileDir) {
        File cameraItemCacheDir = getMusesCameraItemCacheDir($this$musesCameraItemResFileDir);
        if (cameraItemCacheDir == null) {
            return null;
        }
        return FileExtensionsKt.makeExist(new File(cameraItemCacheDir, "res-file"));
    }

    public static final File getMusesCameraItemCacheDir(Context $this$musesCameraItemCacheDir) {
        File resMaterialDir = getMusesResMaterialDir($this$musesCameraItemCacheDir);
        if (resMaterialDir == null) {
            return null;
        }
        return FileExtensionsKt.makeExist(new File(resMaterialDir, "camera-item"));
    }

    public static final File getMusesResMaterialDir(Context $this$musesResMaterialDir) {
        File fileManagerDir = getBaselineNleFileManagerDir($this$musesResMaterialDir);
        if (fileManagerDir == null) {
            return null;
        }
        File userMaterialDir = new File(fileManagerDir, "muses-nle-material");
        return FileExtensionsKt.makeExist(userMaterialDir);
    }

    /**
     * overlay is a sibling of muses-nle-material under the same material dir, and is null when
     * that dir is unavailable.
     */
    public static final File getOverlayNleFileManagerDir(Context $this$overlayNleFileManagerDir) {
        File file;
        File globalMaterialDir = getBaselineNleFileManagerDir($this$overlayNleFileManagerDir);
        if (globalMaterialDir != null) {
            File globalMaterialDir2 = globalMaterialDir;
            File userMaterialDir = FilesKt.resolve(globalMaterialDir2, "overlay");
            if (userMaterialDir != null) {
                File file2 = userMaterialDir;
                file = FileExtensionsKt.makeExist(file2);
            } else {
                file = null;
            }
            return file;
        }
        return null;
    }

    public static final File getMusesExternalMediaDir(Context $this$musesExternalMediaDir) {
        File musesExternalDir = getMusesExternalDir($this$musesExternalMediaDir);
        if (musesExternalDir != null) {
            File musesDir = musesExternalDir;
            // media here and logs below both hang off the muses dir from getAppExternalFilesDir.
            File documentDir = FilesKt.resolve(musesDir, "media");
            if (documentDir != null) {
                File file = documentDir;
                return FileExtensionsKt.makeExist(file);
            }
        }
        return null;
    }

    public static final File getMusesExternalLogDir(Context $this$musesExternalLogDir) {
        File musesExternalDir = getMusesExternalDir($this$musesExternalLogDir);
        if (musesExternalDir != null) {
            File musesDir = musesExternalDir;
            File documentDir = FilesKt.resolve(musesDir, "logs");
            if (documentDir != null) {
                File file = documentDir;
                return FileExtensionsKt.makeExist(file);
            }
        }
        return null;
    }
}
