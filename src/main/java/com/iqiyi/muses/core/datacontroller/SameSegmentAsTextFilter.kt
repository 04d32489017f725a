/*
 * Matches segments whose id equals the old text mediator's segment id, read on each call; a null
 * segment throws.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsTextFilter(private val oldTextMediator: Mediator.TextMediator) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == oldTextMediator.segment!!.id
}
