/*
 * Holds an album template read from JSON with Gson and maps user-picked media paths onto its video
 * slots. deserializeFromJson parses into a temporary instance and copies selected fields into this
 * one. serializeToJson writes the object back out, and clone round-trips through it to build a
 * separate object graph. updatePaths hands out paths to the videos in order, wrapping around the
 * path list, and mirrors each assignment into the originVideos entry with the same id. Effects
 * take the template-wide timeline flag unless they set their own.
 */
package com.iqiyi.muses.data.template;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class AlbumTemplateBean extends Template {
    @SerializedName("version")
    public String version;
    @SerializedName("id")
    public String id;
    @SerializedName("fps")
    public int fps;
    @SerializedName("resolution")
    public Resolution resolution;
    @SerializedName("placeholder")
    public String placeholder;
    @SerializedName("resources")
    public List<Resource> resources;
    @SerializedName("action")
    public List<Action> action;
    @SerializedName("effects")
    public List<AlbumTemplateEffect> effects;
    @SerializedName("preprocessors")
    public List<AlbumTemplateEffect> preprocessors;
    @SerializedName("postprocessors")
    public List<AlbumTemplateEffect> postprocessors;
    @SerializedName("videos")
    public List<MuseTemplateBean.Video> videos;
    @SerializedName("time_effects")
    public List<TimeEffect> timeEffects;
    @SerializedName("is_global_timeline")
    public boolean isGlobalTimeline;

    @SerializedName("crop_user_resource_ratio_wh")
    public float cropUserResourceRatioWH = -1.0f;
    @SerializedName("is_square")
    public boolean isSquare;
    @SerializedName("is_crop_user_resource")
    public boolean isCropUserResource = true;

    @SerializedName("origin_videos")
    public List<MuseTemplateBean.Video> originVideos;
    public int totalDuration = 0;
    @SerializedName("actual_count")
    public int actualCount;
    @SerializedName("dir")
    public String dir;

    /**
     * Only some fields are copied from the parsed copy into this object. timeEffects,
     * originVideos, actualCount and totalDuration keep their current values. If
     * Gson throws r_2, nothing is assigned and this object is left as it was.
     */
    @Override
    public void deserializeFromJson(String data) {
        // The anonymous TypeToken subclass captures the full type; for this non-generic class it
        // resolves to AlbumTemplateBean itself.
        Type type = new TypeToken<AlbumTemplateBean>(){}.getType();
        Gson gson = new Gson();
        try {
            AlbumTemplateBean sample = gson.fromJson(data, type);
            this.id = sample.id;
            this.version = sample.version;
            this.fps = sample.fps;
            this.resolution = sample.resolution;
            this.placeholder = sample.placeholder;
            this.resources = sample.resources;
            this.action = sample.action;
            this.effects = sample.effects;
            this.preprocessors = sample.preprocessors;
            this.postprocessors = sample.postprocessors;
            this.isSquare = sample.isSquare;
            this.cropUserResourceRatioWH = sample.cropUserResourceRatioWH;
            this.isCropUserResource = sample.isCropUserResource;
            this.isGlobalTimeline = sample.isGlobalTimeline;
            this.dir = sample.dir;
            this.videos = sample.videos;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEditDataType() {
        // Returns the fixed value 2 as this template's edit data type.
        return 2;
    }

    @Override
    public String serializeToJson() {
        // Gson writes every non-static, non-transient field, including the unannotated
        // totalDuration. With default settings, null fields are left out.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public void updateModifyTime() {
    }

    @Override
    public int getWidth() {
        // A missing resolution, or a width of zero or below, gives 0 rather than a negative or
        // undefined size.
        if (this.resolution != null && this.resolution.width > 0) {
            return this.resolution.width;
        }
        return 0;
    }

    @Override
    public int getHeight() {
        if (this.resolution != null && this.resolution.height > 0) {
            return this.resolution.height;
        }
        return 0;
    }

    /**
     * Resolves the timeline flag for one effect: the effect's own Boolean wins when set, otherwise
     * the template-wide flag applies. For example, an effect with false under a template with true
     * gives false, and a null effect gives the template's value.
     */
    public boolean isEffectGlobalTimeline(AlbumTemplateEffect effect) {
        boolean isEffectGlobalTimeline = false;
        if (effect != null) {
            if (effect.isGlobalTimeline != null) {
                return effect.isGlobalTimeline;
            }
        }
        // The local is always false here, so the OR evaluates to this.isGlobalTimeline alone.
        return isEffectGlobalTimeline | this.isGlobalTimeline;
    }

    @Override
    public AlbumTemplateBean replica() {
        return clone();
    }

    @Override
    public AlbumTemplateBean clone() {
        // Unlike deserializeFromJson, the copy comes straight from fromJson. It therefore keeps
        // every serialized field, including timeEffects, originVideos, actualCount and
        // totalDuration.
        String jsonStr = serializeToJson();
        Type type = new TypeToken<AlbumTemplateBean>(){}.getType();
        return new Gson().fromJson(jsonStr, type);
    }

    public void updatePaths(List<String> list) {
        // Records how many paths were given, and the wrap-around below divides by this value. The
        // list must be non-empty whenever videos holds a non-null entry, and videos itself must be
        // non-null.
        actualCount = list.size();
        int index = 0;
        for (MuseTemplateBean.Video video : videos) {
            if (video == null) {
                // Skipping happens before index advances, so a null slot does not use up a path.
                continue;
            }
            // Cycle through the given paths when there are more videos than paths
            if (index >= list.size()) {
                index = index % actualCount;
            }
            // After the wrap above, index is below list.size(), so this branch runs for every
            // non-null video.
            if (index < list.size()) {
                String path;
                // The same path serves as both media path and thumbnail.
                video.path = path = list.get(index);
                video.thumbnail = path;
                // Keeps the matching originVideos entry in step, so both lists show the same
                // chosen media.
                MuseTemplateBean.Video originVideo = getOriginVideo(video);
                if (originVideo != null) {
                    originVideo.path = video.path;
                    originVideo.thumbnail = video.thumbnail;
                }
            }
            // With 3 paths and 5 non-null videos, the indexes used are 0, 1, 2, 0, 1.
            index = index + 1;
        }
    }

    public MuseTemplateBean.Video getOriginVideo(MuseTemplateBean.Video video) {
        // Linear scan that returns the first entry whose id equals the video's id, or null if none
        // matches. originVideos and each origin id must be non-null, because equals is called on
        // origin.id.
        for (MuseTemplateBean.Video origin : originVideos) {
            if (origin.id.equals(video.id)) {
                return origin;
            }
        }
        return null;
    }

    /**
     * Same id match as getOriginVideo, but returns the position in originVideos, or -1 when no
     * entry matches.
     */
    public int getOriginIndex(MuseTemplateBean.Video video) {
        for (int i = 0; i < originVideos.size(); i++) {
            final MuseTemplateBean.Video origin = originVideos.get(i);
            if (origin.id.equals(video.id)) {
                return i;
            }
        }
        return -1;
    }

    public static class Resolution {
        /**
         * The JSON uses the short keys w and h for width and height.
         */
        @SerializedName("w")
        public int width;
        @SerializedName("h")
        public int height;
    }

    public static class Resource {
        @SerializedName("from")
        public String from;
        @SerializedName("type")
        public String type;
        @SerializedName("rid")
        public int rid;
        @SerializedName("resolution")
        public Resolution resolution;
        @SerializedName("ts")
        public TS ts;
        @SerializedName("coordinate")
        public Coordinate coordinate;
        @SerializedName("fill_mode")
        public String fillMode;
        @SerializedName("content")
        public String content;
        @SerializedName("default_content")
        public String defaultContent;
        @SerializedName("ts_allow_modify")
        public boolean tsAllowModify;
        @SerializedName("remote_process")
        public RemoteProcess remoteProcess;
        @SerializedName("remote_process_external")
        public ExternalRemoteProcess remoteProcessExternal;
    }

    public static class TS {
        @SerializedName("src_in")
        public float srcIn;
        @SerializedName("src_out")
        public float srcOut;
        @SerializedName("dest_in")
        public float destIn;
        @SerializedName("dest_out")
        public float destOut;
    }

    public static class Coordinate {
        @SerializedName("x")
        public int x;
        @SerializedName("y")
        public int y;
        @SerializedName("z")
        public int z;
    }

    public static class RemoteProcess {
        @SerializedName("resources")
        public List<RemoteResource> resources;
        @SerializedName("remote_api")
        public String remoteApi;
        @SerializedName("param")
        public String remoteParam;
        /**
         * Defaults to true before parsing.
         */
        @SerializedName("is_crop")
        public boolean isCrop = true;
    }

    public static class RemoteResource {
        @SerializedName("rid")
        public int rid;
        @SerializedName("key")
        public String key;
    }

    public static class ExternalRemoteProcess {
        @SerializedName("resources")
        public List<ExternalRemoteResources> externalResources;
        @SerializedName("params")
        public List<ExternalRemoteParams> externalRemoteParams;
        @SerializedName("remote_api")
        public String externalRemoteApi;
    }

    public static class ExternalRemoteParams implements Serializable {

        /**
         * A fixed serialVersionUID keeps Java serialization compatible as long as the class layout
         * stays compatible.
         */
        public static final long serialVersionUID = 10000000001L;

        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;
    }

    public static class ExternalRemoteResources implements Serializable {

        public static final long serialVersionUID = 10000000002L;

        @SerializedName("rid")
        public String rid;
        @SerializedName("key")
        public String key;
    }

    /**
     * Has no fields, so Gson ignores every key inside each action object and each entry becomes an
     * empty instance.
     */
    public static class Action {
    }

    public static class AlbumTemplateEffect {
        @SerializedName("type")
        public String type;
        @SerializedName("path")
        public String path;
        @SerializedName("clips")
        public List<Clip> clips;
        @SerializedName("eid")
        public int eid;
        /**
         * Boxed so that a missing key stays null, letting isEffectGlobalTimeline tell "unset"
         * apart from an explicit false.
         */
        @SerializedName("is_global_timeline")
        public Boolean isGlobalTimeline;
    }

    public static class Clip {
        @SerializedName("in_ts")
        public float inTs;
        @SerializedName("out_ts")
        public float outTs;
        @SerializedName("ts_type")
        public String tsType;
        @SerializedName("inputs")
        public List<Integer> inputs;
    }

    /**
     * Empty like Action, so time effect entries carry no parsed data.
     */
    public static class TimeEffect {
    }

    public static class AlbumVideo extends MuseTemplateBean.BaseResource {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("duration")
        public int duration;
        @SerializedName("path")
        public String path;
        public String thumbnail;
        public boolean mutable;
        @SerializedName("reverse_path")
        public String reversePath;
        public int itemType;

        @Override
        public int getResourceType() {
            // Always reports resource type 1 for album videos.
            return 1;
        }
    }
}
