/*
 * Gson-mapped data model for an edit template, rooted at MuseTemplate. A template holds typed
 * resource lists (videos, audios, effects, texts and so on), tracks of Segment items placed on a
 * timeline, and canvas and mute settings. Each resource bean reports a fixed type code through
 * getResourceType, and those that implement MusesResource expose an id through getResId. Copy
 * constructors and copy methods make partial deep copies field by field, while MuseTemplate.clone
 * copies everything Gson can serialize by writing the template to JSON and parsing it back. Gson
 * runs each bean's no-arg constructor, so field initializers and constructor defaults stay in
 * place for keys the JSON omits.
 */
package com.iqiyi.muses.data.template;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.iqiyi.muses.data.adapter.EffectAdapter;
import com.iqiyi.muses.model.MusesEnum;
import com.iqiyi.muses.model.MusesResource;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import app.helpers.Helpers;

/**
 * Only a holder for static nested bean classes; it has no state of its own.
 */
public class MuseTemplateBean {
    public static class MutableResource {
        @SerializedName("id")
        public String id;
    }

    public static class AISource implements Serializable {
        @SerializedName("index")
        public int index;
        @SerializedName("id")
        public String id;
    }

    /**
     * Both ids default to -1, and because Gson uses the no-arg constructor, a JSON object that
     * lacks them parses with -1 rather than 0; next links to another info of the same kind.
     */
    public static class ResInternalInfo {
        @SerializedName("next")
        public ResInternalInfo next;

        @SerializedName("internal_order")
        public int internalOrder = -1;
        @SerializedName("internal_id")
        public int internalId = -1;

        public ResInternalInfo() {
        }

        /**
         * Copies only the two ids, so the copy's next is null; src must be non-null.
         */
        public ResInternalInfo(ResInternalInfo src) {
            this.internalId = src.internalId;
            this.internalOrder = src.internalOrder;
        }
    }

    /**
     * Subclasses return fixed type codes from getResourceType: Audio 0, Video 1, Text 2,
     * Transition 3, Effect 4, Canvases 5, Sticker 6, Tag 7, TemplateAI 8.
     */
    public static abstract class BaseResource implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("type")
        public String type;


