/*
 * Makeup layers, each pairing an inner layer number with a zip file's relative path.
 */
package com.iqiyi.muses.camera.data.entity

enum class InnerCameraItem(val innerLayer: Int, val relativePath: String) {
    //口红
    LIPSTICK(1, "makeup_lip.zip"),
    //眼影
    EYE_SHADOW(2, "makeup_eye.zip"),
    //腮红
    BLUSH(3, "makeup_face.zip"),

}
