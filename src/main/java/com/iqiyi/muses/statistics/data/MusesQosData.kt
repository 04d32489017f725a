/*
 * Holds a raw JSONObject payload as a MusesData subtype.
 */
package com.iqiyi.muses.statistics.data

import org.json.JSONObject

data class MusesQosData(
    val json: JSONObject
): MusesData()
