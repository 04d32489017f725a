/*
 * Compares each segment's id with the sticker mediator's segment id, read at call time; that
 * segment must be non-null.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsStickerMediatorFilter(private val stickerMediator: Mediator.StickerMediator) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == stickerMediator.segment!!.id
}
