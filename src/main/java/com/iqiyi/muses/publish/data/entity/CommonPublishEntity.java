/*
 * A deprecated, flat holder of publish parameters that Gson reads and writes and that also
 * implements Serializable; @Keep stops minification from removing or renaming it. Its fields cover
 * the draft, video file, cover, upload, music, location, template and effect settings. The one
 * behavior is getFeedFromFeedStr, which parses the feedStr field declared further down. Several
 * field initializers set non-null defaults, and these stay after deserialization when the JSON
 * omits their keys.
 */
package com.iqiyi.muses.publish.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布参数实体类。
 *
 * 复合类型的相关参考类：
 * - {@link DynamicCoverParam} 配置动态封面
 *
 */
@Deprecated
@Keep
public class CommonPublishEntity implements Serializable {
    @SerializedName("title")
    public String title;                      //标题
    public String tagURL;

    //--草稿参数
    public boolean isDraftVideoCombined;      //视频合成是否成功
    public boolean isAlbumVideo;              //是否相册视频
    public boolean isVertical;                //是否为竖屏

    //--视频参数
    public int videoWidth;                    //视频宽度
    public int videoHeight;                   //视频高度

    /**
     * 视频文件地址
     */
    @SerializedName("video_path")
    public String videoPath;                   //视频地址

    /**
     * 视频文件大小
     */
    @SerializedName("video_size")
    public long videoSize;                    //视频大小

    /**
     * 视频时长（整数）
     */
    public int videoDuration;                 //视频长度

    public String extPublish;                 //逻辑扩展字段之一
    public String extUpload;

    @SerializedName("oss_type")
    public int ossType;

    @SerializedName("tvid")
    public String tvid;                             //tvid

    @SerializedName("oss_video_url")
    public String ossVideoUrl;                      //视频url

    @SerializedName("is_qyuploader")
    public boolean isQYUploader;                    //视频通道

    @SerializedName("short_video_id")
    public String shortVideoId;

    @SerializedName("from_type")
    public String fromType;                         // 视频来源类型

    @SerializedName("source_from_type")
    public String sourceFromType;                   // 视频来源

    @SerializedName("first_frame")
    public String firstFrame;                       //首帧画面
    @SerializedName("hash_tag")
    public String hashtag;                          //hashtag
    @SerializedName("hash_tag_id")
    public String hashtagId;                        //hashtagId
    @SerializedName("game_id")
    public String gameId;                           //游戏id
    /**
     * Elements must stay Serializable because Java serialization of this object writes the list
     * too; DynamicCoverParam and its Position both implement it.
     */
    @SerializedName("dynamic_cover_image_param")
    public List<DynamicCoverParam> dynamicCoverParam;   //动态封面控制参数
    @SerializedName("biz_param")
    public String bizParam;                         //业务参数的透传
    public long cutStart;
    public long cutEnd;                             // 视频裁剪的开始点和结束点

    @SerializedName("business_type")
    public int businessType;                        //Business type
    public String inputHashtag;                     //输入hashTag信息
    public String inputMusicId;                     //输入musicId
    public String inputMusicInfo;                   //输入musicInfo
    public boolean isFromRN;

    /**
     * Builds a new JSONObject from feedStr on every call, so changes to the returned object never
     * reach feedStr; text that is not a valid JSON object throws JSONException.
     */
    public JSONObject getFeedFromFeedStr() throws JSONException {
        return new JSONObject(feedStr);
    }

    // 视频是否来自本地
    @SerializedName("is_sv_from_local")
    public boolean isSVFromLocal;
    @SerializedName("oss_cover_url")
    public String ossCoverUrl;       //封面url
    @SerializedName("description")
    public String description;       //简介
    public String toastString;

    @SerializedName("extend")
    public String extend;                           // 扩展字段
    public String contentJson;

    public boolean isIqiyiHao;
    // 是否为修改视频
    public boolean isModifyVideo;

    public boolean isTemplate;

    @SerializedName("template_id")
    public String templateId;

    @SerializedName("template_type")
    public int templateType = 0;

