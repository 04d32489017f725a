/*
 * Makes sure the built-in effect files exist in app storage, copying bundled raw resources to them
 * when needed. Five files are checked by MD5 against fixed digests and rewritten on mismatch; the
 * three transition files are copied only when absent. The files are handled one after another,
 * each independently of the others.
 */
package com.iqiyi.muses.manager;

import android.content.Context;

import com.iqiyi.muses.core.R;
import com.iqiyi.muses.utils.MuseUtil;
import com.iqiyi.muses.utils.ext.ContextExtensionsKt;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class MusesEffectPreprocessor$initDummyEffect$1 implements Runnable {
    public final Context context;

    public MusesEffectPreprocessor$initDummyEffect$1(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // This runs on the executor thread that takes the task, so the caller of initDummyEffect
        // is not blocked by the checks or copies.
        File fileDummy = MuseUtil.getDummyEffectFile(context);
        Intrinsics.checkNotNullExpressionValue(fileDummy, "fileDummy");
        // These digests are the same strings as the constants in MusesEffectPreprocessor, so a
        // changed raw resource needs both places updated or the file is rewritten on every run.
        if (!FileExtensionsKt.isMd5Same(fileDummy, "a0bc2589a5027438dbcdd4780e4f85af")) {
            FileExtensionsKt.deleteOnExist(fileDummy);
            // There is no try/catch in run, so an exception from a copy ends the task and the
            // remaining files are not checked.
            ContextExtensionsKt.copyRawFileTo(context, R.raw.dummy, fileDummy);
        }
        File fileKeepRatio = MuseUtil.getKeepRatioEffectFile(context);
        Intrinsics.checkNotNullExpressionValue(fileKeepRatio, "fileKeepRatio");
        if (!FileExtensionsKt.isMd5Same(fileKeepRatio, "cb55042ff98f672419581defc094f2af")) {
            FileExtensionsKt.deleteOnExist(fileKeepRatio);
            ContextExtensionsKt.copyRawFileTo(context, R.raw.muses_keep_ratio, fileKeepRatio);
        }
        File dummyLut = MuseUtil.getDummyLutFile(context);
        Intrinsics.checkNotNullExpressionValue(dummyLut, "dummyLut");
        if (!FileExtensionsKt.isMd5Same(dummyLut, "32d45220e7208cc505266a75783782f8")) {
            FileExtensionsKt.deleteOnExist(dummyLut);
            ContextExtensionsKt.copyRawFileTo(context, R.raw.dummy_lut, dummyLut);
        }
        File fileRgba2rgb = MuseUtil.getRgba2rgbFile(context);
        Intrinsics.checkNotNullExpressionValue(fileRgba2rgb, "fileRgba2rgb");
        if (!FileExtensionsKt.isMd5Same(fileRgba2rgb, "93f019d4d2263e8e45feb853c3577c33")) {
            FileExtensionsKt.deleteOnExist(fileRgba2rgb);
            ContextExtensionsKt.copyRawFileTo(context, R.raw.rgba2rgb, fileRgba2rgb);
        }
        File fileTransitionBlend = MuseUtil.getTransitionBlendFile(context);
        // Only existence is tested here, so an existing but outdated or damaged transition file is
        // kept as it is.
        if (!fileTransitionBlend.exists()) {
            ContextExtensionsKt.copyRawFileTo(context, R.raw.transition_blend, fileTransitionBlend);
        }
        File fileTransitionPush = MuseUtil.getTransitionPushFile(context);
        if (!fileTransitionPush.exists()) {
            ContextExtensionsKt.copyRawFileTo(context, R.raw.transition_push, fileTransitionPush);
        }
        File fileTransitionSlide = MuseUtil.getTransitionSlideFile(context);
        if (!fileTransitionSlide.exists()) {
            ContextExtensionsKt.copyRawFileTo(context, R.raw.transition_slide, fileTransitionSlide);
        }
        File fileBackground = MuseUtil.getBackgroundEffectFile(context);
        Intrinsics.checkNotNullExpressionValue(fileBackground, "fileBackgroundEffect");
        if (!FileExtensionsKt.isMd5Same(fileBackground, "13213d66506daebd6062eac566016197")) {
            FileExtensionsKt.deleteOnExist(fileBackground);
            ContextExtensionsKt.copyRawFileTo(context, R.raw.background_effect, fileBackground);
        }
    }
}
