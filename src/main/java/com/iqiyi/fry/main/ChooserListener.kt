/*
 * Routes the two items of the web file-chooser action sheet: value 0 opens the camera and 1 opens
 * the image chooser. Cancelling answers the activity's pending WebView callback with null and then
 * clears it.
 */
package com.iqiyi.fry.main

import app.ui.dialog.ActionSheetDialog

internal class ChooserListener(private val activity: WebActivity) : ActionSheetDialog.ActionListener {
    override fun onAction(action: ActionSheetDialog.ItemAction) {
        when (action.value) {
            0 -> activity.openCamera()
            1 -> activity.openImageChooser()
        }
    }

    override fun onCancel() {
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = null
    }

}
