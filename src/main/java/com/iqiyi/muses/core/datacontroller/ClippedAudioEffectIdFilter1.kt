/*
 * Tests whether an id equals the mediator effect's id; a null effect throws when invoked.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator

private class ClippedAudioEffectIdFilter1(private val audioEffectMediator: Mediator.EffectMediator) :
    (String) -> Boolean {
    override fun invoke(id: String) = id == audioEffectMediator.effect!!.id
}
