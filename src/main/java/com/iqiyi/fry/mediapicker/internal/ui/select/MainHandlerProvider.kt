package com.iqiyi.fry.mediapicker.internal.ui.select

import android.os.Handler
import android.os.Looper
import unnamed.DrawableUtils

object MainHandlerProvider : Function0<Handler> {

    /**
     * Builds a new handler from the main looper on every call.
     */
    override fun invoke(): Handler {
        return DrawableUtils.createHandler(Looper.getMainLooper())
    }
}
