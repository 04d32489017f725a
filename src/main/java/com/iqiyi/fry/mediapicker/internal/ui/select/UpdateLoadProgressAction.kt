/*
 * Moves the picker loading bar to the progress for one load step and hides the bar once the
 * progress is exactly 100.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import android.view.View

class UpdateLoadProgressAction(
    private val activity: MediaPickerSelectActivity,
    private val stepOrdinal: Int,
    private val mmax: Int,
) : Function0<Unit> {

    override fun invoke() {
        // No update happens while the bar is hidden or gone, for example after it has completed.
        if (activity.binding.pickerBar == null
            || activity.binding.pickerBar.visibility != View.VISIBLE
        ) {
            return
        }
        // Each of the two steps fills half of the overall progress
        var progress = 0
        // The math is integer: mmax 37 gives 18 for step 0 and 68 for step 1, and any other step
        // gives 0.
        if (stepOrdinal == 0) {
            progress = (mmax * 50) / 100
        } else if (stepOrdinal == 1) {
            progress = (50) + (mmax * 50) / 100
        }
        activity.binding.pickerBar.setProgress(progress)
        // Only exactly 100 hides the bar, as step 1 with mmax 100 gives; values above 100 leave it
        // shown.
        if (progress == 100) {
            activity.binding.pickerBar.visibility = View.GONE
        }
    }
}
