package com.iqiyi.fry.mediapicker.internal.ui.select

import app.mediapicker.select.EmptyAction
import app.ui.dialog.ProgressDialog2

object LoadingDialogBuilder : Function0<ProgressDialog2> {

    /**
     * cancelable is false, and a new dialog is built on every call.
     */
    override fun invoke(): ProgressDialog2 {
        return ProgressDialog2.create(
            message = "\u7D20\u6750\u52A0\u8F7D\u4E2D",
            cancelable = false,
            onCancel = EmptyAction
        )
    }
}
