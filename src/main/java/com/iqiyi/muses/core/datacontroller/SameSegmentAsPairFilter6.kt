/*
 * Matches a segment when its id equals the id of the third segment in the triple.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsPairFilter6(private val pair: Triple<*, *, MuseTemplateBean.Segment>) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == pair.third.id
}
