/*
 * Compares each segment's id with the id of the triple's third segment; the other two elements
 * play no part.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsPairFilter3(private val pair: Triple<*, *, MuseTemplateBean.Segment>) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == pair.third.id
}
