/*
 * Singleton whose initDummyEffect hands the built-in effect file check to the network executor and
 * returns at once; the MD5 constants record the expected digest of each bundled file.
 */
package com.iqiyi.muses.manager;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * 模板预处理内置一些默认效果到资源目录
 */
public final class MusesEffectPreprocessor {

    public static final MusesEffectPreprocessor INSTANCE = new MusesEffectPreprocessor();

    /**
     * 伪装特效 MD5
     */
    public static final String DUMMY_MD5 = "a0bc2589a5027438dbcdd4780e4f85af";

    /**
     * 凑比例图片特效 MD5
     */
    public static final String KEEP_RATIO_MD5 = "cb55042ff98f672419581defc094f2af";

    /**
     * 背景特效 MD5
     */
    public static final String BACKGROUND_EFFECT_MD5 = "13213d66506daebd6062eac566016197";

    /**
     * 伪装LUT MD5
     */
    public static final String DUMMY_LUT_MD5 = "32d45220e7208cc505266a75783782f8";

    /**
     * 伪装Filter rgba->rgb MD5
     */
    public static final String RGBA2RGB_MD5 = "93f019d4d2263e8e45feb853c3577c33";

    private MusesEffectPreprocessor() {

    }

    /**
     * 初始化纯色图、保持比例默认图等内置特效文件
     */
    public void initDummyEffect(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Work is queued with submitNet, so the files may not be ready when this returns; callers
        // must not assume the check has finished.
        MusesExecutor.INSTANCE.submitNet(new MusesEffectPreprocessor$initDummyEffect$1(context));
    }

}
