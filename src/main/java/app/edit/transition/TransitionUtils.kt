package app.edit.transition

import com.iqiyi.muses.resource.transition.entity.MusesTransition

/** Helpers for the transition list. */
object TransitionUtils {

    /** The "no transition" entry of the list is the one with id -1. */
    @JvmStatic
    fun isNone(transition: MusesTransition): Boolean = transition.id == -1L
}
