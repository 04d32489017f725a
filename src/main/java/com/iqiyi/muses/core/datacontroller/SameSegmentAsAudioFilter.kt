/*
 * Matches segments that share the audio mediator's segment id, read on each call; a null segment
 * there throws.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsAudioFilter(private val audioMediator: Mediator.AudioMediator) : (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == audioMediator.segment!!.id
}
