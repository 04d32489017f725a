/*
 * Builds a fresh ProgressDialog2 with the message "模板应用中" each time it is invoked as a function.
 */
package com.iqiyi.fry.template

import app.intellect.template.EmptyAction
import app.ui.dialog.ProgressDialog2

internal object TemplateApplyingDialogFactory : () -> ProgressDialog2 {
    override fun invoke(): ProgressDialog2 {
        // 0x20 leaves the size at its default.
        @Suppress("UNCHECKED_CAST")
        return ProgressDialog2.Factory.newInstance(ProgressDialog2.FACTORY, 0, "模板应用中", true,
            false, false, 0, false, EmptyAction.INSTANCE as () -> Unit, null, 0x20)
    }
}
