/*
 * Runs the same MediaPickerSelectActivity.refreshList call as RefreshListAction, for the given
 * activity.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

class RefreshListRetryAction(
    private val activity: MediaPickerSelectActivity
) : Function0<Unit> {

    override fun invoke() {
        MediaPickerSelectActivity.refreshList(activity)
    }
}
