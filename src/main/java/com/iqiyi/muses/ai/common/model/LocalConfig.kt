/*
 * Describes one model entry mapped from snake_case JSON keys. It holds the model's id, name,
 * download URL and MD5, integer settings, a load mode and a free-form extra parameter string.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and stays null when its key is missing. LocalConfigV2 reaches these
 * entries through models and then each ConfigModelV2's files.
 */
data class LocalConfig(
    @SerializedName("smile_feature")
    var smileFeature: Int? = null,
    @SerializedName("load_mode")
    var loadMode: String? = null,
    @SerializedName("device_type")
    var deviceType: Int? = null,
    @SerializedName("model_id")
    var modelId: String? = null,
    @SerializedName("model_name")
    var modelName: String? = null,
    @SerializedName("model_url")
    var modelUrl: String? = null,
    @SerializedName("model_md5")
    var modelMd5: String? = null,
    @SerializedName("extra_param")
    var extraParam: String? = null
)
