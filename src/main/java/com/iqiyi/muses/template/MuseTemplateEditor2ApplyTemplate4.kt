/*
 * Orders original video clips by timelineStart, earliest first, so a sort puts them in timeline
 * order; clips with equal starts compare as equal.
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.model.OriginalVideoClip

object MuseTemplateEditor2ApplyTemplate4 : Comparator<OriginalVideoClip> {
    override fun compare(lhs: OriginalVideoClip, rhs: OriginalVideoClip): Int {
        val left = lhs.timelineStart
        val right = rhs.timelineStart
        return when {
            left < right -> -1
            left > right -> 1
            else -> 0
        }
    }
}
