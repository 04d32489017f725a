/*
 * Holds a single public TAG string constant for the Qiyuan image service.
 */
package com.iqiyi.muses.ai.qiyuan;

public final class QiyuanImageServiceKt {
    public static final String TAG = "QiyuanImageService";
}
