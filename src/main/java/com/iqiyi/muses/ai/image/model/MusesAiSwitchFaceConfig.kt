/*
 * Holds three mutable float thresholds, each with a preset default.
 */
package com.iqiyi.muses.ai.image.model

data class MusesAiSwitchFaceConfig(
        var mouthThresh: Float = 0.4f,
        var headThresh: Float = 35f,
        var faceScoreThresh: Float = 100f,
)
