/*
 * Constant vocabulary shared with the native edit engine: each enum carries its choice as an
 * integer in nCode, and the string constants at the end name voice-change and effect types. Every
 * nCode is a public, non-final field set by the enum constructor. NLEEditEngineListenerBridge
 * decodes incoming integers back into PreviewerState and VideoPictureType with switches on these
 * same numbers, so renumbering a constant here breaks that decoding unless both places change
 * together.
 */
package com.iqiyi.nle_editengine.editengine;

public class EditEngine_Enum {

    // 预览状态
    public enum PreviewerState {
        /**
         * Codes run 0 to 4 in declaration order; the bridge maps 0 to 3 to the first four
         * constants and sends every other integer, 4 included, to PreviewerState_Stop.
         */
        PreviewerState_Prepared(0)  ,     // 就绪
        PreviewerState_Playing(1) ,     // 正在播放
        PreviewerState_Pause(2)  ,     // 暂停了
        PreviewerState_Complete(3)  ,     // 已经播放完成
        PreviewerState_Stop(4)  ;         // 已经结束

        /**
         * Public and mutable, so any caller can overwrite it, and the new value is then seen by
         * every user of the constant, since each enum constant exists once per class loader.
         */
        public int nCode ;

        PreviewerState(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    // 视频图片是否缩放适配
    public enum PictureScaleMode {
        /**
         * These codes 0 to 2 follow declaration order, so they match ordinal() today, but nCode is
         * the value that should be sent, not the ordinal.
         */
        FullFilled(0) ,     // 全屏填充，裁剪掉不能填充的内容
        KeepRatio(1) ,     // 保持比例，在不能填满的区域填充黑色
        KeepRatioClipped(2) ;     // 保持比例，最长边填满

        public int nCode ;

        PictureScaleMode(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    //转码视频时间效果
    public enum TimingEffectType
    {
        /**
         * Repeat, Rewind and Speed are distinct effect kinds; NONE at 0 means no timing effect is
         * applied.
         */
        TimingEffectType_NONE(0) ,				// 无
        TimingEffectType_Repeat(1) ,			// 重复
        TimingEffectType_Rewind(2) ,			// 回退
        TimingEffectType_Speed(3) ;			// 倍速

        public int nCode ;

        TimingEffectType(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    // 视频图像类型
    public enum VideoPictureType
    {
        /**
         * The bridge's frame callback turns the raw video_type integer into one of these; an
         * integer outside 0 to 4 leaves the picture as VideoPictureType_NONE.
         */
        VideoPictureType_NONE(0) ,			// 未定义类型
        VideoPictureType_YUV420P(1) ,		// YUV420P
        VideoPictureType_RGB32(2) ,			// RGB32
        VideoPictureType_RGB565(3) ,			// RGB565
        VideoPictureType_RGBA32(4) ;			// RGBA32

        public int nCode ;

        VideoPictureType(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    // 日志输出级别
    public enum OutputLogLevel
    {
        /**
         * Codes rise with severity from DEBUG at 0 to FATAL at 5, so a numeric comparison orders
         * the levels; LogLevel_NONE at 6 sits above all of them.
         */
        LogLevel_DEBUG(0) ,					// DEBUG级别日志
        LogLevel_INFO(1) ,					// INFO级别日志
        LogLevel_NOTICE(2) ,					// NOTICE级别日志
        LogLevel_WARNING(3) ,				// WARNING级别日志
        LogLevel_ERROR(4) ,					// ERROR级别日志
        LogLevel_FATAL(5) ,					// FATAL级别日志
        LogLevel_NONE(6) ;					// 不输出日志

        public int nCode ;

        OutputLogLevel(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    public enum OutputLogSink
    {
        /**
         * Unlike the other enums, the codes here are 0, 1, 2 and 4, each non-zero one occupying
         * its own bit, so for example 1 plus 2 gives 3 without colliding with any single sink.
         */
        LogSink_None(0) ,						// 不输出日志
        LogSink_Console(1) ,				// 输出到控制台
        LogSink_File(2) ,					// 输出到日志文件
        LogSink_Memory(4) ;				// 输出到内存

        public int nCode ;

        OutputLogSink(int nCode)
        {
            this.nCode = nCode ;
        }

        /**
         * Returns the current nCode, which reflects any earlier SetValue call, not necessarily the
         * declared code.
         */
        public int GetValue()
        {
            return nCode ;
        }

        /**
         * Overwrites nCode on the shared enum constant, so after LogSink_File.SetValue(3) every
         * later GetValue on LogSink_File in the process returns 3.
         */
        public void SetValue(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    public enum MediaProcessorOperation
    {
        /**
         * Codes start at 1; there is no constant with code 0.
         */
        MediaProcessorOperation_Merge
                (1) ,				// 合并视频或音频片段
        MediaProcessorOperation_CreateReverseFile(2) ;		// 转换视频文件为逆序视频文件

        public int nCode ;

        MediaProcessorOperation(int nCode)
        {
            this.nCode = nCode ;
        }

        public int GetValue()
        {
            return nCode ;
        }

        /**
         * Same as OutputLogSink.SetValue: the change is global to the constant, not local to one
         * caller.
         */
        public void SetValue(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    public enum ModifyOperation
    {
        /**
         * The code decides whether editing one element's range also shifts its neighbours on the
         * track.
         */
        ModifyOperation_AutoAjust(0) ,		// 修改范围时自动调整相邻的轨道元素的范围
        ModifyOperation_NoAjust(1) ;			// 修改范围时不进行相邻轨道的调整

        public int nCode ;

        ModifyOperation(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    public enum MediaType
    {
        MediaType_Video(0) ,				// 视频媒体
        MediaType_Audio(1) ;				// 音频媒体

        public int nCode ;

        MediaType(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    public enum EffectTrackType
    {
        /**
         * Codes 0 to 5 in declaration order; only AudioEffect concerns sound, the rest are visual
         * track kinds.
         */
        EffectTrackType_Filter(0) ,          // 滤镜
        EffectTrackType_ImageEffect(1) ,     // 图片效果
        EffectTrackType_Overlay(2) ,         // 叠加
        EffectTrackType_Transition(3) ,      // 转场
        EffectTrackType_Composite(4) ,       // 合成
        EffectTrackType_AudioEffect(5) ;      // 音频效果

        public int nCode ;

        EffectTrackType(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    public enum PreviewerMode
    {
        /**
         * Two previewer modes, codes 0 and 1.
         */
        PreviewerMode_EditPlayerMode(0) ,
        PreviewerMode_ReelMode(1) ;

        public int nCode ;

        PreviewerMode(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    public enum PreloadResourceType
    {
        /**
         * Codes 0 to 2 identify the kind of resource to preload.
         */
        PreloadResourceType_GIF(0) ,
        PreloadResourceType_PNGZIP(1) ,
        PreloadResourceType_GEZIP(2) ;

        public int nCode ;

        PreloadResourceType(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    public enum OverlayEffectType
    {
        /**
         * Codes 0 to 2 identify the kind of overlay effect.
         */
        OverlayEffectType_Image(0) ,
        OverlayEffectType_GIF(1) ,
        OverlayEffectType_Sticker(2) ;

        public int nCode ;

        OverlayEffectType(int nCode)
        {
            this.nCode = nCode ;
        }
    }

    /**
     * The string values, not the Java field names, are the identifiers; all six voice-change names
     * share the prefix voicechange_.
     */
    public static final String VoiceChange_ELF="voicechange_elf";
    public static final String VoiceChange_Guanyin="voicechange_guanyin";
    public static final String VoiceChange_Boy="voicechange_boy";
    public static final String VoiceChange_Fat="voicechange_fat";
    public static final String VoiceChange_Foreigner="voicechange_foreigner";
    public static final String VoiceChange_Uncle="voicechange_uncle";

    public static final String Effect_OldFilm = "oldFilm";

    /**
     * The value ae_fade differs in form from the camelCase names of the other effects.
     */
    public static final String Effect_VolumeFade="ae_fade";

    public static final String Effect_Animation = "animation";
    public static final String Effect_AnimationOverlay = "animatedOverlay";
    public static final String Effect_BLur = "blur";
    public static final String Effect_Background = "background";
    public static final String Effect_BadSignal = "badSignal";
    public static final String Effect_BadTV = "badTV";
    public static final String Effect_Burr = "burr";
    public static final String Effect_ColorAdjustment = "colorAdjustment";
    public static final String Effect_Combine = "combine";
    public static final String Effect_Cut = "cut";
    public static final String Effect_Flash = "flash";
    public static final String Effect_FlyIn = "flyIn";
    public static final String Effect_FourSquares = "fourSquares";
    public static final String Effect_Fusion = "fusion";
    public static final String Effect_Jitter = "jitter";
    public static final String Effect_KeyFrameAnimation = "keyFrameAnimation";
    /**
     * The value is magicanvas, spelled differently from the field name Effect_MagicCanvas.
     */
    public static final String Effect_MagicCanvas = "magicanvas";
    public static final String Effect_Mask = "mask";
    public static final String Effect_Merge = "merge";
    public static final String Effect_Mirror = "mirror";
    public static final String Effect_MultiGrid = "multiGrid";
    public static final String Effect_Overlay = "overlay";
    public static final String Effect_ParticleFont = "particleFont";
    public static final String Effect_Rotate = "rotate";
    public static final String Effect_Scale = "scale";
    public static final String Effect_SeniorTransition = "seniorTransition";
    public static final String Effect_Smudge = "smudge";
    public static final String Effect_TextMask = "textMask";
    public static final String Effect_Transform = "transform";
    public static final String Effect_TurnPage = "turnPage";
    public static final String Effect_Whirligig = "whirligig";
    public static final String Effect_Zoom = "zoom";

}
