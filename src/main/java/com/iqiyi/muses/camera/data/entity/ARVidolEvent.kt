package com.iqiyi.muses.camera.data.entity

import java.util.Locale

enum class ARVidolEvent {

    // Vidol 加载成功
    VIDOL_LOAD_SUCCEED,

    // Vidol 动画开始
    VIDOL_ANIMATION_ON_START,

    // Vidol 动画结束
    VIDOL_ANIMATION_ON_ENDED,

    // Vidol 动画重复
    VIDOL_ANIMATION_ON_REPEATED;

    /**
     * Lowercases the constant name with a fixed locale, e.g. VIDOL_LOAD_SUCCEED gives
     * "vidol_load_succeed".
     */
    fun getEventValue(): String {
        return name.lowercase(Locale.CHINESE)
    }
}
