/*
 * Predicate that is true only for a Long equal to the captured id.
 */
package com.iqiyi.muses.draft

private class MusesDraftManagerDeleteFromConfigLambda(private val idInlined: Long) :
    Function1<Long, Boolean> {
    override fun invoke(p1: Long): Boolean {
        return p1 == idInlined
    }
}
