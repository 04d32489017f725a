/*
 * Matches segments whose id equals the merge effect mediator's segment id, read at each call; a
 * null segment throws.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsMergeEffectFilter(private val mergeEffectMediator: Mediator.EffectMediator) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == mergeEffectMediator.segment!!.id
}
