/*
 * Keeps segments whose id equals that of the triple's third element, whatever the first two hold.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsPairFilter5(private val pair: Triple<*, *, MuseTemplateBean.Segment>) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == pair.third.id
}
