/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

/** The plain data records the editing engine takes and returns. */
public final class EditEngine_Struct {

    private EditEngine_Struct() {
    }

    public static class VideoInfo {
        public int Width;
        public int Height;
        public int Duration;
        public int FrameRate;
        public int Bitrate;
        public int BitDepth;
        public int CodecID;
        public int Supported;
        public int OnlyIntraFrame;
        public EditEngine_Enum.PictureScaleMode ScaleMode;
    }

    public static class AudioInfo {
        public int Channels;
        public int Duration;
        public int Bitrate;
        public int CodecID;
        public int Supported;
    }

    public static class MediaInfo {
        public VideoInfo Video_Info = new VideoInfo();
        public AudioInfo Audio_Info = new AudioInfo();
    }

    /** One decoded frame: pixel planes and their line sizes, size, time and track. */
    public static class VideoFramePicture {
        public byte[][] Data;
        public int[] LineSize;
        public int Width;
        public int Height;
        public int Pts;
        public int Track_Zorder;
        public EditEngine_Enum.VideoPictureType Video_Type;
    }

    public static class ReverseVideoParams {
        public boolean OnlyIntraFrame;
        public boolean FileCheck;
    }

    public static class PingbackInfo {
        public String UseInBusiness;
    }

    public static class GlobalInitializeParam {
        public String BusinessUser;
        public String QYID;
        public String PlatformCode;
        public String FileMangerPath;
        public String EffectResourcePath;
        public String SdkFileRootPath;
        public String DetectionModulePath;
        public int DetectionScale;
    }

    public static class ConfigParam {
        public String BusinessUser;
        public String QYID;
        public String PlatformCode;
    }

    public static class OutputLogSetting {
        public String FilePath;
        public EditEngine_Enum.OutputLogLevel OutputLogLevel_2;
        public int OutputLogSink_2;
    }

    public static class CodecInfo {
        public int MinHWEncodeWidth;
        public int MaxHWEncodeWidth;
        public int MinHWEncodeHeight;
        public int MaxHWEncodeHeight;
    }

    public static class TimeSpan {
    }

    public static class TimingEffect {
    }

    public static class ClipInfo {
    }

    public static class EffectTrackInfo {
    }

    public static class EffectInfo {
    }

    public static class MaterialTrackInfo {
    }
}
