/*
 * Holds per-feature beauty and face-shape adjustment values mapped to JSON through Gson, each
 * property bound to its snake_case key by @SerializedName. Every value is a nullable Int with no
 * default, so a key absent from the JSON leaves that property null.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class BeautyParam(
    @SerializedName("blush")
    var blush: Int?,
    @SerializedName("lipstick")
    var lipstick: Int?,
    @SerializedName("smooth_skin")
    var smoothSkin: Int?,
    @SerializedName("whiten")
    var whiten: Int?,
    @SerializedName("slim_face")
    var slimFace: Int?,
    @SerializedName("cut_face")
    var cutFace: Int?,
    @SerializedName("enlarge_eye")
    var enlargeEye: Int?,
    @SerializedName("slant_canthus")
    var slantCanthus: Int?,
    @SerializedName("stretch_mouse")
    var stretchMouse: Int?,
    @SerializedName("narrow_nose")
    var narrowNose: Int?,
    @SerializedName("lengthen_nose")
    var lengthenNose: Int?,
    @SerializedName("stretch_forehead")
    var stretchForehead: Int?,
    @SerializedName("stretch_chin")
    var stretchChin: Int?,
    @SerializedName("nasolabial_folds")
    var nasolabialFolds: Int?,
    @SerializedName("dark_circles")
    var darkCircles: Int?,
    @SerializedName("solid")
    var contour: Int?,
    @SerializedName("clarity")
    var clarity: Int?,
    @SerializedName("ai_beauty")
    var aiBeauty: Int?,
    @SerializedName("cheekbones")
    var cheekbones: Int?,
    @SerializedName("whiten_teeth")
    var whitenTeeth: Int?
)
