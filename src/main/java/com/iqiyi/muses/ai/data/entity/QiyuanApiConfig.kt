package com.iqiyi.muses.ai.data.entity

/** The dispatch answer of the AI service: where to send the actual request. */
data class QiyuanApiConfig(
    val redirectUrl: String? = null,
    val serviceConfig: Map<String, String>? = null,
)
