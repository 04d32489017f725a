/*
 * Schedules work on the main thread through one shared async Handler, and adds small helpers for
 * activity checks, Parcelable copies, idle-time callbacks, float tolerance and dotted-version
 * comparison. The run and post helpers either run at once on the main thread or post to
 * mainHandler with the receiver as token, so a caller can drop everything it posted with
 * mainHandler.removeCallbacksAndMessages(itself). runWhenIdle pairs a one-shot IdleHandler with an
 * optional timeout on a private handler, and whichever fires first disables the other.
 */
@file:JvmName("AndroidUtilsKt")
@file:JvmMultifileClass

package app.android

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import androidx.core.os.HandlerCompat

/**
 * Async messages skip synchronization barriers, so posts are not held behind a pending traversal
 * barrier.
 */
val mainHandler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())

fun isMainThread(): Boolean {
    // Compares thread ids rather than loopers, so it works even on threads with no Looper.
    return Looper.getMainLooper().thread.id == Thread.currentThread().id
}

fun Any.runOnMainThread(runnable: () -> Unit) {
    if (isMainThread()) {
        runnable()
    } else {
        // The token-taking postDelayed overload needs API 28; below it, postAtTime at the current
        // uptime gives the same immediate, token-tagged post.
        if (Build.VERSION.SDK_INT >= 28) {
            mainHandler.postDelayed({
                runnable()
            }, this, 0)
        } else {
            mainHandler.postAtTime({
                runnable()
            }, this, SystemClock.uptimeMillis())
        }
    }
}

fun Any.runOnMainThread(runnable: Runnable) {
    if (isMainThread()) {
        runnable.run()
    } else {
        if (Build.VERSION.SDK_INT >= 28) {
            mainHandler.postDelayed(runnable, this, 0)
        } else {
            mainHandler.postAtTime(runnable, this, SystemClock.uptimeMillis())
        }
    }
}

/**
 * Always posts, even on the main thread. Below API 28 the delay becomes an absolute uptime, e.g.
 * uptime 5000 plus delay 300 gives 5300.
 */
fun Any.postDelayedOnMainThread(delay: Long, runnable: Runnable) {
    if (Build.VERSION.SDK_INT >= 28) {
        mainHandler.postDelayed(runnable, this, delay)
    } else {
        mainHandler.postAtTime(runnable, this, SystemClock.uptimeMillis() + delay)
    }
}

fun Any.postDelayedOnMainThread(delay: Long,runnable : () -> Unit) {
    if (Build.VERSION.SDK_INT >= 28) {
        mainHandler.postDelayed({
            runnable()
        }, this, delay)
    } else {
        mainHandler.postAtTime({
            runnable()
        }, this, SystemClock.uptimeMillis() + delay)
    }
}


 fun isZenvaroApp(cxt: Context) : Boolean {
    return cxt.packageName == "com.iqiyi.zenvaro"
}
 @Suppress("DEPRECATION")
fun Context.isActivityRunning(activity: Class<*>) : Boolean {
    val activityIntent = Intent(this, activity)
    // A class that resolves to no activity yields false.
    val activityName = activityIntent.resolveActivity(this.packageManager) ?: return false
    val mngr = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Only the first 10 tasks and only their root activity are checked, so an activity higher in a
    // back stack is not found.
    val taskList = mngr.getRunningTasks(10)
    for (task in taskList) {
        if (task.baseActivity == activityName) {
            return true
        }
    }
    return false
}

/**
 * Deep-copies by writing into a Parcel and reading it back. The position must be reset to 0 before
 * reading, and the parcel is recycled even when either step throws.
 */
fun <T : Parcelable> T?.copyParcelable(): T? {
    val src = this
    val parcel = Parcel.obtain()
    try {
        parcel.writeParcelable(src, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable<T>(src?.javaClass?.classLoader)
    } finally {
        parcel.recycle()
    }
}
/**
 * Clearing this call's own handler removes the pending timeout so the action is not run twice.
 * Returning false unregisters the IdleHandler after one call.
 */
private fun cancelAndRun(handler: Handler,action: () -> Unit): Boolean {
    handler.removeCallbacksAndMessages(null)
    action()
    return false
}



private fun scheduleIdleHandler(idleTimeout: Long?,
                                handler: Handler,
                                idleHandler: MessageQueue.IdleHandler,
                                action: () -> Unit,
                                queue: MessageQueue
) {
    // The timeout path unregisters the idle handler before running the action, mirroring
    // cancelAndRun.
    if (idleTimeout != null) {
        handler.postDelayed({
            queue.removeIdleHandler(idleHandler)
            action()
        }, idleTimeout)
    }
    queue.addIdleHandler(idleHandler)
}

private fun scheduleIdleHandlerOnLooper(idleTimeout: Long?,
                                handler: Handler,
                                idleHandler: MessageQueue.IdleHandler,
                                action: () -> Unit
) {
    val queue = Looper.myQueue()

    if (idleTimeout != null) {
        handler.postDelayed({
            queue.removeIdleHandler(idleHandler)
            action()
        }, idleTimeout)
    }
    queue.addIdleHandler(idleHandler)
}

fun runWhenIdle(idleTimeout: Long? = null, action: () -> Unit) {
    // A fresh handler per call keeps removeCallbacksAndMessages(null) from clearing other posts,
    // including those on mainHandler.
    val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())
    // Once idle, drop the pending timeout callback and run the action
    val idleHandler = MessageQueue.IdleHandler { cancelAndRun(handler, action) }
    if (Looper.getMainLooper() == Looper.myLooper())  {
        // Already on the main thread: register on its queue directly
        scheduleIdleHandler(idleTimeout, handler, idleHandler, action, Looper.myQueue())
    } else {
        // Off the main thread: Looper.getQueue() needs API 23, otherwise hop onto the main thread first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scheduleIdleHandler(idleTimeout, handler, idleHandler, action, Looper.getMainLooper().queue)
        } else {
            handler.post {
                scheduleIdleHandlerOnLooper(idleTimeout, handler, idleHandler, action)
            }
        }
    }
}


internal const val smallValue = 1e-5f

fun Float.isNearZero(): Boolean {
    // Bounds are exclusive: ±1e-5f counts as not near zero, while 0.000009f does.
    if (this >= smallValue || this <= -smallValue) {
        return false
    }
    return true
}

/**
 * example : isNewerVersion("9.5.6","9.9") -- curVersion = "9.5.6" newVersion = "9.9"
 * return (true)
 */
fun isNewerVersion(curVersion:String,newVersion:String) : Boolean {
   if (curVersion.isNotEmpty() and newVersion.isNotEmpty()) {
       val curVersionNums = curVersion.split(".")
       val newVersionNums = newVersion.split(".")
       val minVersionLen = minOf(curVersionNums.size,newVersionNums.size)
       for (i in 0 until minVersionLen) {
          // Any non-integer segment, e.g. "5-beta", makes the result false.
          val curNum = curVersionNums[i].toIntOrNull() ?: return false
          val newNum = newVersionNums[i].toIntOrNull() ?: return false
           if (newNum > curNum) {
               return true
           } else if (newNum < curNum) {
               return false
           }
       }
       // With all shared segments equal, only extra segments count as newer: "1.2" to "1.2.1" is
       // true, "1.2.0" to "1.2" is false.
       return newVersionNums.size > minVersionLen
   }
    return false
}
