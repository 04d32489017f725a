/*
 * Matches segments by id against the triple's third element and ignores the first two elements.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsPairFilter1(private val pair: Triple<*, *, MuseTemplateBean.Segment>) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == pair.third.id
}
