/*
 * Creates a fresh SelectionCounter on every call, so no instance is shared between callers.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import app.mediapicker.select.SelectionCounter

object NewRepositoryFactory : Function0<SelectionCounter> {

    override fun invoke(): SelectionCounter {
        return SelectionCounter()
    }
}
