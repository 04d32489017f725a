package com.iqiyi.fry.mediapicker.internal.ui.select

import app.mediapicker.select.EmptyAction
import app.ui.dialog.ProgressDialog2

object LoadingDialogBuilder : Function0<ProgressDialog2> {

    /**
     * cancelable is false, and a new dialog is built on every call.
     */
    override fun invoke(): ProgressDialog2 {
        // Only the message, cancelable and the cancel callback are given; the mask keeps the
        // defaults of the rest.
        return ProgressDialog2.Factory.newInstance(
            ProgressDialog2.FACTORY, 0, "\u7D20\u6750\u52A0\u8F7D\u4E2D", true, true, false, 0, false,
            EmptyAction.instance, null, 0x1 or 0x4 or 0x8 or 0x20 or 0x40 or 0x100
        )
    }
}
