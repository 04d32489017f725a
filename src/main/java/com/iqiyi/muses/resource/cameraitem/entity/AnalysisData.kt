/*
 * Gson-mapped analysis push requirement; an absent is_bitmap stays true.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class AnalysisData(
    @SerializedName("is_bitmap")
    var isBitmap: Boolean = true
)
