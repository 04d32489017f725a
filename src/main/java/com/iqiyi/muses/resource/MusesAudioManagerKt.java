/*
 * Sets an audio resource's local path inside the audio cache directory, using its cached file name
 * and its own audio file type as extension. The path-building itself is delegated to the shared
 * resource helper.
 */
package com.iqiyi.muses.resource;

import android.content.Context;

import com.iqiyi.muses.resource.audio.entity.MusesAudio;
import com.iqiyi.muses.resource.data.local.MusesResStorageKt;
import com.iqiyi.muses.resource.utils.MusesResExtKt;

import kotlin.jvm.internal.Intrinsics;

public final class MusesAudioManagerKt {
    public static final void fillLocalPath(MusesAudio receiver, Context context) {
        Intrinsics.checkNotNullParameter(receiver, "$this$fillLocalPath");
        Intrinsics.checkNotNullParameter(context, "context");
        String cachedFileName = MusesResExtKt.getCachedFileName(receiver);
        // A null cached file name leaves the audio untouched.
        if (cachedFileName != null) {
            MusesResExtKt.fillLocalPath(receiver, MusesResStorageKt.getMusesAudioCacheDir(context), cachedFileName, receiver.getAudioFileType());
        }
    }
}
