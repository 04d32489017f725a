/*
 * Holds the parameters of one publish task as public fields that Gson maps to named keys and that
 * Java serialization can also write; PublishState progress, success and failure events each carry
 * an instance. It covers the draft id, the video file and its hash, cover paths and URLs, upload
 * ids and token, tags, privacy, template, music and OSS values, plus the DynamicCoverParam list.
 * Field initializers supply defaults, and the sdkDebugInfo field holds an SdkDebugInfo object.
 */
package com.iqiyi.muses.publish.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.publish.data.entity.internal.SdkDebugInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 发布参数实体类。
 *
 * 复合类型的相关参考类：
 * - {@link DynamicCoverParam} 配置动态封面
 *
 */
public class MusesPublishEntity implements Serializable {
    /**
     * A long, so a draft with no id set is written as 0 rather than left out.
     */
    @SerializedName("draft_id")
    public long draftId;

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 要上传的视频路径
     */
    @SerializedName("video_path")
    public String videoPath;

    /**
     * 视频大小
     */
    @SerializedName("video_size")
    public long videoSize;

    /**
     * 视频的sha1
     */
    @SerializedName("sha1")
    public String sha1;

    /**
     * 视频描述
     */
    @SerializedName("description")
    public String description;

    /**
     * 封面路径
     */
    @SerializedName("cover_path")
    public String coverPath;

    /**
     * 内网http封面地址
     */
    @SerializedName("cover_inner_url")
    public String coverInnerUrl;

    /**
     * 外网http封面地址
     */
    @SerializedName("cover_outer_url")
    public String coverOuterUrl;

    @SerializedName("cover_swift_url")
    public String coverSwiftUrl;

    /**
     * 封面文件id
     */
    @SerializedName("cover_file_id")
    public String coverFileId;

    /**
     * token
     */
    @SerializedName("token")
    public String token;

    /**
     * 扩展参数
     */
    @SerializedName("extend")
    public String extend;

    /**
     * 上传文件用的ID
     */
    @SerializedName("file_id")
    public String fileId;

    /**
     * 对象或文件id
     */
    @SerializedName("object_or_file_id")
    public String objectOrFileId;

    /**
     * 上传到的地区
     */
    @SerializedName("area")
    public String area = "bj";

    /**
     * 隐私策略
     */
    @SerializedName("private_policy")
    public String privatePolicy = "0";

    /**
     * 附带的标签列表
     */
    @SerializedName("tags")
    public List<String> tags;

    /**
     * 标签Id
     */
    @SerializedName("hash_tag_id")
    public String hashtagId;

    /**
     * channelId, area, privatePolicy, coverFrom and uploadType start as non-null Strings, so Gson
     * always writes them unless they are set to null.
     */
    @SerializedName("channel_id")
    public String channelId = "34";

    @SerializedName("is_pgc")
    public boolean isPGC;

    // 封面来源
    @SerializedName("cover_from")
    public String coverFrom = "0";

    // 附加的扩展字段
    @SerializedName("extra_params")
    public Map<String, String> extraParams;

    // 业务参数
    @SerializedName("biz_param")
    public String bizParam;

    // 上传模式
    @SerializedName("upload_mode")
    public int uploadMode;

    // 上传类型
    @SerializedName("upload_type")
    public String uploadType = "3";

    @SerializedName("source_from_type")
    public String sourceFromType;

    @SerializedName("from_type")
    public String fromType;

    // 是否为发布重试
    @SerializedName("app_publish_retry")
    public boolean appPublishRetry;

    @Deprecated
    @SerializedName("video_type")
    public int videoType = 4;

    /**
     * qyUploadAppKey and logo start as empty Strings, not null, so Gson writes them as "" while
     * unset String fields are left out of its default output.
     */
    @SerializedName("qy_upload_app_key")
    public String qyUploadAppKey = "";

    @SerializedName("logo")
    public String logo = "";


    // 动态封面参数
    @SerializedName("dynamic_cover_image_param")
    public List<DynamicCoverParam> dynamicCoverParam;

    @SerializedName("custom_content_node")
    public int customContentMode = 0;

    @SerializedName("business_type")
    public int businessType;

    @SerializedName("biz_extend_params")
    public Map<String, String> bizExtendParams;

    // 话题tag
    @SerializedName("hash_tag")
    public String hashtag;

    @SerializedName("first_frame")
    public String firstFrame;

    @SerializedName("feed_str")
    public String feedStr;

    @SerializedName("short_video_id")
    public String shortVideoId;

    @SerializedName("is_qyuploader")
    public boolean isQYUploader;

    @SerializedName("is_sv_from_local")
    public boolean isSVFromLocal;

    @SerializedName("is_pre_combine")
    public boolean isPreCombine;

    @SerializedName("filter_id")
    public String filterId;

    @SerializedName("sticker_id")
    public String stickerId;

    @SerializedName("game_id")
    public String gameId;

    @SerializedName("video_feedback_list")
    public String videoFeedbackList;

    @SerializedName("poi_list")
    public String poiList;

    @SerializedName("origin_cover_path")
    public String originCoverPath;

    @SerializedName("tvid")
    public String tvid;

    /**
     * A boxed Long, so an unset template id is null and is left out of Gson's default output
     * instead of being written as 0.
     */
    @SerializedName("template_id")
    public Long templateId;

    @SerializedName("music_id")
    public String musicId;

    // OSS 相关字段
    @SerializedName("oss_type")
    public int ossType;
    @SerializedName("oss_video_url")
    public String ossVideoUrl;
    @SerializedName("oss_cover_url")
    public String ossCoverUrl;

    // 调试信息，不参与序列化
    @Expose(deserialize = false, serialize = false)
    public SdkDebugInfo sdkDebugInfo;

    /**
     * Gson creates instances through this no-arg constructor, so the field initializers run and
     * their defaults stay for keys that are missing from the JSON.
     */
    public MusesPublishEntity() {
    }
}
