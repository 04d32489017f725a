package com.iqiyi.fry.template

import app.intellect.template.EmptyAction
import app.ui.dialog.ProgressDialog2

internal object TemplateApplyingDialogFactory : () -> ProgressDialog2 {
    /**
     * Each call builds a new dialog that neither back nor an outside touch can cancel, and
     * dismissing it runs no extra action.
     */
    override fun invoke(): ProgressDialog2 {
        return ProgressDialog2.Factory.create(
            message = "模板应用中",
            cancelable = false,
            cancelOnTouchOutside = false,
            onDismiss = EmptyAction
        )
    }
}
