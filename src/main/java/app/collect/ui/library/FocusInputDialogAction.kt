/*
 * Shows the keyboard on inputEdit only when the owner's trimmed text is non-empty. Always returns
 * true.
 */
package app.collect.ui.library

import app.helper.showSoftKeyboard

class FocusInputDialogAction(private val owner: EditNameDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        if (owner.currentText.trim().isNotEmpty()) {
            showSoftKeyboard(owner.binding.inputEdit)
        }
        return true
    }
}
