/*
 * Plain data models for a video editing project, mapped to JSON keys with Gson's SerializedName:
 * transitions, music, subtitles, overlays, filters, voice effects, speed and timeline ranges. Most
 * classes have a copy constructor that duplicates the editable settings, and those extending
 * InternalModel.InternalInfo also have copyWithInternalInfo, which runs the copy constructor and
 * then adds the inherited internal id, internal order and, for most, the timeline start and end.
 * The copy constructors differ in which fields they take and in whether nested objects are rebuilt
 * or shared, so each is described where it is defined.
 */
package com.iqiyi.muses.model;

import android.util.Pair;

import com.iqiyi.muses.data.template.TextAnimation;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditorStruct {

    /**
     * Wraps a HashMap from an Integer key to a Pair of Integers; both constructors create a fresh
     * map owned by this object.
     */
    public static class ClipLayerInfo {
        public HashMap<Integer, Pair<Integer, Integer>> layerClipMap;

        public ClipLayerInfo() {
            this.layerClipMap = new HashMap<>();
        }

        /**
         * Copies the entries into a new HashMap, so later puts on either map don't affect the
         * other; the immutable Pair values themselves are shared.
         */
        public ClipLayerInfo(Map<Integer, Pair<Integer, Integer>> map) {
            this.layerClipMap = new HashMap<>(map);
        }
    }

    /**
     * A TransitionInfo whose type is set to 12 by both of its constructors and which adds a
     * transition_path value.
     */
    public static class ExternalTransitionInfo extends TransitionInfo {
        @SerializedName("transition_path")
        public String transitionPath;

        /**
         * Sets the source through TransitionInfo and then fixes type at 12, replacing the default
         * of 3.
         */
        public ExternalTransitionInfo(@MusesEnum.TransitionSource int source) {
            super(source);
            this.type = 12;
        }

        /**
         * super copies the fields of transitionInfo, including its type, and then type is forced
         * back to 12.
         */
        public ExternalTransitionInfo(TransitionInfo transitionInfo) {
            super(transitionInfo);
            this.type = 12;
        }

        @Override // com.iqiyi.muses.model.EditorStruct.TransitionInfo
        public TransitionInfo copyWithInternalInfo() {
            // The cast holds because the base method builds an ExternalTransitionInfo whenever
            // type is 12; if type on this object has been changed to anything else, the base
            // returns a plain TransitionInfo and the cast throws ClassCastException.
            ExternalTransitionInfo externalTransitionInfo = (ExternalTransitionInfo) super.copyWithInternalInfo();
            // The copy constructor chain doesn't touch transitionPath, so it is copied here.
            externalTransitionInfo.transitionPath = this.transitionPath;
            return externalTransitionInfo;
        }
    }

    /**
     * Transition settings with defaults such as type 3 and duration 500; type 12 marks the
     * external variant that copyWithInternalInfo reproduces as ExternalTransitionInfo.
     */
    public static class TransitionInfo extends InternalModel.InternalInfo implements MusesResource {
        @SerializedName("from_old_template")
        public boolean fromOldTemplate = false;
        @SerializedName("type")
        public int type = 3;
        @SerializedName("source")
        public int source = 0;
        @SerializedName("direction")
        public int direction = 0;
        @SerializedName("duration")
        public int duration = 500;
        @SerializedName("images")
        public String[] images;
        @SerializedName("is_overlap")
        public boolean isOverlap = false;
        @SerializedName("order")
        public int order = 0;
        @SerializedName("orientation")
        public int orientation = 0;
        @SerializedName("shape_type")
        public int shapeType = 0;
        @SerializedName("lip_count")
        public int lipCount = 20;
        @SerializedName("gear_count")
        public int gearCount = 1;
        @SerializedName("clockwise")
        public int clockWise = 1;
        @SerializedName("mask_path")
        public String maskPath = "";
        @SerializedName("font_path")
        public String fontPath = "";
        @SerializedName("text")
        public String text = "";
        @SerializedName("scale_from_x")
        public float scaleFromX = 0.0f;
        @SerializedName("scale_from_y")
        public float scaleFromY = 0.0f;
        @SerializedName("scale_to_x")
        public float scaleToX = 0.0f;
        @SerializedName("scale_to_y")
        public float scaleToY = 0.0f;
        /**
         * Only copyWithInternalInfo carries this over, into a new array of the same length.
         */
        @SerializedName("extra_internal_ids")
        public int[] extraInternalIds;
        /**
         * Gson applies these Expose flags only when built with
         * excludeFieldsWithoutExposeAnnotation; without that, the field is handled like the rest.
         */
        @Expose(deserialize = false, serialize = false)
        public boolean fromNewTemplate = false;
        @SerializedName("muses_res_id")
        public String musesResId;

        /**
         * Only source is taken; type stays 3 and duration 500 until changed.
         */
        public TransitionInfo(@MusesEnum.TransitionSource int source) {
            this.source = source;
        }

        /**
         * Picks the runtime class from type rather than from this object's class, so a plain
         * TransitionInfo with type 12 comes back as an ExternalTransitionInfo with a null path.
         */
        public TransitionInfo copyWithInternalInfo() {
            TransitionInfo transitionInfo;
            if (this.type == 12) {
                transitionInfo = new ExternalTransitionInfo(this);
            } else {
                transitionInfo = new TransitionInfo(this);
            }
            transitionInfo.internalId = this.internalId;
            transitionInfo.internalOrder = this.internalOrder;
            // A null extraInternalIds stays null in the copy; otherwise each element is copied, so
            // the two arrays never alias.
            if (this.extraInternalIds != null) {
                transitionInfo.extraInternalIds = new int[this.extraInternalIds.length];
                for (int i = 0; i < this.extraInternalIds.length; i++) {
                    transitionInfo.extraInternalIds[i] = this.extraInternalIds[i];
                }
            }
            transitionInfo.timelineStart = this.timelineStart;
            transitionInfo.timelineEnd = this.timelineEnd;
            return transitionInfo;
        }

        /**
         * Returns musesResId as is, which may be null when no resource id was set or read.
         */
        @Override // com.iqiyi.muses.model.MusesResource
        public String getResId() {
            return this.musesResId;
        }

        /**
         * A null argument leaves every field at its declared default, with source 0. Otherwise
         * settings are copied, but the images array is shared with the source, so changing an
         * element of one changes the other.
         */
        public TransitionInfo(TransitionInfo transitionInfo) {
            if (transitionInfo != null) {
                this.type = transitionInfo.type;
                this.source = transitionInfo.source;
                this.direction = transitionInfo.direction;
                this.duration = transitionInfo.duration;
                this.images = transitionInfo.images;
                this.order = transitionInfo.order;
                this.orientation = transitionInfo.orientation;
                this.shapeType = transitionInfo.shapeType;
                this.lipCount = transitionInfo.lipCount;
                this.gearCount = transitionInfo.gearCount;
                this.clockWise = transitionInfo.clockWise;
                this.maskPath = transitionInfo.maskPath;
                this.fontPath = transitionInfo.fontPath;
                this.text = transitionInfo.text;
                this.scaleFromX = transitionInfo.scaleFromX;
                this.scaleFromY = transitionInfo.scaleFromY;
                this.scaleToX = transitionInfo.scaleToX;
                this.scaleToY = transitionInfo.scaleToY;
                this.fromOldTemplate = transitionInfo.fromOldTemplate;
                this.musesResId = transitionInfo.musesResId;
            }
        }
    }

    /**
     * Music clip settings whose copies come from the copy constructor plus copyWithInternalInfo;
     * volume starts at 50, speed at 1.0 and innerEnd at -1.
     */
    public static class MusicInfo extends InternalModel.InternalInfo implements MusesResource {
        @SerializedName("file")
        public String file;
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public int identify = 0;
        @SerializedName("order")
        public int order = 0;
        @SerializedName("volume")
        public int volume = 50;
        @SerializedName("inner_start")
        public int innerStart = 0;
        @SerializedName("inner_end")
        public int innerEnd = -1;
        @SerializedName("duration")
        public int duration = 0;
        @SerializedName("speed")
        public float speed = 1.0f;
        @SerializedName("is_loop")
        public boolean isLoop = false;
        @SerializedName("source")
        public int source = 0;
        @SerializedName("muses_res_id")
        public String musesResId;

        /**
         * Only the source is set; every other field keeps its declared default.
         */
        public MusicInfo(@MusesEnum.MusicSource int source) {
            this.source = source;
        }

        /**
         * The copy constructor already brings the timeline range; only internalId and
         * internalOrder are added here.
         */
        public MusicInfo copyWithInternalInfo() {
            MusicInfo musicInfo = new MusicInfo(this);
            musicInfo.internalId = this.internalId;
            musicInfo.internalOrder = this.internalOrder;
            return musicInfo;
        }

        @Override // com.iqiyi.muses.model.MusesResource
        public String getResId() {
            return this.musesResId;
        }

        /**
         * Throws NullPointerException on a null argument. Copies playback settings and the
         * timeline range, but not the internal id or order.
         */
        public MusicInfo(MusicInfo musicInfo) {
            this.source = musicInfo.source;
            this.file = musicInfo.file;
            this.name = musicInfo.name;
            this.volume = musicInfo.volume;
            this.identify = musicInfo.identify;
            this.order = musicInfo.order;
            this.innerStart = musicInfo.innerStart;
            this.innerEnd = musicInfo.innerEnd;
            this.duration = musicInfo.duration;
            this.speed = musicInfo.speed;
            this.timelineStart = musicInfo.timelineStart;
            this.timelineEnd = musicInfo.timelineEnd;
            this.musesResId = musicInfo.musesResId;
        }
    }

    /**
     * A start and end value; end defaults to -1 while start defaults to 0.
     */
    public static class TimelineRange {
        @SerializedName("start")
        public int start = 0;
        @SerializedName("end")
        public int end = -1;

        public TimelineRange() {
        }

        /**
         * Copies both values; a null argument throws NullPointerException.
         */
        public TimelineRange(TimelineRange timelineRange) {
            this.start = timelineRange.start;
            this.end = timelineRange.end;
        }

        public TimelineRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Voice change settings, copied without any of the inherited internal fields.
     */
    public static class VoiceEffect extends InternalModel.InternalInfo {
        @SerializedName("id")
        public int id;
        @SerializedName("change_type")
        public int changeType = 0;
        @SerializedName("effect_type")
        public int effectType = 0;

        public VoiceEffect() {
        }

        /**
         * Copies only id, effectType and changeType; the inherited internal fields keep their
         * defaults, and a null argument throws NullPointerException.
         */
        public VoiceEffect(VoiceEffect voiceEffect) {
            this.id = voiceEffect.id;
            this.effectType = voiceEffect.effectType;
            this.changeType = voiceEffect.changeType;
        }
    }

    /**
     * Subtitle text and styling; the boxed Float and Integer fields can hold null, which the
     * primitive ones cannot, and the fields marked Deprecated are still read and written by Gson.
     */
    public static class SubtitleInfo extends InternalModel.InternalInfo implements MusesResource {
        @SerializedName("align")
        public int align = -1;
        @Deprecated
        @SerializedName("alpha")
        public float alpha;
        @SerializedName("background_color")
        public String backgroundColor;
        @SerializedName("font_path")
        public String fontPath;
        @Deprecated
        @SerializedName("has_shadow")
        public boolean hasShadow;
        @Deprecated
        @SerializedName("has_underline")
        public boolean hasUnderLine;
        @SerializedName("leading")
        public Float leading;
        @SerializedName("muses_res_font_effect_id")
        public String musesResFontEffectId;
        @SerializedName("muses_res_font_id")
        public String musesResFontId;
        @SerializedName("outline_color1")
        public String outlineColor1;
        @SerializedName("outline_layers")
        public Integer outlineLayers;
        @SerializedName("outline_width1")
        public Integer outlineWidth1;
        @SerializedName("property")
        public String property;
        @SerializedName("rotation")
        public Float rotation;
        @SerializedName("shadow_color")
        public String shadowColor;
        @SerializedName("shadow_x")
        public Float shadowX;
        @SerializedName("shadow_y")
        public Float shadowY;
        @SerializedName("text_animation")
        public TextAnimation animation;
        @SerializedName("rect")
        @Deprecated
        public OverlayRect rect;
        @Deprecated
        @SerializedName("font_name")
        public String fontName;
        @Deprecated
        @SerializedName("font_size")
        public float fontSize;
        @Deprecated
        @SerializedName("letter_spacing")
        public float letterSpacing;
        @Deprecated
        @SerializedName("text_image")
        public String textImage;
        @SerializedName("id")
        public int id = 0;
        @SerializedName("order")
        public int order = 0;
        @SerializedName("text")
        public String text;
        /**
         * Defaults to -1, as does videoOrder in OverlayInfo and FilterInfo.
         */
        @SerializedName("video_order")
        public int videoOrder = -1;
        @SerializedName("style_mode")
        @MusesEnum.FontStyleMode
        public int styleMode = 0;
        @SerializedName("x_pos")
        public Float x_pos;
        @SerializedName("y_pos")
        public Float y_pos;
        @SerializedName("scale")
        public Float scale;
        @SerializedName("tracking")
        public Float tracking;
        @SerializedName("style_path")
        public String stylePath;
        @SerializedName("text_color")
        public String textColor;

        public SubtitleInfo() {
        }

        /**
         * Adds internalId, internalOrder and the timeline range on top of the copy constructor,
         * which copies none of them.
         */
        public SubtitleInfo copyWithInternalInfo() {
            SubtitleInfo subtitleInfo = new SubtitleInfo(this);
            subtitleInfo.internalId = this.internalId;
            subtitleInfo.internalOrder = this.internalOrder;
            subtitleInfo.timelineStart = this.timelineStart;
            subtitleInfo.timelineEnd = this.timelineEnd;
            return subtitleInfo;
        }

        @Override // com.iqiyi.muses.model.MusesResource
        public String getResId() {
            // Reports the font effect id as the resource id; musesResFontId is not returned here.
            return this.musesResFontEffectId;
        }

        /**
         * Throws NullPointerException when subtitleInfo is null; fields are copied by value or
         * reference, except rect and animation, which are rebuilt.
         */
        public SubtitleInfo(SubtitleInfo subtitleInfo) {
            // Builds a new OverlayRect from the source's rect, so the copy owns its rect; the
            // OverlayRect copy constructor dereferences its argument, so a null rect throws
            // NullPointerException.
            this.rect = new OverlayRect(subtitleInfo.rect);
            this.textImage = subtitleInfo.textImage;
            this.order = subtitleInfo.order;
            this.id = subtitleInfo.id;
            this.fontName = subtitleInfo.fontName;
            this.fontSize = subtitleInfo.fontSize;
            this.fontPath = subtitleInfo.fontPath;
            this.textColor = subtitleInfo.textColor;
            this.backgroundColor = subtitleInfo.backgroundColor;
            this.hasShadow = subtitleInfo.hasShadow;
            this.hasUnderLine = subtitleInfo.hasUnderLine;
            this.text = subtitleInfo.text;
            this.x_pos = subtitleInfo.x_pos;
            this.y_pos = subtitleInfo.y_pos;
            this.scale = subtitleInfo.scale;
            this.rotation = subtitleInfo.rotation;
            this.tracking = subtitleInfo.tracking;
            this.leading = subtitleInfo.leading;
            this.align = subtitleInfo.align;
            this.outlineLayers = subtitleInfo.outlineLayers;
            this.outlineWidth1 = subtitleInfo.outlineWidth1;
            this.outlineColor1 = subtitleInfo.outlineColor1;
            this.shadowX = subtitleInfo.shadowX;
            this.shadowY = subtitleInfo.shadowY;
            this.shadowColor = subtitleInfo.shadowColor;
            this.videoOrder = subtitleInfo.videoOrder;
            this.stylePath = subtitleInfo.stylePath;
            this.styleMode = subtitleInfo.styleMode;
            // The animation is also rebuilt through its own copy constructor rather than shared.
            this.animation = new TextAnimation(subtitleInfo.animation);
            this.property = subtitleInfo.property;
            this.musesResFontEffectId = subtitleInfo.musesResFontEffectId;
            this.musesResFontId = subtitleInfo.musesResFontId;
        }
    }

    /**
     * An overlay's source, placement rect, rotation and playback flags; rect starts as (0, 0, 1,
     * 1) from OverlayRect's no-argument constructor.
     */
    public static class OverlayInfo extends InternalModel.InternalInfo implements MusesResource {
        @SerializedName("image_path")
        public String imagePath;
        @SerializedName("source_type")
        public int sourceType;
        @SerializedName("id")
        public int identify;
        @SerializedName("rect")
        public OverlayRect rect = new OverlayRect();
        @SerializedName("rotation")
        public float rotation = 0.0f;
        @SerializedName("order")
        public int order = 0;
        @SerializedName("fps")
        public int fps;
        @SerializedName("video_order")
        public int videoOrder = -1;
        @SerializedName("play_mode")
        public int playMode = 0;
        @SerializedName("load_textures_at_once")
        public boolean loadAtOnce = true;
        @SerializedName("muses_res_id")
        public String musesResId;

        /**
         * Only sourceType is set; rect, loadAtOnce and videoOrder keep their defaults.
         */
        public OverlayInfo(@MusesEnum.OverlaySourceType int sourceType) {
            this.sourceType = sourceType;
        }

        /**
         * The copy constructor copies no internal or timeline fields, so all four are added here.
         */
        public OverlayInfo copyWithInternalInfo() {
            OverlayInfo overlayInfo = new OverlayInfo(this);
            overlayInfo.internalId = this.internalId;
            overlayInfo.internalOrder = this.internalOrder;
            overlayInfo.timelineStart = this.timelineStart;
            overlayInfo.timelineEnd = this.timelineEnd;
            return overlayInfo;
        }

        @Override // com.iqiyi.muses.model.MusesResource
        public String getResId() {
            return this.musesResId;
        }

        public OverlayInfo(OverlayInfo overlayInfo) {
            this.imagePath = overlayInfo.imagePath;
            this.sourceType = overlayInfo.sourceType;
            this.identify = overlayInfo.identify;
            // Rebuilds the rect from its four values so the copy never shares it; a null rect on
            // the source throws NullPointerException.
            this.rect = new OverlayRect(overlayInfo.rect.x, overlayInfo.rect.y, overlayInfo.rect.width, overlayInfo.rect.height);
            this.rotation = overlayInfo.rotation;
            this.fps = overlayInfo.fps;
            this.videoOrder = overlayInfo.videoOrder;
            this.musesResId = overlayInfo.musesResId;
            this.playMode = overlayInfo.playMode;
            this.loadAtOnce = overlayInfo.loadAtOnce;
        }
    }

    public static class FilterInfo extends InternalModel.InternalInfo implements MusesResource {
        @SerializedName("id")
        public int identify;
        @SerializedName("filter_path")
        public String filterPath;
        @SerializedName("filter_name")
        public String filterName;
        @SerializedName("property")
        public String property;
        @SerializedName("muses_res_id")
        public String musesResId;
        @SerializedName("filter_type")
        public int filterType = 0;
        /**
         * Has no SerializedName, so Gson uses the field name fromOldTemplate as its key unless a
         * naming policy changes it.
         */
        public boolean fromOldTemplate = false;
        @SerializedName("intensity")
        public float intensity = 100.0f;
        @SerializedName("video_order")
        public int videoOrder = -1;
        @SerializedName("apply_target_type")
        @MusesEnum.EffectApplyTargetType
        public int applyTargetType = 2;
        @SerializedName("video_material_id")
        public int videoMaterialId = -1;
        @SerializedName("filter_order")
        public int filterOrder = 0;

        /**
         * Only filterType is set; intensity stays 100.0 and applyTargetType 2.
         */
        public FilterInfo(@MusesEnum.FilterType int filterType) {
            this.filterType = filterType;
        }

        /**
         * The copy constructor already sets the timeline range and internalOrder; internalId is
         * the one field this adds, and the other three are set again to the same values.
         */
        public FilterInfo copyWithInternalInfo() {
            FilterInfo filterInfo = new FilterInfo(this);
            filterInfo.internalId = this.internalId;
            filterInfo.internalOrder = this.internalOrder;
            filterInfo.timelineStart = this.timelineStart;
            filterInfo.timelineEnd = this.timelineEnd;
            return filterInfo;
        }

        @Override // com.iqiyi.muses.model.MusesResource
        public String getResId() {
            return this.musesResId;
        }

        /**
         * Carries the timeline range and internalOrder along with the filter settings, but not
         * internalId; a null argument throws NullPointerException.
         */
        public FilterInfo(FilterInfo filterInfo) {
            this.identify = filterInfo.identify;
            this.filterPath = filterInfo.filterPath;
            this.filterType = filterInfo.filterType;
            this.filterName = filterInfo.filterName;
            this.videoOrder = filterInfo.videoOrder;
            this.videoMaterialId = filterInfo.videoMaterialId;
            this.filterOrder = filterInfo.filterOrder;
            this.intensity = filterInfo.intensity;
            this.timelineStart = filterInfo.timelineStart;
            this.timelineEnd = filterInfo.timelineEnd;
            this.internalOrder = filterInfo.internalOrder;
            this.property = filterInfo.property;
            this.musesResId = filterInfo.musesResId;
        }
    }

    public static class SpeedInfo {
        @SerializedName("speed")
        public float speed = 1.0f;
        @SerializedName("audio_change")
        public boolean audioChange = true;
        @SerializedName("is_curve")
        public boolean isCurve = false;
        @SerializedName("curve_speed")
        public String curveSpeed;

        public SpeedInfo() {
        }

        /**
         * Sets all four fields at once; the shorter constructors leave the rest at their defaults.
         */
        public SpeedInfo(float speed, boolean audioChange, boolean isCurve, String curveSpeed) {
            this.speed = speed;
            this.audioChange = audioChange;
            this.isCurve = isCurve;
            this.curveSpeed = curveSpeed;
        }

        /**
         * Leaves isCurve false and curveSpeed null.
         */
        public SpeedInfo(float speed, boolean audioChange) {
            this.speed = speed;
            this.audioChange = audioChange;
        }

        /**
         * Leaves speed at 1.0 and audioChange true, so only the curve fields differ from the
         * defaults.
         */
        public SpeedInfo(boolean isCurve, String curveSpeed) {
            this.isCurve = isCurve;
            this.curveSpeed = curveSpeed;
        }

        /**
         * Copies all four fields; a null argument throws NullPointerException.
         */
        public SpeedInfo(SpeedInfo speedInfo) {
            this.speed = speedInfo.speed;
            this.audioChange = speedInfo.audioChange;
            this.curveSpeed = speedInfo.curveSpeed;
            this.isCurve = speedInfo.isCurve;
        }
    }

    /**
     * Rectangle of float position and size; the no-argument constructor gives (0, 0) with width
     * and height 1.
     */
    public static class OverlayRect {
        @SerializedName("x")
        public float x;
        @SerializedName("y")
        public float y;
        @SerializedName("width")
        public float width;
        @SerializedName("height")
        public float height;

        public OverlayRect() {
            this.x = 0.0f;
            this.y = 0.0f;
            this.width = 1.0f;
            this.height = 1.0f;
        }

        public OverlayRect(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        /**
         * A null argument throws NullPointerException, which is why the SubtitleInfo copy needs a
         * non-null rect.
         */
        public OverlayRect(OverlayRect overlayRect) {
            this.x = overlayRect.x;
            this.y = overlayRect.y;
            this.width = overlayRect.width;
            this.height = overlayRect.height;
        }
    }
}
