/*
 * Returns a new main-thread Handler on each call; its messages are asynchronous, so sync barriers
 * do not hold them back.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat

object MainHandlerProvider : Function0<Handler> {

    override fun invoke(): Handler {
        return HandlerCompat.createAsync(Looper.getMainLooper())
    }
}
