/*
 * Compares each segment's id with the text mediator's segment id, read at call time; that segment
 * must be non-null.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsTextMediatorFilter(private val textMediator: Mediator.TextMediator) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == textMediator.segment!!.id
}
