/*
 * Groups the SDK's integer and string constants, each inside its own annotation type, so a
 * parameter or field can be marked with the group its value belongs to, as MediaOption,
 * MuseMediaInfo and MuseGlobalInitializeParam do. No retention or value check is declared on these
 * annotations, so the marking documents intent and any int or string of the right type is still
 * accepted.
 */
package com.iqiyi.muses.model;

//枚举如果新增的，只能新定义个，保持原有顺序
public class MusesEnum
{
    /**
     * Bit flags that can be OR'ed together: LogFile | LogConsole gives LogMix 3, and LogMemory 4
     * takes its own bit.
     */
    public @interface LogType{
        int LogNone = 0;
        int LogConsole = 1;
        int LogFile = 1<<1;
        int LogMix = LogFile | LogConsole;
        int LogMemory = 1<<2;
    }

    /**
     * Numbered 0 to 6 in declaration order; MuseGlobalInitializeParam starts at LevelWarning 3.
     */
    public @interface LogLevel {
        int LevelDebug = 0;
        int LevelInfo = 1;
        int LevelNotice = 2;
        int LevelWarning = 3;
        int LevelError = 4;
        int LevelFatal = 5;
        int LevelNone = 6;
    }

    public @interface PreviewState {
        int PreviewNone = 0;
        int PreviewPrepared = 1;
        int PreviewStop = 2;
        int PreviewPlaying = 3;
        int PreviewPause= 4;
        int PreviewCompleted = 5;
    }

    /**
     * StoppedManually is negative and GeneralError positive, so the sign tells the two non-zero
     * codes apart.
     */
    public @interface EncodeErrorCode {
        int None = 0;
        int StoppedManually = -1000;
        int GeneralError = 1000;
    }

    /**
     * MediaOption's image(), gif() and zip() factories use PIC 0, GIF 1 and ZIP 2.
     */
    public @interface ImageExtType {
        int PIC = 0;
        int GIF = 1;
        int ZIP = 2;
    }

    public @interface VideoType {
        int TypeVideo = 0;
        int TypeImage = 1;
    }

    /**
     * VideoItemTypeImage is 0 while VideoType.TypeImage is 1, so values from the two groups are
     * not interchangeable.
     */
    public @interface VideoItemType {
        int VideoItemTypeImage = 0;
        int VideoItemTypeVideo = 1;
        int VideoItemTypeBoth = 2;
    }

    public @interface FilterType {
        int FilterNone = 0;
        int FilterLUT = 1;
        int FilterEffect = 2;
    }

    /**
     * Numbers do not follow declaration order: Mask is listed before Wheel but is 7 against
     * Wheel's 6, so read the value rather than the position.
     */
    public @interface TransitionType {
        int Cover = 0;
        int Blend = 1;
        int Slide = 2;
        int Push = 3;
        int Shutter = 4;
        int Shape = 5;
        int Mask = 7;
        int Wheel = 6;
        int Font = 8;
        int Rotate = 9;
        int Fade = 10;
        int Zoom = 11;
        int External = 12;
    }

    public @interface TransitionDirection {
        int Right2Left = 0;
        int Left2Right = 1;
        int Bottom2Top = 2;
        int Top2Bottom = 3;
    }

    public @interface TransitionSource {
        int TransitionNone = 0;
        int TransitionVideo = 1;
        int TransitionImage = 2;
    }

    public @interface MusicSource {
        int Original = 0;
        int Music = 1;
    }

    public @interface MusicEffectType {
        int MusicEffectChange = 0;
    }

    /**
     * Each value is ChangeNone plus an offset, which gives 1 to 6 after ChangeNone 0.
     */
    public @interface VoiceChangeType {
        int ChangeNone = 0;
        int ChangeElf = ChangeNone + 1;
        int ChangeBoy = ChangeNone + 2;
        int ChangeUncle = ChangeNone + 3;
        int ChangeFat = ChangeNone + 4;
        int ChangeGuanyin = ChangeNone + 5;
        int ChangeForeigner = ChangeNone + 6;
    }

    public @interface AudioEffectType {
        /**
         * AudioEffectVolumeFade's constructor sets its effectType to this value.
         */
        int EFFECT_VOLUME_FADE = 0;
    }

    public @interface OverlaySourceType {
        int SourceImage = 0;
        int SourceGif = 1;
        int SourceSticker = 2;
    }

    public @interface OverlayPlayMode {
        int MODE_DEFAULT = 0;
        int MODE_SINGLE = 1;
        int MODE_SINGLE_EXIST = 2;
        int MODE_GIF_INFO = 3;
    }

    /**
     * Runs from 0 to 26 without gaps.
     */
    public @interface EditorImageEffectType {
        int EffectJitter = 0;
        int EffectFourSquares = 1;
        int EffectBadSignal = 2;
        int EffectWhirligig = 3;
        int EffectMirror = 4;
        int EffectScale = 5;
        int EffectOldFilm = 6;
        int EffectAnimation = 7;
        int EffectMultiGrid = 8;
        int EffectZoom = 9;
        int EffectFlyIn = 10;
        int EffectBadTV = 11;
        int EffectSeniorTransition = 12;
        int EffectBurr = 13;
        int EffectBackground = 14;
        int EffectVideoCut = 15;
        int EffectVideoTransform = 16;
        int EffectCount = 17;
        int EffectVideoMerge = 18;
        int EffectExternal = 19;
        int EffectSmudge = 20;
        int EffectEmpty = 21;
        int EffectColorAdjust = 22;
        int EffectFlip = 23;
        int EffectVideoPicInPic = 24;
        int EffectMask = 25;
        int EffectKeyFrameAnim = 26;
    }

