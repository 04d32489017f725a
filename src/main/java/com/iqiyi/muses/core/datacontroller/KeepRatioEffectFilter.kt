/*
 * Matches segments by targetOrder rather than by id, against the mediator's segment, which must be
 * non-null when invoked.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class KeepRatioEffectFilter(private val keepRatioEffectMediator: Mediator.EffectMediator) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.targetOrder == keepRatioEffectMediator.segment!!.targetOrder
}
