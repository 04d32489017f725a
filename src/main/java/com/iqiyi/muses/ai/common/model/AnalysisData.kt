package com.iqiyi.muses.ai.common.model

import r.i.b.v.c

/**
 * isBitmap defaults to true, so a default instance reports a bitmap.
 */
data class AnalysisData(
    @c("is_bitmap")
    var isBitmap: Boolean = true
)
