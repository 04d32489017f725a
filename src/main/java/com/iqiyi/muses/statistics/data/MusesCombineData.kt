/*
 * Holds a single JSON string in its own distinct MusesData subtype.
 */
package com.iqiyi.muses.statistics.data

data class MusesCombineData(
    val resJson: String
) : MusesData()
