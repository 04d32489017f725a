/*
 * Selects ranges that end strictly past maxTimelineEnd; with a maximum of 100, end 101 matches but
 * 100 does not.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.helper.EffectRelationHelper

private class ModifiedSegmentIdsFilter(private val maxTimelineEnd: Int) :
    (EffectRelationHelper.Range) -> Boolean {
    override fun invoke(range: EffectRelationHelper.Range) = range.end > maxTimelineEnd
}
