/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;

/** The size range the device's hardware H.264 encoders accept, read from MediaCodecList. */
public final class CodecInfo {

    private CodecInfo() {
    }

    /** All zero when the device lists no H.264 encoder. */
    public static EditEngine_Struct.CodecInfo GetCodecInfo() {
        EditEngine_Struct.CodecInfo info = new EditEngine_Struct.CodecInfo();
        for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!codec.isEncoder()) {
                continue;
            }
            for (String type : codec.getSupportedTypes()) {
                if (!"video/avc".equalsIgnoreCase(type)) {
                    continue;
                }
                MediaCodecInfo.VideoCapabilities video = codec.getCapabilitiesForType(type).getVideoCapabilities();
                if (video == null) {
                    continue;
                }
                info.MinHWEncodeWidth = video.getSupportedWidths().getLower();
                info.MaxHWEncodeWidth = video.getSupportedWidths().getUpper();
                info.MinHWEncodeHeight = video.getSupportedHeights().getLower();
                info.MaxHWEncodeHeight = video.getSupportedHeights().getUpper();
                return info;
            }
        }
        return info;
    }
}
