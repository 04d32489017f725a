/*
 * Describes one source media clip and its placement on the edit timeline. The @SerializedName
 * fields are written and read by Gson under snake_case keys, and the two template flags carry
 * @Expose(false, false), so a Gson built to honour @Expose skips them. A clip is made either from
 * a Builder or by copying another clip. copyWithInternalInfo also carries internalId and
 * internalOrder, which neither constructor touches. The timeline span comes from the inherited
 * timelineStart and timelineEnd.
 */
package com.iqiyi.muses.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OriginalVideoClip extends InternalModel.InternalInfo {
    /**
     * Neither constructor copies fromOldTemplate or fromNewTemplate, so copies and built clips
     * always start with both false.
     */
    @Expose(serialize = false, deserialize = false)
    public boolean fromOldTemplate = false;
    @Expose(serialize = false, deserialize = false)
    public boolean fromNewTemplate = false;

    @SerializedName("file")
    public String file;
    /**
     * The copy constructor copies this value, but the Builder never sets it, so a built clip keeps
     * 0.
     */
    @SerializedName("file_length")
    public int fileLength = 0;
    @SerializedName("type")
    public int type = 0;//资源类型
    @SerializedName("image_ext_type")
    public int imageExtType = 0;//图片extend 类型
    /**
     * fps and bitDepth are copied between clips but not set by the Builder, so built clips keep 0
     * and 8.
     */
    @SerializedName("fps")
    public int fps = 0;//帧率
    @SerializedName("bit_depth")
    public int bitDepth = 8;
    @SerializedName("inner_start")
    public int innerStart = 0;//原始素材入点
    @SerializedName("inner_end")
    public int innerEnd = -1;//原始素材出点 -1->视频最后一帧
    @SerializedName("orig_duration")
    public int origDuration = -1;//媒体原始视频时长
    @SerializedName("order")
    public int order = 0; //素材顺序
    @SerializedName("is_curve")
    public boolean isCurve = false; //是否是变速资源
    @SerializedName("curve_speed")
    public String curveSpeed; //变速曲线
    @SerializedName("auto_adjust_time")
    public boolean autoAdjustTime = true; //是否重新调整变速后的出点
    @SerializedName("is_overlay_order")
    public boolean isOverlayOrder = false; //是否是画中画叠加
    @SerializedName("is_loop")
    public boolean isLoop = false; //图片视频资源是否循环播放
    @SerializedName("has_bgm")
    public boolean hasBgMusic = true; //原始视频是否有背景音乐
    /**
     * The default rectangle spans from 0,0 to 1,1.
     */
    @SerializedName("overlay_rect")
    public EditorStruct.OverlayRect overlayRect = new EditorStruct.OverlayRect(0.0f, 0.0f, 1.0f, 1.0f);
    /**
     * If other is null, every field keeps its declared default. The overlayRect reference is
     * shared rather than duplicated, so changing the rectangle through one clip also changes it in
     * the copy.
     */
    public OriginalVideoClip(OriginalVideoClip other) {
        if (other != null) {
            file = other.file;
            type = other.type;
            imageExtType = other.imageExtType;
            fps = other.fps;
            this.isLoop = other.isLoop;
            bitDepth = other.bitDepth;
            innerStart = other.innerStart;
            innerEnd = other.innerEnd;
            origDuration = other.origDuration;
            order = other.order;
            isCurve = other.isCurve;
            curveSpeed = other.curveSpeed;
            autoAdjustTime = other.autoAdjustTime;
            isOverlayOrder = other.isOverlayOrder;
            hasBgMusic = other.hasBgMusic;
            overlayRect = other.overlayRect;
            timelineStart = other.timelineStart;
            timelineEnd = other.timelineEnd;
            fileLength = other.fileLength;
        }
    }

    /**
     * Copies the clip fields through the copy constructor, then adds the two internal fields that
     * the constructor leaves out.
     */
    public OriginalVideoClip copyWithInternalInfo() {
        OriginalVideoClip clip = new OriginalVideoClip(this);
        clip.internalId = internalId;
        clip.internalOrder = internalOrder;
        return clip;
    }

    /**
     * Negative spans are clamped to zero: start 1000 and end 4000 gives 3000, while start 500 and
     * end 300 gives 0.
     */
    public int getDuration() {
        return Math.max(timelineEnd - timelineStart, 0);
    }

    /**
     * fps, bitDepth, isLoop, fileLength and the timeline span are not taken from the builder, so
     * they keep their field defaults.
     */
    public OriginalVideoClip(Builder builder) {
        file = builder.file;
        type = builder.type;
        imageExtType = builder.imageExtType;
        innerStart = builder.innerStart;
        innerEnd = builder.innerEnd;
        origDuration = builder.origDuration;
        order = builder.order;
        isCurve = builder.isCurve;
        curveSpeed = builder.curveSpeed;
        autoAdjustTime = builder.autoAdjustTime;
        isOverlayOrder =builder.isOverlayOrder;
        hasBgMusic = builder.hasBgMusic;
        overlayRect = builder.overlayRect;
    }

    /**
     * The defaults mirror those of OriginalVideoClip. Only file, type, imageExtType and the inner
     * span have fluent setters; the other public fields are assigned directly before build().
     */
    public static class Builder {
        public String file;
        public int type = 0;
        public int imageExtType = 0;
        public int innerStart = 0;
        public int innerEnd = -1;
        public int origDuration = -1;
        public int order = 0;
        public boolean isCurve;
        public String curveSpeed;
        public boolean autoAdjustTime = true;
        public boolean isOverlayOrder = false;
        public boolean hasBgMusic = true;
        public EditorStruct.OverlayRect overlayRect = new EditorStruct.OverlayRect(0.0f, 0.0f, 1.0f, 1.0f);

        public Builder(String file) {
            this.file = file;
        }

        public Builder clipType(@MusesEnum.VideoType int type) {
            this.type = type;
            return this;
        }

        public Builder imageExtType(@MusesEnum.ImageExtType int imageExtType) {
            this.imageExtType = imageExtType;
            return this;
        }

        /**
         * The order of the two values is not checked. Passing -1 as inner_end keeps the same
         * default as an untouched builder.
         */
        public Builder setInnerSpan(int inner_start, int inner_end) {
            this.innerStart = inner_start;
            this.innerEnd = inner_end;
            return this;
        }

        public OriginalVideoClip build() {
            return new OriginalVideoClip(this);
        }
    }
}
