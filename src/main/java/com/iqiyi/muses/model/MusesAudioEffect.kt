/*
 * Audio effect models for templates: the sealed base holds an optional override string, and each
 * subclass must supply a JSON property string. The volume-fade effect sets effectType to 0 when
 * built, copies its own and inherited fields, and builds its JSON from start and end volumes
 * unless an override is set.
 */
package com.iqiyi.muses.model

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.data.template.MuseTemplateBean

sealed class MusesAudioEffect : MuseTemplateBean.Effect() {
    /**
     * When non-null and non-empty, this is returned by propertyJsonString in place of the
     * generated JSON.
     */
    var overriddenPropertyString: String? = null
    abstract val propertyJsonString: String

    data class AudioEffectVolumeFade(
        @SerializedName("start_volume")
        var startVolume: Int = 100,
        @SerializedName("middle_volume")
        var middleVolume: Int = 100,
        @SerializedName("end_volume")
        var endVolume: Int = 100,
        @SerializedName("fade_in_duration")
        var fadeInDuration: Int = 200,
        @SerializedName("fade_out_duration")
        var fadeOutDuration: Int = 200,
        @SerializedName("start_offset")
        var effectStartOffset: Int = 0,
        @SerializedName("end_offset")
        var effectEndOffset: Int = -1,
    ) : MusesAudioEffect() {
        init {
            effectType = 0
        }

        override fun copy(): AudioEffectVolumeFade {
            // The constructor call copies only the declared properties, so inherited fields and
            // the override are assigned afterwards or the copy would lose them.
            return AudioEffectVolumeFade(startVolume, middleVolume, endVolume, fadeInDuration, fadeOutDuration, effectStartOffset, effectEndOffset).also {
                it.id = id
                it.type = type
                it.applyTargetType = applyTargetType
                it.effectType = effectType
                it.outerId = outerId
                it.overriddenPropertyString = overriddenPropertyString
            }
        }

        override val propertyJsonString: String
            get() {
                // Example: with no override, startVolume 80 and endVolume 20 give
                // {"volume_from":80,"volume_to":20}; the middle volume, durations and offsets are
                // left out.
                return if (!overriddenPropertyString.isNullOrEmpty()) {
                    overriddenPropertyString!!
                } else {
                    """
                        {"volume_from":$startVolume,"volume_to":$endVolume}
                    """.trimIndent()
                }
            }
    }
}
