/*
 * Runs one step of a filter-swipe transition each time a timer fires, using the fragment's
 * lastFlingDirection as a signed progress counter between -100 and 100. While the counter is
 * nonzero and strictly inside those bounds, each tick moves it one unit and sends a blended filter
 * pair to the capture manager. Once the counter reaches zero or a bound, the timer and task are
 * cancelled, the target filter is selected, and the fragment's idle flag, counter and capture lock
 * are reset.
 */
package app.capture

import app.android.runOnMainThread
import java.util.TimerTask
import log.core.DebugLog2

class FilterAnimationTask(
    private val direction: Int,
    private val fragment: VideoCaptureFragment
) : TimerTask() {
    override fun run() {
        // The step is handed to runOnMainThread rather than run on the timer's own thread, because
        // it touches fragment state.
        runOnMainThread(Runnable { animateFilterStep(direction, fragment) })
    }

    companion object {
        private fun animateFilterStep(direction: Int, fragment: VideoCaptureFragment) {
            DebugLog2.debug("VideoCaptureFragment", "filter animation timer $direction ${fragment.lastFlingDirection}")
            // Once the transition has completed, any ticks that still arrive do nothing.
            if (fragment.isFilterAnimationIdle) {
                return
            }
            val progress = fragment.lastFlingDirection
            // Transition still running: move it one step further
            if (progress < 100 && progress != 0 && progress > -100) {
                when (direction) {
                    0 -> {
                        if (progress > 0) {
                            // Direction 0 with a positive counter counts down toward 0, blending
                            // the previous filter into the current one; for example, 40 becomes
                            // 39, and 39 is passed as the weight.
                            fragment.mCaptureManager.setDisplayFilter(fragment.mViewModel.wrapFilterIndex(fragment.currentFilterIndex - 1), fragment.currentFilterIndex, --fragment.lastFlingDirection)
                        } else {
                            // A negative counter counts up toward 0, and the weight passed is
                            // counter+100; for example, -40 becomes -39 and sends 61.
                            fragment.mCaptureManager.setDisplayFilter(fragment.currentFilterIndex, fragment.mViewModel.wrapFilterIndex(fragment.currentFilterIndex + 1), ++fragment.lastFlingDirection + 100)
                        }
                    }

                    1 -> {
                        if (progress > 0) {
                            // Direction 1 counts up toward 100; for example, 40 becomes 41. A
                            // negative counter is left unchanged.
                            fragment.mCaptureManager.setDisplayFilter(fragment.mViewModel.wrapFilterIndex(fragment.currentFilterIndex - 1), fragment.currentFilterIndex, ++fragment.lastFlingDirection)
                        }
                    }

                    2 -> {
                        if (progress < 0) {
                            // Direction 2 counts down toward -100 and sends counter+100; for
                            // example, -40 becomes -41 and sends 59.
                            fragment.mCaptureManager.setDisplayFilter(fragment.currentFilterIndex, fragment.mViewModel.wrapFilterIndex(fragment.currentFilterIndex + 1), --fragment.lastFlingDirection + 100)
                        }
                    }

                    else -> {
                        // An unknown direction only stops the timer, and leaves the idle flag and
                        // counter unchanged.
                        if (fragment.filterTimer != null) {
                            fragment.filterTimer!!.cancel()
                            fragment.filterTimer = null
                        }
                        if (fragment.filterTimerTask != null) {
                            fragment.filterTimerTask!!.cancel()
                            fragment.filterTimerTask = null
                        }
                    }
                }
                return
            }

            // Transition finished: stop the timer and apply the resulting filter
            if (fragment.filterTimer != null) {
                fragment.filterTimer!!.cancel()
                fragment.filterTimer = null
            }
            if (fragment.filterTimerTask != null) {
                fragment.filterTimerTask!!.cancel()
                fragment.filterTimerTask = null
            }

            // Direction 0 returns to the current filter, 1 selects the previous index and 2 the
            // next, each passed through wrapFilterIndex.
            when (direction) {
                0 -> {
                    fragment.onFilterSelected(fragment.currentFilterIndex)
                }

                1 -> {
                    fragment.onFilterSelected(fragment.mViewModel.wrapFilterIndex(fragment.currentFilterIndex - 1))
                }

                2 -> {
                    fragment.onFilterSelected(fragment.mViewModel.wrapFilterIndex(fragment.currentFilterIndex + 1))
                }
            }

            // These resets let the next fling start from counter 0 with capture unlocked.
            fragment.isFilterAnimationIdle = true
            fragment.lastFlingDirection = 0
            fragment.isCaptureLocked = false
        }
    }
}