    // 浮层轨道
    public String overlayTrackList;

    // 音乐轨道
    public String musicEffectList;

    // 贴纸列表
    public String stickerList;

    // 最终特效列表
    public String finalEffectList;

    /**
     * Kept as the String "3", not an int, so Gson writes it quoted. This initializer, like those
     * of locationType, area, privatePolicy and coverFrom, runs in the implicit no-arg constructor
     * that Gson uses, so the default stays when the JSON has no upload_type key.
     */
    @SerializedName("upload_type")
    public String uploadType = "3";

    //音量控制
    public int volume;
    public String videoVolume;
    public String musicVolume;
    public String musicStart;

    // 原始封面地址
    @SerializedName("origin_cover_path")
    public String originCoverPath;
    public String musicInfo;

    // 地理位置
    public String locationType= "default_location";
    public String longitude;
    public String latitude;
    /**
     * Defaults to "bj", the same default as MusesPublishEntity.area.
     */
    @SerializedName("area")
    public String area="bj";
    public String cityName;
    public String poiName;
    @SerializedName("poi_list")
    public String poiList;
    public String topicInfoJson;
    public String topicName;
    public String fakeId;

    // 时间特效
    public String timeSpecialEffect;

    public String originTitle;
    public String albumVideoList;
    public String originVideoList;

    // 视频分辨率
    public String height;
    public String width;

    public String feedItemId;

    /**
     * Kept apart from inputMusicId; only this field has a JSON key, so inputMusicId is written
     * under its Java name.
     */
    @SerializedName("music_id")
    public String musicId;

    //隐私策略，默认 "0"
    @SerializedName("private_policy")
    public String privatePolicy = "0";

    /**
     * A String here, while MusesPublishEntity.draftId is a long, so copying between the two needs
     * a conversion that fails on non-numeric text.
     */
    public String draftId;                    //草稿id
    public long coverFramePosition = 0;      //封面帧位置

    /**
     * Raw text that getFeedFromFeedStr parses; this object keeps only the unparsed form.
     */
    @SerializedName("feed_str")
    public String feedStr;

    /**
     * The field name and the JSON key differ: customContentMode is written as custom_content_node,
     * the same key MusesPublishEntity uses.
     */
    @SerializedName("custom_content_node")
    public int customContentMode = 0;

    // 画面比例类型
    public int proportionType;

    // 封面来源
    @SerializedName("cover_from")
    public String coverFrom = "0";

        //封面信息：包括地址和url
    @SerializedName("cover_path")
    public String coverPath;                        //封面地址

    @SerializedName("cover_inner_url")
    public String coverInnerUrl;                    //内网封面url

    @SerializedName("cover_outer_url")
    public String coverOuterUrl;                    //外网封面url

    @SerializedName("cover_swift_url")
    public String coverSwiftUrl;                    // swift封面url

    @SerializedName("file_id")
    public String fileId;

    @SerializedName("object_or_file_id")
    public String objectOrFileId;

    @SerializedName("token")
    public String token;

    @SerializedName("is_pgc")
    public boolean isPGC;

    /**
     * Both maps start as null, and Gson leaves null fields out of its output by default, so an
     * unset map writes no extra_params or biz_extend_params key.
     */
    @SerializedName("extra_params")
    public Map<String, String> extraParams;

    @SerializedName("biz_extend_params")
    public Map<String, String> bizExtendParams;

    @SerializedName("video_feedback_list")
    public String videoFeedbackList;

    public String useType;

    @SerializedName("sticker_id")
    public String stickerId;

    public String specialEffectList;

    public String filterIndex;

    public String needUnInit;

    public String mcnt;

    public String status;

    public String updateTime;

    @SerializedName("filter_id")
    public String filterId;

    public String publishId;

    public String materialInfo;

    public String videoMaterialList;

    public String fromSource;

    /**
     * A String, unlike the int codes in MusesPublishEnum.PublishErrorCode.
     */
    public String errorCode;

    public boolean isPureCloud;

    public boolean saveToLocal;

    public boolean isFromDraftBox;

    public boolean coproduceOn;

}
