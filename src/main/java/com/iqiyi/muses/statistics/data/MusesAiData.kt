/*
 * Carries one JSON string as a MusesData subtype with data-class equality.
 */
package com.iqiyi.muses.statistics.data

data class MusesAiData(
    val resJson: String
) : MusesData()
