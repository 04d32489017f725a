/*
 * Holds the native media player jar version string and logs it under the "CLog" tag.
 */
package com.norvabex.player.nativemediaplayer;

import android.util.Log;

/**
 * @brief 播放器版本定义
 */
public final class MctoMediaPlayerVersion {
    static public final String native_mediaplayer_jar_version =
            "4.8.1901.6461 2021-08-17 13:18:33";

    static public final void PrintVersion() {
        Log.i("CLog", "MctoMediaPlayerJarVersion:" + native_mediaplayer_jar_version);
    }
}
