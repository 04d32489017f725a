/*
 * Pairs a resource path with an optional resource id, as MusesData.
 */
package com.iqiyi.muses.statistics.data

data class MusesResPingbackData(
    val resPath: String,
    val resId: String?,
): MusesData()
