/*
 * Gson-mapped holder for one boolean flag read from the JSON key is_bitmap.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults to true, and Kotlin keeps that default when the key is missing.
 */
data class AnalysisData(
    @SerializedName("is_bitmap")
    var isBitmap: Boolean = true
)
