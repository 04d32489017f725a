/*
 * Describes a media file's properties, read or written through Gson keys, with a nested width and
 * height pair. Building from dimensions swaps in a default size when either one is not positive.
 * Both constructors seed channel count, frame rate, bitrate, scale mode and bit depth, and copy
 * makes an independent instance with every field duplicated.
 */
package com.iqiyi.muses.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MuseMediaInfo
{
    public static final class VideoSize {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;

        public VideoSize(int w, int h) {
            width = w;
            height = h;
        }

        // bits of mask select which arguments fall back to 0
        public VideoSize(int w, int h, int mask, DefaultConstructorMarker marker) {
            // Example: mask 2 keeps w and turns h into 0, so (1920, 720, 2, null) gives 1920x0.
            this((mask & 1) != 0 ? 0 : w, (mask & 2) != 0 ? 0 : h);
        }

        public VideoSize() {
            this(0, 0);
        }
    }
    @SerializedName("video_supported")
    public boolean videoSupported;
    @SerializedName("audio_supported")
    public boolean audioSupported;
    @SerializedName("supported")
    public boolean supported;
    @SerializedName("duration")
    public int duration;
    @SerializedName("frame_rate")
    public int frameRate;
    @SerializedName("bitrate")
    public int bitrate;
    @SerializedName("scale_mode")
    public int scaleMode;
    @SerializedName("bit_depth")
    public int bitDepth;
    @SerializedName("codec_id")
    public @MusesEnum.MediaCodec int codecId;
    @SerializedName("video_size")
    public final VideoSize videoSize;
    @SerializedName("audio_chanel")
    public int audioChannel;

    public MuseMediaInfo(int width, int height) {
        // Both dimensions must be above 0, otherwise the size becomes 720x1080; e.g. (1280, 0)
        // gives 720x1080, not 1280x1080.
        this(((width > 0 && height > 0) ? new VideoSize(width, height) : new VideoSize(720, 1080)));
    }

    /**
     * The given VideoSize is stored by reference. duration, codecId and the three supported flags
     * stay at 0 or false until set.
     */
    public MuseMediaInfo(VideoSize videoSize) {
        this.videoSize = videoSize;
        this.audioChannel = 2;
        this.frameRate = 30;
        this.bitrate = 2621440;
        this.scaleMode = 1;
        this.bitDepth = 8; //default depth is SDR
    }

    public final MuseMediaInfo copy() {
        // Builds a new VideoSize, so the copy does not share it. Every dimension is kept as is,
        // including 0 or less.
        MuseMediaInfo clone = new MuseMediaInfo(new VideoSize(videoSize.width, videoSize.height));
        clone.audioChannel = this.audioChannel;
        clone.bitrate = this.bitrate;
        clone.duration = this.duration;
        clone.frameRate = this.frameRate;
        clone.scaleMode = this.scaleMode;
        clone.supported = this.supported;
        clone.videoSupported = this.videoSupported;
        clone.audioSupported = this.audioSupported;
        clone.bitDepth = this.bitDepth;
        clone.codecId = this.codecId;
        return clone;
    }
}
