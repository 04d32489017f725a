/*
 * Adapts a no-argument lambda to an action-sheet listener: picking any item runs the lambda, and
 * cancelling does nothing.
 */
package com.iqiyi.fry.main

import app.ui.dialog.ActionSheetDialog

internal class ActionCallback(private val onAction: () -> Unit) : ActionSheetDialog.ActionListener {
    override fun onAction(action: ActionSheetDialog.ItemAction) {
        onAction()
    }

    override fun onCancel() {}
}
