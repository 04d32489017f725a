/*
 * Describes one resource by id, type and using step, with an optional name.
 */
package com.iqiyi.muses.statistics.data

data class MusesResData(
    val resId: String,
    val resType: ResType,
    val usingStep: UsingStep,
    val resName: String? = null,
): MusesData()
