package com.iqiyi.fry.main

import app.base.common.widget.sheet.ActionSheet

internal class ChooserListener(private val activity: WebActivity) : ActionSheet.OnActionListener {
    override fun onActionClick(action: ActionSheet.Action) {
        when (action.id) {
            0 -> activity.openCamera()
            1 -> activity.openImageChooser()
        }
    }

    override fun onCancel() {
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = null
    }

}
