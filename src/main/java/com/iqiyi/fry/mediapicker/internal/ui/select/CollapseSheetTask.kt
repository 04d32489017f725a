/*
 * Same as CollapseBottomSheetAction: puts the activity's bottom sheet into state 2.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

class CollapseSheetTask(
    private val activity: MediaPickerSelectActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.binding.bottomSheet.setState(2)
    }
}
