/*
 * Declares the operations that record which lower effects feed each effect segment, keyed by
 * z-order, and rebuild those links when effects are removed, updated or clamped.
 */
package com.iqiyi.muses.data.helper

import com.iqiyi.muses.data.template.MuseTemplateBean.Segment

interface IEffectRelations {
    fun findInputs(segmentId: String): IntArray?

    fun updateRangeAbove(zorder: Int, segment: Segment)

    fun removeRangeFromHeap(zorder: Int)

    fun modifyRangesAboveIndividuallyWhen(
        zorder: Int,
        startLimit: Int? = null,
        endLimit: Int? = null,
        predicate: (EffectRelationHelper.Range) -> Boolean,
    ): MutableList<String>

    fun pushOntoRangeHeap(zorder: Int, segment: Segment)
}
