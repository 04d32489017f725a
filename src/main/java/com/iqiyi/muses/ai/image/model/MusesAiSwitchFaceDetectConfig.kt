/*
 * Pairs a frame size with a switch stage and detection JSON, defaulting to zero, FACE_NONE and
 * empty.
 */
package com.iqiyi.muses.ai.image.model

data class MusesAiSwitchFaceDetectConfig(
        var width: Int = 0,
        var height: Int = 0,
        var stage: MusesSwitchStage = MusesSwitchStage.FACE_NONE,
        var detectJson: String = "",
)
