package lib.core.util.error

import android.util.Log

/** Reports a caught failure to the log instead of letting it propagate. */
object ErrorHandler {
    private const val TAG = "ErrorHandler"

    @JvmStatic
    fun handle(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }
}
