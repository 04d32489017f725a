/*
 * Holds one detection event with parallel lists of ids and gender codes, where MALE is 1 and
 * FEMALE is 0; build parses it from a JSONObject.
 */
package com.iqiyi.muses.camera.data.entity

import com.iqiyi.muses.camera.utils.JsonUtilsKt.toList
import org.json.JSONObject

data class GenderChanges(
    val detectEvent: String,
    val id: List<Int>,
    val gender: List<Int>
) {
    companion object {
        const val MALE = 1
        const val FEMALE = 0

        fun build(json: JSONObject): GenderChanges? {
            val detectEvent = json.optString("detect_event") ?: return null
            // A missing id or gender array makes build return null instead of a partial object.
            val id = json.optJSONArray("id")?.let { toList<Int>(it) } ?: return null
            val gender = json.optJSONArray("gender")?.let { toList<Int>(it) } ?: return null
            return GenderChanges(detectEvent, id, gender)
        }
    }
}
