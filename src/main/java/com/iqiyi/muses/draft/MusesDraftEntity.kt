/*
 * Holds one draft's record for Gson, with each property mapped to a snake_case JSON key through
 * SerializedName, so renaming a Kotlin property leaves its stored key unchanged. The stage field
 * takes one of the companion's STAGE_ constants. Edit, publish and muses publish entities are kept
 * as nested JSON strings rather than objects.
 */
package com.iqiyi.muses.draft

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.model.MuseMediaInfo

/**
 * Every property is a var, so instances are mutable; optional fields default to empty strings,
 * null media info and a new empty map for each instance.
 */
data class MusesDraftEntity(
    /**
     * 草稿的id
     */
    @SerializedName("draft_id")
    var draftId: Long,
    /**
     * 草稿的类型
     */
    @SerializedName("data_type")
    var type: Int,
    /**
     * 状态
     */
    @SerializedName("stage")
    var stage: Int,
    /**
     * 业务类型
     */
    @SerializedName("business")
    var businessType: String,
    /**
     * 上一次修改草稿时间
     */
    @SerializedName("last_modified")
    var lastModifiedTime: Long,
    /**
     * 视频时长
     */
    @SerializedName("video_duration")
    var videoDuration: Long,
    /**
     * 编辑的实体序列化
     */
    @SerializedName("edit_entity")
    var editEntityJson: String = "",
    /**
     * 发布实体序列化
     */
    @SerializedName("publish_entity")
    var publishEntityJson: String = "",
    /**
     * 草稿对应的视频的媒体文件信息
     */
    @SerializedName("output_media_info")
    var outputMediaInfo: MuseMediaInfo? = null,
    /**
     * muses 发布实体序列化
     */
    @SerializedName("muses_publish_entity")
    var musesPublishEntityJson: String = "",
    /**
     * 自定义数据
     */
    @SerializedName("custom_data")
    var customData: MutableMap<String, String> = mutableMapOf()
) {
    /**
     * Values for stage; they are not contiguous, since STAGE_INIT is 10 while the others run 0 to
     * 4.
     */
    companion object {
        /**
         * 草稿在编辑阶段
         */
        const val STAGE_EDITING = 0

        /**
         * 正在发布
         */
        const val STAGE_PUBLISHING = 1

        /**
         * 发布失败
         */
        const val STAGE_PUBLISH_FAILED = 2

        /**
         * 预发布中
         */
        const val STAGE_PRE_PUBLISHING = 3

        /**
         * 预发布完成
         */
        const val STAGE_PRE_PUBLISHED = 4

        /**
         * 初始状态
         */
        const val STAGE_INIT = 10
    }
}
