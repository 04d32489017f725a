package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Makes the Handlers the players post their progress and hide tasks to.
 */
object HandlerFactory {
    @JvmStatic
    fun create(looper: Looper): Handler = Handler(looper)
}