        public abstract int getResourceType();
    }

    public static class Canvases extends BaseResource {
        @Override
        public int getResourceType() {
            return 5;
        }

        @SerializedName("path")
        public String path;
        @SerializedName("color")
        public String color;
        @SerializedName("blur")
        public float blur;
    }

    /**
     * getResId returns musesResId, not musicId or id.
     */
    public static class Audio extends BaseResource implements MusesResource {
        @SerializedName("path")
        public String path;

        @SerializedName("muses_res_id")
        public String musesResId;

        @SerializedName("music_id")
        public String musicId;

        @SerializedName("duration")
        public int duration;

        @SerializedName("name")
        public String name;
        @SerializedName("waveform")
        public List<Double> waveform;

        /**
         * Stays 0 when the JSON has no source key.
         */
        @SerializedName("source")
        public int source = 0;

        @Override
        public int getResourceType() {
            return 0;
        }

        @Override
        public String getResId() {
            return musesResId;
        }
    }

    public static class Transition extends BaseResource implements MusesResource {
        @Override
        public String getResId() {
            return musesResId;
        }

        @SerializedName("duration")
        public int duration;

        @SerializedName("path")
        public String path;

        @SerializedName("name")
        public String name;

        @Deprecated
        @SerializedName("direction")
        public int direction;

        @SerializedName("is_overlap")
        public boolean isOverlap;

        @SerializedName("effect_id")
        public String effectId;

        @SerializedName("muses_res_id")
        public String musesResId;

        @Override
        public int getResourceType() {
            return 3;
        }
    }

    public static class TemplateAI extends BaseResource {
        @SerializedName("source")
        public List<AISource> sources;

        @SerializedName("feature")
        public String feature;

        @SerializedName("api_mode")
        public String apiMode;

        @SerializedName("path")
        public String path;

        @Override
        public int getResourceType() {
            return 8;
        }
    }

    public static class Tag extends BaseResource {
        @Override
        public int getResourceType() {
            return 7;
        }
    }

    /**
     * Defaults of 0 size and play mode, and loadAtOnce true, hold whenever the JSON omits those
     * keys.
     */
    public static class Sticker extends BaseResource implements MusesResource {
        @Override
        public String getResId() {
            return musesResId;
        }

        @SerializedName("width")
        public int width = 0;
        @SerializedName("height")
        public int height = 0;
        @SerializedName("play_mode")
        public int playMode = 0;
        @SerializedName("path")
        public String path;
        @SerializedName("load_textures_at_once")
        public boolean loadAtOnce = true;

        @SerializedName("muses_res_id")
        public String musesResId;
        @SerializedName("source_type")
        public int sourceType;

        @Override
        public int getResourceType() {
            return 6;
        }

    }

    /**
     * Gson reads and writes this type through EffectAdapter instead of its default reflective
     * mapping, so the SerializedName keys below take effect only as far as that adapter uses them.
     */
    @JsonAdapter(EffectAdapter.class)
    public static class Effect extends BaseResource implements MusesResource {
        @Override
        public String getResId() {
            // Only filter, effect_filter and image_effect expose musesResId; every other type
            // gives null. type must be non-null here, since equals is called on it.
            if (type.equals("filter") || type.equals("effect_filter") || type.equals("image_effect")) {
                return musesResId;
            } else {
                return null;
            }
        }

        @SerializedName("value")
        public double value;

        @SerializedName("path")
        public String path;

        @SerializedName("name")
        public String name;

        @Deprecated
        @SerializedName("track_orders")
        public ArrayList<TrackOrder> trackOrders;

        public static class TrackOrder implements Serializable {
            @SerializedName("track_order")
            public String trackOrder;

            @SerializedName("x")
            public float x;

            @SerializedName("y")
            public float y;

            @SerializedName("width")
            public float width;

            @SerializedName("height")
            public float height;
        }

        @SerializedName("change_type")
        public int changeType;

        @SerializedName("effect_type")
        public int effectType;

        @SerializedName("effect_id")
        public String effectId;

        @SerializedName("muses_res_id")
        public String musesResId;

        @SerializedName("outer_id")
        public int outerId;

        @SerializedName("apply_order")
        public int applyOrder;

        /**
         * Starts as an empty string rather than null.
         */
        @SerializedName("property")
        public String property = "";

        // 处理特效、动态贴图属性的信息
        @SerializedName("property_extra_res")
        public List<PropertyExtraRes> propertyExtraRes;

        @SerializedName("apply_target_type")
        @MusesEnum.EffectApplyTargetType
        public int applyTargetType = 2;

        /**
         * Copies every field except trackOrders, which stays null in the copy. propertyExtraRes
         * gets its own list, but the PropertyExtraRes objects in it are shared with this effect,
         * so editing one entry changes both.
         */
        public Effect copy() {
            Effect effect = new Effect();
            effect.id = this.id;
            effect.type = this.type;
            effect.effectId = this.effectId;
            effect.effectType = this.effectType;
            effect.changeType = this.changeType;
            effect.value = this.value;
            effect.path = this.path;
            effect.name = this.name;
            effect.outerId = this.outerId;
            effect.property = this.property;
            if (this.propertyExtraRes != null) {
                effect.propertyExtraRes = new ArrayList<>(this.propertyExtraRes);
            }
            effect.applyOrder = this.applyOrder;
            effect.applyTargetType = applyTargetType;
            effect.musesResId = musesResId;
            return effect;
        }


        @Override
        public int getResourceType() {
            return 4;
        }
    }

    public static class PropertyExtraRes {
        @SerializedName("value")
        public String value;
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
    }


    /**
     * Defaults that survive a JSON without the key: fps 30, bitDepth 8, hasBgMusic true, isCrop
     * true, imageExtType 0.
     */
    public static class Video extends BaseResource {
        @SerializedName("reverse_path")
        public String reversePath;

        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        @SerializedName("duration")
        public int duration;

        @SerializedName("path")
        public String path;

        @SerializedName("mutable")
        public boolean mutable;

        @SerializedName("thumbnail")
        public String thumbnail;

        @SerializedName("item_type")
        @MusesEnum.VideoItemType
        public int itemType;

        @SerializedName("image_ext_type")
        @MusesEnum.ImageExtType
        public int imageExtType = 0;

        @SerializedName("is_loop")
        public boolean isLoop;

        @SerializedName("is_yun_video")
        public boolean isYunVideo;

        @SerializedName("has_bgm")
        public boolean hasBgMusic = true;

        @SerializedName("crop")
        public Crop crop;

        @SerializedName("fps")
        public int fps = 30;

        @SerializedName("video_length")
        public int videoLength;

        // 自定义入点
        @SerializedName("custom_inner_start")
        public int customInnerStart;

        // 位深度
        @SerializedName("bit_depth")
        public int bitDepth = 8;

        @SerializedName("remote_api")
        public String remoteApi;
        @SerializedName("remote_key")
        public String remoteKey;
        @SerializedName("remote_param")
        public String remoteParam;
        @SerializedName("remote_videos")
        public List<Video> remoteVideos;

        // 自定义外链视频
        @SerializedName("external_resources")
        public List<AlbumTemplateBean.ExternalRemoteResources> externalResources;
        @SerializedName("external_params")
        public List<AlbumTemplateBean.ExternalRemoteParams> externalRemoteParams;
        @SerializedName("external_remote_api")
        public String externalRemoteApi;

        // 是否参与裁剪等流程，默认是true
        @SerializedName("is_crop")
        public boolean isCrop = true;

        /**
         * crop is copied deeply through the Crop copy constructor; remoteVideos gets a new list
         * whose Video objects are shared. externalResources, externalRemoteParams and
         * externalRemoteApi are not copied and stay null in the result.
         */
        public Video copy() {
            Video video = new Video();
            video.id = id;
            video.type = type;
            video.reversePath = reversePath;
            video.width = width;
            video.height = height;
            video.path = path;
            video.duration = duration;
            video.mutable = mutable;
            video.thumbnail = thumbnail;
            video.itemType = itemType;
            video.imageExtType = imageExtType;
            video.fps = fps;
            video.isLoop = isLoop;
            if (crop != null) {
                video.crop = new Crop(crop);
            }
            video.isYunVideo = isYunVideo;
            video.hasBgMusic = hasBgMusic;
            video.videoLength = videoLength;
            video.customInnerStart = customInnerStart;
            video.bitDepth = bitDepth;
            video.remoteApi = remoteApi;
            video.remoteKey = remoteKey;
            video.remoteParam = remoteParam;
            if (remoteVideos != null) {
                video.remoteVideos = new ArrayList<>(remoteVideos);
            }
            video.isCrop = isCrop;
            return video;
        }

        @Override
        public int getResourceType() {
            return 1;
        }
    }

    /**
     * Defaults are left and top 0, right and bottom 1, scale 1 and angle 0, which is what a crop
     * parsed from JSON without those keys holds.
     */
    public static class Crop implements Serializable {
        @SerializedName("scale_ratio")
        public float mScaleRatio = 1;

        @SerializedName("translation_x")
        public float mTranslationX;
        @SerializedName("translation_y")
        public float mTranslationY;

        @SerializedName("angle")
        public float mAngle = 0.0f;

        @SerializedName("left")
        public float left;
        @SerializedName("right")
        public float right = 1;
        @SerializedName("top")
        public float top;
        @SerializedName("bottom")
        public float bottom = 1;

        @SerializedName("inner_start")
        public int innerStart;
        @SerializedName("inner_end")
        public int innerEnd;

        public Crop() {
        }

        /**
         * Floats compare with a tolerance of 0.0001: a scale of 1.00005 equals 1.0, but 1.0002
         * does not. right, bottom and innerEnd are left out, so two crops that differ only in
         * those fields are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Crop)) {
                return false;
            }
            Crop in = (Crop) obj;
            return Math.abs(mScaleRatio - in.mScaleRatio) < 0.0001 && Math.abs(mTranslationX - in.mTranslationX) < 0.0001 &&
                    Math.abs(mTranslationY - in.mTranslationY) < 0.0001 && Math.abs(left - in.left) < 0.0001 &&
                    Math.abs(top - in.top) < 0.0001 && Math.abs(mAngle - in.mAngle) < 0.0001 && innerStart == in.innerStart;
        }

        /**
         * A null src leaves all the field defaults in place.
         */
        public Crop(Crop src) {
            if (src != null) {
                this.mScaleRatio = src.mScaleRatio;
                this.mTranslationX = src.mTranslationX;
                this.mTranslationY = src.mTranslationY;
                this.mAngle = src.mAngle;
                this.left = src.left;
                this.right = src.right;
                this.top = src.top;
                this.bottom = src.bottom;
                this.innerStart = src.innerStart;
                this.innerEnd = src.innerEnd;
            }
        }
    }

    /**
     * The boxed Float and Integer fields stay null when the JSON omits them, so a missing value
     * can be told apart from an explicit 0.
     */
    public static class Text extends BaseResource implements MusesResource {
        @SerializedName("scale")
        public Float scale;
        @SerializedName("position_x")
        public Float positionX;
        @SerializedName("position_y")
        public Float positionY;
        @SerializedName("rotation")
        public Float rotation;
        @SerializedName("content")
        public String content;
        @SerializedName("leading")
        public Float leading;
        @SerializedName("tracking")
        public Float tracking;
        @SerializedName("shadow_x")
        public Float shadowX;
        @SerializedName("shadow_y")
        public Float shadowY;
        @SerializedName("font_path")
        public String fontPath;
        @SerializedName("style_path")
        public String stylePath;
        @SerializedName("style_mode")
        @MusesEnum.FontStyleMode
        public int styleMode;
        @SerializedName("outline_layers")
        public Integer outlineLayers;
        @SerializedName("outline_width1")
        public Integer outlineWidth1;
        @SerializedName("property")
        public String property;
        @SerializedName("animation")
        public TextAnimation animation;
        @SerializedName("background_color")
        public String backgroundColor;
        @SerializedName("outline_color1")
        public String outlineColor1;
        @SerializedName("shadow_color")
        public String shadowColor;
        @Deprecated
        @SerializedName("imagePath")
        public String imagePath;
        /**
         * Default 12 holds for JSON without font_size; alpha likewise defaults to 1 and align to
         * -1.
         */
        @Deprecated
        @SerializedName("font_size")
        public float fontSize = 12;
        @Deprecated
        @SerializedName("font_name")
        public String fontName;
        @Deprecated
        @SerializedName("alpha")
        public float alpha = 1;
        @Deprecated
        @SerializedName("letter_spacing")
        public float letterSpacing;
        @Deprecated
        @SerializedName("border_width")
        public int borderWidth;
        @Deprecated
        @SerializedName("border_color")
        public String borderColor;
        @SerializedName("text_color")
        public String textColor;
        @SerializedName("align")
        public int align = -1;
        @Deprecated
        @SerializedName("style")
        public String style;
        @SerializedName("muses_res_font_id")
        public String musesResFontId;
        @SerializedName("muses_res_font_effect_id")
        public String musesResFontEffectId;

        @Override
        public int getResourceType() {
            return 2;
        }

        /**
         * Returns the font effect id; musesResFontId is not what getResId reports.
         */
        @Override
        public String getResId() {
            return musesResFontEffectId;
        }
    }

    public static class Coordinate {
        @SerializedName("x")
        public double x;
        @SerializedName("y")
        public double y;

        public Coordinate() {
        }

        public Coordinate(double x, double y) {
            this.x = x;
            this.y = y;
        }

        /**
         * src must be non-null; Clip checks for null before it calls this.
         */
        public Coordinate(Coordinate src) {
            this.x = src.x;
            this.y = src.y;
        }
    }

    /**
     * width and height default to 1; x and y default to 0.
     */
    public static class Rect {
        @SerializedName("x")
        public float x;

        @SerializedName("y")
        public float y;

        @SerializedName("width")
        public float width = 1;

        @SerializedName("height")
        public float height = 1;

        public Rect() {
        }

        /**
         * A null src gives the default rect at 0,0 with size 1 by 1.
         */
        public Rect(Rect src) {
            if (src != null) {
                this.x = src.x;
                this.y = src.y;
                this.width = src.width;
                this.height = src.height;
            }
        }
    }

    public static class Clip {
        @SerializedName("scale")
        public Coordinate scale;

        @SerializedName("position")
        public Coordinate position;

        @SerializedName("rotation")
        public double rotation;

        @SerializedName("size")
        public Coordinate size;

        /**
         * Gson runs this constructor, so a clip whose JSON lacks scale, position or size keeps
         * scale 1,1, position 0,0 and size 1,1.
         */
        public Clip() {
            scale = new Coordinate(1.0, 1.0);
            position = new Coordinate(0.0, 0.0);
            size = new Coordinate(1.0, 1.0);
        }

        /**
         * Each Coordinate is copied into a new object, and a null part of src is replaced by the
         * same default the no-arg constructor uses. src itself must be non-null.
         */
        public Clip(Clip src) {
            if (src.scale == null) {
                scale = new Coordinate(1.0, 1.0);
            } else {
                scale = new Coordinate(src.scale);
            }
            if (src.position == null) {
                position = new Coordinate(0.0, 0.0);
            } else {
                position = new Coordinate(src.position);
            }
            rotation = src.rotation;
            if (src.size == null) {
                size = new Coordinate(1.0, 1.0);
            } else {
                size = new Coordinate(src.size);
            }
        }
    }

    /**
     * Segment derives an end from start plus duration; for start 1000 and duration 500 the end is
     * 1500.
     */
    public static class TimeRange {
        @SerializedName("start")
        public int start;
        @SerializedName("duration")
        public int duration;

        public TimeRange() {
        }

        public TimeRange(TimeRange src) {
            this.start = src.start;
            this.duration = src.duration;
        }
    }

    public static class AttachInfo {
        @SerializedName("video_id")
        public String videoId;

        @SerializedName("offset")
        public int offset;

        public AttachInfo() {
        }

        /**
         * A null src gives an info with a null videoId and offset 0 instead of failing.
         */
        public AttachInfo(AttachInfo src) {
            if (src != null) {
                this.videoId = src.videoId;
                this.offset = src.offset;
            }
        }
    }

    /**
     * trackTimeRange places the segment on its track's timeline, and resTimeRange gives the start
     * and end read by getInnerStart and getInnerEnd.
     */
    public static class Segment {

        @SerializedName("id")
        public String id;

        @SerializedName("outer_id")
        public int outerId;

        @SerializedName("internal_id")
        public int internalId;

        @SerializedName("audio_internal_id")
        public int audioInternalId;

        @SerializedName("internal_order")
        public int internalOrder;

        @SerializedName("target_order")
        public int targetOrder;

        @SerializedName("target_material_id")
        public int targetMaterialId;

        @SerializedName("res_id")
        public String resId;

        @SerializedName("speed")
        public float speed;

        @SerializedName("curve_speed")
        public String curveSpeed;

        @SerializedName("audio_change")
        public boolean audioChange = false;

        @SerializedName("volume")
        public int volume;

        @SerializedName("last_nonzero_volume")
        public int lastNonzeroVolume;

        @SerializedName("track_timerange")
        public TimeRange trackTimeRange;

        @SerializedName("reverse")
        public boolean reverse;

        @SerializedName("res_timerange")
        public TimeRange resTimeRange;

        @SerializedName("clip")
        public Clip clip;

        @SerializedName("rect")
        public Rect rect;

        @SerializedName("extra_res_refs")
        public List<String> extraResRefs;

        @SerializedName("extra_internal_info")
        public Map<String, ResInternalInfo> extraResInternalInfo;

        @SerializedName("property_inputs")
        public int[] inputs;

        @SerializedName("attach_info")
        public AttachInfo attachInfo;

        @SerializedName("mutable")
        public boolean mutable;

        @SerializedName("is_curve")
        public boolean isCurve = false;

        @SerializedName("auto_adjust_time")
        public boolean autoAdjustTime = true;    // 调条时是否等比例相应调整

        /**
         * Gson runs this constructor, so a parsed segment keeps -1 for the target order, target
         * material and internal order, speed 1, and empty collections whenever the JSON omits
         * them.
         */
        public Segment() {
            targetOrder = -1;
            targetMaterialId = -1;
            internalOrder = -1;
            speed = 1;
            extraResRefs = new ArrayList<String>();
            extraResInternalInfo = new HashMap<String, ResInternalInfo>();
        }

        /**
         * When src is null this returns before any copying. The no-arg defaults are not applied
         * then, so speed is 0, orders are 0 and both collections are null; only the field
         * initializers (autoAdjustTime true, audioChange and isCurve false) hold.
         */
        public Segment(Segment src) {
            if (src == null) {
                return;
            }
            this.id = src.id;
            this.outerId = src.outerId;
            this.internalId = src.internalId;
            this.audioInternalId = src.audioInternalId;
            this.internalOrder = src.internalOrder;
            this.targetOrder = src.targetOrder;
            this.targetMaterialId = src.targetMaterialId;
            this.speed = src.speed;
            this.audioChange = src.audioChange;
            this.volume = src.volume;
            this.lastNonzeroVolume = src.lastNonzeroVolume;
            this.reverse = src.reverse;
            this.resId = src.resId;
            this.curveSpeed = src.curveSpeed;
            this.isCurve = src.isCurve;
            if (src.trackTimeRange != null) {
                this.trackTimeRange = new TimeRange(src.trackTimeRange);
            }
            // src.extraResRefs must be non-null, since the ArrayList copy constructor cannot take
            // null.
            this.extraResRefs = new ArrayList<>(src.extraResRefs);

            if (src.resTimeRange != null) {
                this.resTimeRange = new TimeRange(src.resTimeRange);
            }

            if (src.clip != null) {
                this.clip = new Clip(src.clip);
            }
            // Rect and AttachInfo copy constructors accept null, so the copy always has a rect
            // (default 1 by 1 when src has none) and a non-null attachInfo.
            this.rect = new Rect(src.rect);
            this.mutable = src.mutable;
            this.autoAdjustTime = src.autoAdjustTime;
            this.attachInfo = new AttachInfo(src.attachInfo);
            // A non-empty inputs array is shared by reference with src; a null or empty one is
            // replaced by a new empty array, so the copy's inputs is never null.
            if (src.inputs != null && src.inputs.length > 0) {
                this.inputs = src.inputs;
            } else {
                this.inputs = new int[0];
            }

            // extraResInternalInfo is not copied; the copy starts with an empty map.
            this.extraResInternalInfo = new HashMap<>();
        }

        /**
         * Without a trackTimeRange the start reads as 0 and the end below reads as -1, so such a
         * segment never matches a time lookup.
         */
        public int getTimeLineStart() {
            return trackTimeRange != null ? trackTimeRange.start : 0;
        }

        public int getInnerStart() {
            return resTimeRange != null ? resTimeRange.start : 0;
        }

        public int getTimeLineEnd() {
            return trackTimeRange != null ? trackTimeRange.start + trackTimeRange.duration : -1;
        }

        /**
         * Without a resTimeRange this gives 0, unlike getTimeLineEnd, which gives -1.
         */
        public int getInnerEnd() {
            return resTimeRange != null ? resTimeRange.start + resTimeRange.duration : 0;
        }
    }


    public static class CanvasSetting {
        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;
    }

    public static class MutableSetting {
        @SerializedName("mutable_resources")
        public List<MutableResource> mutableResources;
    }

    public static class TemplateSetting {
        @SerializedName("canvas_settings")
        public CanvasSetting canvasSettings;

        @SerializedName("mutable_settings")
        public MutableSetting mutableSettings;

        @SerializedName("video_mute")
        public boolean videoMute;

        @SerializedName("all_mute")
        public boolean allMute;

        @SerializedName("all_speed")
        public boolean allSpeed = false;
    }

    public static class TemplatePlatform {
        @SerializedName("app_version")
        public String appVersion;

        @SerializedName("android")
        public int android;

        @SerializedName("ios")
        public String ios;
    }

    public static class TemplateResources {
        @SerializedName("videos")
        public List<Video> videos;
        @SerializedName("images")
        public List<Video> images;
        @SerializedName("audios")
        public List<Audio> audios;
        @SerializedName("effects")
        public List<Effect> effects;
        @SerializedName("transitions")
        public List<Transition> transitions;
        @SerializedName("texts")
        public List<Text> texts;
        @SerializedName("stickers")
        public List<Sticker> stickers;
        @SerializedName("tags")
        public List<Tag> tags;
        @SerializedName("canvases")
        public List<Canvases> canvases;
        @SerializedName("ai")
        public List<TemplateAI> ai;
    }

    public static class TemplateTrack {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("segments")
        public List<Segment> segments;

        @SerializedName("order")
        public int order;

        @SerializedName("enable_bgm")
        public boolean enableBgm;

        /**
         * 根据时间戳，获取当前segment
         */
        public Segment getSegmentByTime(int time) {
            for (Segment seg : segments) {
                if (time >= seg.getTimeLineStart() && time < seg.getTimeLineEnd()) {
                    return seg;
                }
            }
            // Covers the closing instant, which the half-open test above excludes.
            if (!segments.isEmpty() && time == ((Segment) Helpers.getListItemOffset(segments, -1)).getTimeLineEnd()) {
                return (Segment) Helpers.getListItemOffset(segments, -1);
            }
            return null;
        }

        /**
         * Same half-open search as getSegmentByTime, but it returns an index. When nothing
         * matches, including an empty list, it returns 0, so a caller cannot tell a miss from a
         * hit on the first segment.
         */
        public int getSegmentIndexByTime(int time) {
            for (int i = 0; i < segments.size(); ++i) {
                if (time >= segments.get(i).getTimeLineStart() && time < segments.get(i).getTimeLineEnd()) {
                    return i;
                }
            }

            if (!segments.isEmpty() && time == ((Segment) Helpers.getListItemOffset(segments, -1)).getTimeLineEnd()) {
                return segments.size() - 1;
            }
            return 0;
        }

        /**
         * The id is built by Helpers from the prefix track_. segments starts empty and enableBgm
         * true.
         */
        public TemplateTrack(String type, int order) {
            this.id = Helpers.appendRandomId(Helpers.newBuilderOf("track_"));
            this.type = type;
            this.segments = new ArrayList<>();
            this.order = order;
            this.enableBgm = true;
        }

        /**
         * Used by Gson; segments stays null and enableBgm false unless the JSON sets them.
         */
        public TemplateTrack() {
        }
    }

    public static class MuseTemplate extends Template {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("duration")
        public int duration;

        @SerializedName("ver")
        public String ver;

        @SerializedName("created_on")
        public long createdOn;

        @SerializedName("modified_on")
        public long modifiedOn;

        @SerializedName("platform")
        public TemplatePlatform platform;

        @SerializedName("resources")
        public TemplateResources resources;

        @SerializedName("tracks")
        public ArrayList<TemplateTrack> tracks;

        @SerializedName("settings")
        public TemplateSetting settings;

        @SerializedName("module_filter_path")
        public String moduleFilterPath;

        @SerializedName("dir")
        public String dir;

        @SerializedName("videos")
        public List<Video> videos;

        @SerializedName("clips")
        public List<OriginalVideoClip> clips;

        /**
         * getEditDataType returns 0 without reading this field, and deserializeFromJson does not
         * copy it.
         */
        @SerializedName("data_type")
        public int editDataType = 0;

        @SerializedName("split_videos")
        public List<Video> splitVideos;

        @Override
        public int getEditDataType() {
            return 0;
        }

        /**
         * Parses into a separate instance and then copies the fields into this one. ver is taken
         * from the JSON only while the current ver is empty, so a version set beforehand is kept.
         * A JsonSyntaxException is thrown before any assignment, so this object stays unchanged.
         * For null or empty input Gson returns null, and the read of result.id then throws a
         * NullPointerException that is not caught here.
         */
        @Override
        public void deserializeFromJson(String json) {
            Type typeOfT = new TypeToken<MuseTemplate>() {
            }.getType();
            Gson gson = new Gson();
            try {
                MuseTemplate result = (MuseTemplate) gson.fromJson(json, typeOfT);
                id = result.id;
                name = result.name;
                if (TextUtils.isEmpty(ver)) {
                    ver = result.ver;
                }
                duration = result.duration;

                createdOn = result.createdOn;
                modifiedOn = result.modifiedOn;
                platform = result.platform;
                resources = result.resources;
                tracks = result.tracks;
                settings = result.settings;
                moduleFilterPath = result.moduleFilterPath;
                dir = result.dir;
                videos = result.videos;
                clips = result.clips;
                splitVideos = result.splitVideos;

            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getWidth() {
            // Gives 0 when settings or canvasSettings is missing or the width is not positive; a
            // stored width of -5 reads as 0. getHeight follows the same rule.
            return (settings != null && settings.canvasSettings != null && settings.canvasSettings.width > 0) ?
                    settings.canvasSettings.width : 0;
        }

        @Override
        public int getHeight() {
            return (settings != null && settings.canvasSettings != null && settings.canvasSettings.height > 0) ?
                    settings.canvasSettings.height : 0;
        }

        /**
         * Plain Gson, which leaves out null fields by default. Effects inside go through
         * EffectAdapter.
         */
        @Override
        public String serializeToJson() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        @Override
        public void updateModifyTime() {
            // Milliseconds since the epoch.
            modifiedOn = System.currentTimeMillis();
        }

        /**
         * The JSON round trip gives new objects at every level for whatever Gson serializes, so
         * unlike the per-class copy methods, nested lists and beans are not shared with this
         * template.
         */
        @Override
        public MuseTemplate clone() {
            String jsonString = serializeToJson();
            Type typeOfT = new TypeToken<MuseTemplate>() {
            }.getType();
            Gson gson = new Gson();
            return (MuseTemplate) gson.fromJson(jsonString, typeOfT);
        }

        @Override
        public MuseTemplate replica() {
            // Same deep copy as clone.
            return this.clone();
        }
    }
}
