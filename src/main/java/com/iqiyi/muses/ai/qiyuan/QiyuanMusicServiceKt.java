/*
 * Holds a single public TAG string constant for the Qiyuan music service.
 */
package com.iqiyi.muses.ai.qiyuan;

public final class QiyuanMusicServiceKt {
    public static final String TAG = "MusesAiAudioManager";
}
