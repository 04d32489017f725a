package com.iqiyi.muses.camera.data.entity

/**
 * Only type, resFile and resFileParam may be null. The id and both directories are always
 * required.
 */
data class CameraItemRuntimeInfo(
    // 资源 id
    val musesResId: String,
    // 资源类型
    val type: String?,
    // 资源目录
    val dir: String,
    // 资源文件夹
    val resDir: String,
    // 资源文件
    val resFile: String?,
    // 资源文件参数
    val resFileParam: String?
)
