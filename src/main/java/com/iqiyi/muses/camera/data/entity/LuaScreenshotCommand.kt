package com.iqiyi.muses.camera.data.entity

// 定义数据类来封装方法调用参数
data class LuaScreenshotCommand(
    val path: String,
    val resFiles: String? = null,
    val aiParams: Map<String, String>? = null,
)
