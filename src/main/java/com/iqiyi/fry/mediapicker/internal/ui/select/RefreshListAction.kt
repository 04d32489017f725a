/*
 * When invoked, reloads the activity's list through MediaPickerSelectActivity.refreshList.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

class RefreshListAction(
    private val activity: MediaPickerSelectActivity
) : Function0<Unit> {

    override fun invoke() {
        MediaPickerSelectActivity.refreshList(activity)
    }
}
