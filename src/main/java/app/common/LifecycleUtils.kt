package app.common

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

/**
 * Runs UI work on the main thread after the current message, only while the fragment still has
 * its view (a block posted just before the view is destroyed is dropped).
 */
object LifecycleUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun post(fragment: Fragment, block: () -> Unit) {
        mainHandler.post {
            if (fragment.isAdded && fragment.view != null) {
                block()
            }
        }
    }
}
