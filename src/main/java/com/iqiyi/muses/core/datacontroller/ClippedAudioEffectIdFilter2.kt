/*
 * Compares an id with the id of the mediator's effect, which must be non-null at call time.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator

private class ClippedAudioEffectIdFilter2(private val audioEffectMediator: Mediator.EffectMediator) :
    (String) -> Boolean {
    override fun invoke(id: String) = id == audioEffectMediator.effect!!.id
}
