package com.iqiyi.muses.ai.common.model

import r.i.b.v.c

/**
 * All eight fields default to null; smileFeature and deviceType are Int?, so null differs from
 * zero.
 */
data class LocalConfig(
    @c("smile_feature")
    var smileFeature: Int? = null,
    @c("load_mode")
    var loadMode: String? = null,
    @c("device_type")
    var deviceType: Int? = null,
    @c("model_id")
    var modelId: String? = null,
    @c("model_name")
    var modelName: String? = null,
    @c("model_url")
    var modelUrl: String? = null,
    @c("model_md5")
    var modelMd5: String? = null,
    @c("extra_param")
    var extraParam: String? = null
)
