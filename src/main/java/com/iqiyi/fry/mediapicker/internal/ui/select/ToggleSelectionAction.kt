/*
 * Selects every item when the model's isMuseEnabled is false; otherwise it clears all selections.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

class ToggleSelectionAction(
    private val activity: MediaPickerSelectActivity
) : Function0<Unit> {

    override fun invoke() {
        if (!MediaPickerSelectActivity.getPickerModel(activity).isMuseEnabled) {
            activity.selectAll()
        } else {
            activity.setAllSelected(false)
        }
    }
}
