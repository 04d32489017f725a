/*
 * Identity transform that returns each input string unchanged, as a CharSequence.
 */
package com.iqiyi.muses.model

object ImageEffectBackgroundMixPropertyJsonLambda : Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence {
        return it
    }

}
