/*
 * Enumerates the native libraries this module handles, pairing each short library name with the
 * file name of its shared object.
 */
package com.iqiyi.muses.corefile.config;

public enum So {
    EDIT_ENGINE("editengine", "libeditengine.so"),
    /**
     * The file name here is not simply "lib" plus libName ("ffmpeg" versus
     * "libffmpeg-armv7-neon-nle.so"), so paths must be built from fileName, never derived from
     * libName.
     */
    FFMPEG("ffmpeg", "libffmpeg-armv7-neon-nle.so"),
    CHANGE_VOICE("changevoice", "libChangeVoice.so"),
    VIDEO_AR_SDK("video_ar_sdk", "libvideo_ar_sdk.so"),
    VIDEO_AR_RENDER("videoar_render", "libvideoar_render.so"),
    RENDER_ALGORITHM("render_algorithm", "libvideoar_render_algorithm.so"),
    RENDER_HEIR_3D("render_heir3d", "libvideoar_render_heir3d.so"),
    RENDER_RENDER_3D("videoar_render_render3d", "libvideoar_render_render3d.so"),
    RENDER_PHYSICS("render_physics", "libvideoar_render_physics.so"),
    RENDER_TEXT("videoar_render_text", "libvideoar_render_text.so"),
    HUMAN_ANALYSIS("human_analysis", "libqyar_human_analysis.so");

    public final String libName;
    /**
     * Used by FileCopyKt.copySoFiles to build both the source path under nativeLibraryDir and the
     * copy target path.
     */
    public final String fileName;

    So(String libName, String fileName) {
        this.libName = libName;
        this.fileName = fileName;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getLibName() {
        return libName;
    }
}
