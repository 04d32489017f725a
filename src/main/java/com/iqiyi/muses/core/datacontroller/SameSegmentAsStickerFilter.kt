/*
 * Matches segments whose id equals the old sticker mediator's segment id, read at each call; a
 * null segment throws.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean

private class SameSegmentAsStickerFilter(private val oldStickerMediator: Mediator.StickerMediator) :
    (MuseTemplateBean.Segment) -> Boolean {
    override fun invoke(segment: MuseTemplateBean.Segment) = segment.id == oldStickerMediator.segment!!.id
}
