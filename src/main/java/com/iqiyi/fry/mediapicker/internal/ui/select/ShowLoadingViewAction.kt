/*
 * Makes the picker progress bar visible, which UpdateLoadProgressAction requires before it applies
 * any progress.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import android.view.View

class ShowLoadingViewAction(
    private val activity: MediaPickerSelectActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.binding.pickerBar.visibility = View.VISIBLE
    }
}
