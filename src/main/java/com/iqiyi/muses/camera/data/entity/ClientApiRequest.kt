package com.iqiyi.muses.camera.data.entity

/**
 * 客户端接口请求
 */
data class ClientApiRequest(
    // 请求id
    val requestId: String,
    // 接口类型
    val apiType: String,
    // 请求体
    val body: String
)
