/*
 * Builds the directory paths for media resources under two roots. The material root is
 * "muses-nle-material" inside the baseline file manager directory, and the effect root is
 * "muses-nle-effect" inside the baseline effect resource directory. Each getter wraps a child File
 * of its root in FileExtensionsKt.makeExist and returns that result. Because every call rebuilds
 * the path from its root, the root's makeExist also runs again on each call.
 */
package com.iqiyi.muses.resource.data.local;

import android.content.Context;

import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import java.io.File;

public final class MusesResStorageKt {
    public static final File getMusesAudioCacheDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResMaterialDir(context), "audio"));
        return makeExist;
    }

    public static final File getMusesCameraItemCacheDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResMaterialDir(context), "camera-item"));
        return makeExist;
    }

    public static final File getMusesCustomFileDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResMaterialDir(context), "custom"));
        return makeExist;
    }

    public static final File getMusesDubCacheDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResMaterialDir(context), "dub"));
        return makeExist;
    }

    public static final File getMusesEffectCacheDir(Context context) {
        // Sits under the effect root, not the material root, giving <effect resource
        // dir>/muses-nle-effect/effect.
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResEffectDir(context), "effect"));
        return makeExist;
    }

    public static final File getMusesFilterFilesDir(Context context) {
        // Also under the effect root, alongside "effect".
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResEffectDir(context), "filter"));
        return makeExist;
    }

    public static final File getMusesFontCacheDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResMaterialDir(context), "font"));
        return makeExist;
    }

    /**
     * Root for the effect and filter directories; the other getters in this file use
     * getMusesResMaterialDir instead.
     */
    public static final File getMusesResEffectDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(MusesStorageKt.getBaselineNleEffectResourceDir(context), "muses-nle-effect"));
        return makeExist;
    }

    /**
     * Root for audio, camera-item, custom, dub, font, short-video, sticker, template and
     * transition.
     */
    public static final File getMusesResMaterialDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(MusesStorageKt.getBaselineNleFileManagerDir(context), "muses-nle-material"));
        return makeExist;
    }

    public static final File getMusesShortVideoCacheDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResMaterialDir(context), "short-video"));
        return makeExist;
    }

    public static final File getMusesStickerCacheDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResMaterialDir(context), "sticker"));
        return makeExist;
    }

    public static final File getMusesTemplateCacheDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResMaterialDir(context), "template"));
        return makeExist;
    }

    public static final File getMusesTransitionCacheDir(Context context) {
        File makeExist = FileExtensionsKt.makeExist(new File(getMusesResMaterialDir(context), "transition"));
        return makeExist;
    }
}