    public @interface EffectApplyTargetType {

        int TargetTypeMain = 0;         //仅作用于主画面
        int TargetTypePicInPic = 1;     //仅作用于中画面
        int TargetTypeAll = 2;          //所有视频段全部作用
    }

    public @interface EffectMaskType {
        String RECT = "Rect";
        String DOUBLE_LINE = "DoubleLine";
        String LINE = "Line";
        String CIRCLE = "Circle";
        String IMAGE = "Image";
    }

    public @interface EffectKeyFrameAnimBgMode {
        String NONE = "none";           //使用背景色填充
        String CLAMP = "clamp";         //使用画布边缘延伸填充
        String REPEAT = "repeat";       //使用随机顺序的动画重复填充
        String MIRROR = "mirror";       //使用正反序动画往复填充
    }

    public @interface EffectMaskMode {
        String NORMAL = "normal";
        String INVERSE = "inverse";
    }

    public @interface EffectFlipType {
        int HORIZONTAL = 0;
        int VERTICAL = 1;
    }

    //场景子帧类型
    public @interface EditorImageAnimationEffectType {
        String AnimationFadeIn = "FadeIn";                  //淡入动画
        String AnimationFadeOut = "FadeOut";                //淡出动画
        String AnimationFlyinFromTop = "FlyinFromTop";      //从上飞入
        String AnimationFlyinFromLeft = "FlyinFromLeft";    //从左飞入
        String AnimationFlyinFromRight = "FlyinFromRight";  //从右飞入
        String AnimationFlyinFromBottom = "FlyinFromBottom";//从下飞入
        String AnimationZoomOut = "ZoomOut";                //放大消失
        String AnimationZoomIn = "ZoomIn";                  //缩小出现
    }

    //场景子帧类型
    public @interface EditorImageScaleEffectType {
        String ScaleZoomIn = "ZoomIn";                  //拉近缩放
        String ScaleZoomOut = "ZoomOut";                //拉远缩放
        String ScaleZoomInOut = "ZoomInOut";                  //先拉近再拉远
    }

    //场景子帧类型
    public @interface EditorImageGridType {
        String Normal = "normal";
        String Clip = "clip";
    }

    //场景子帧类型
    public @interface EditorSeniorTransitionType {
        int SeniorTransitionShutter = 20;
        int SeniorTransitionShape = 21 ;
        int SeniorTransitionWheel = 22;
        int SeniorTransitionMask = 23;
        int SeniorTransitionFont = 24;
        int SeniorTransitionRotate = 25;
    }

    public @interface EditorImageBackgroundType {
        int BackgroundColor = 0;
        int BackgroundImage = 1;
        int BackgroundBlur = 2;
        int BackgroundVideo = 3;
        int BackgroundMix = 4;       //background mix, image+color
    }

    public @interface EditorTransformType {
        int VideoTransform = 0;
        int VideoKeyFrameAnimation = 1;
    }

    public @interface PictureFillMode {
        int PicFullFilled = 0;      //背景填充图片
        int PicKeepRatio = 1;       //保持图片比例原图填充
        int PicRatioClipped = 2;    //自动裁剪达到填充效果
    }

    public @interface MergeOrientation {
        int MERGE_HORIZONTAL = 0;
        int MERGE_VERTICAL = 1;
    }

    /**
     * Values skip 1: NONE is 0, RGB32 is 2 and RGB565 is 3.
     */
    public @interface CaptureImageType {
        int NONE = 0;
        int RGB32 = 2;
        int RGB565 = 3;
    }

    public @interface FilterDirection {
        int LEFT_TO_RIGHT = 0;
        int RIGHT_TO_LEFT = 1;
    }

    //expand draw box to anchor
    public @interface TransformExtMode {
        int EXT_MODE_LEGACY = 0;  //默认的扩展模式
        int EXT_MODE_CENTER = 1;  //center anchor
        int EXT_MODE_LEFT_TOP = 2;//LT as anchor
    }

    public @interface NlePreloadResourceType {
        int RESOURCE_TYPE_GIF = 0;
        int RESOURCE_TYPE_PNG_ZIP = 1;
        int RESOURCE_TYPE_GEZIP = 2;
    }

    public @interface EffectEaseMode {
        String EASE_OUT_QUAD = "EaseOutQuad";   //二次缓动退出
        String EASE_IN_QUAD = "EaseInQuad";     //二次缓动进入
        String EASE_OUT_CUBIC = "EaseOutCubic"; //三次缓动退出
        String EASE_IN_CUBIC = "EaseInCubic";   //三次缓动进入
        String EASE_IN_OUT = "EaseInOut";       //缓入缓出
        String LINEAR = "Linear";               //线性变化
    }

    public @interface FontStyleMode {
        int UI_WIDGET = 0;         //界面显示
        int NLE_EFFECT = 1;        //算法编码使用
    }

    public @interface TextAnimFormat {
        int INHERITANCE = 0;      //动画继承
        int GLOBAL_VAR = 1;       //全局变量
    }

    /**
     * MuseMediaInfo.codecId is marked with this group; the video pair sits far below the audio
     * pair, and AAC and MP3 differ by one.
     */
    public @interface MediaCodec {
        int H264 = 0x1c;        //原始H264码流
        int HEVC = 0xae;        //原始HEVC码流
        int AAC = 0x15002;      //AAC输入
        int MP3 = 0x15001;      //MP3输入
    }
}
