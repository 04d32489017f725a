/*
 * Matches segments sharing the image effect mediator's segment id, looked up on each call; a null
 * mediator segment throws.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsSeparateImageEffectFilter(private val imageEffectMediator: Mediator.EffectMediator) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == imageEffectMediator.segment!!.id
}
