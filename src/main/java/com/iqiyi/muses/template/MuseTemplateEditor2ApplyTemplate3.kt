/*
 * Orders template segments by the start of their track time range, earliest first; equal starts
 * compare as 0, so a stable sort keeps their input order.
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.data.template.MuseTemplateBean

object MuseTemplateEditor2ApplyTemplate3 : Comparator<MuseTemplateBean.Segment> {
    override fun compare(lhs: MuseTemplateBean.Segment, rhs: MuseTemplateBean.Segment): Int {
        val left = lhs.trackTimeRange.start
        val right = rhs.trackTimeRange.start
        return when {
            left < right -> -1
            left > right -> 1
            else -> 0
        }
    }
}
