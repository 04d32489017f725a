/*
 * Sets the activity's bottom sheet to state 2 each time it runs.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

class CollapseBottomSheetAction constructor(private val activity: MediaPickerSelectActivity) : Function0<Unit> {

    override fun invoke() {
        activity.binding.bottomSheet.setState(2)
    }
}
