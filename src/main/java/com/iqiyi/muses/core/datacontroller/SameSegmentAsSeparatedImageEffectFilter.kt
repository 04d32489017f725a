/*
 * Keeps segments with the same id as the image effect mediator's segment, read on every call; a
 * null segment throws.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsSeparatedImageEffectFilter(private val imageEffectMediator: Mediator.EffectMediator) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == imageEffectMediator.segment!!.id
}
