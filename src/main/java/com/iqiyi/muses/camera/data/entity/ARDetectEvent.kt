/*
 * Names AR detection events and gives each a lowercase string form, such as face_count_changes.
 */
package com.iqiyi.muses.camera.data.entity

import java.util.Locale

enum class ARDetectEvent {
    GENDER_CHANGES,      // 性别变化
    HAND_COUNT_CHANGES,  // 手数量变化
    FACE_COUNT_CHANGES;

    fun getEventValue(): String {
        return name.lowercase(Locale.CHINESE)
    }
}
