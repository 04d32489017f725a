/*
 * Matches segments whose id equals the filter mediator's segment id, read at each call; that
 * segment must be non-null.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsSeparatedFilterFilter(private val filterMediator: Mediator.EffectMediator) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == filterMediator.segment!!.id
}
