/*
 * Shows the keyboard on nameInputET only when the owner's trimmed name is non-empty. Always
 * returns true.
 */
package app.collect.ui.library

import app.helper.showSoftKeyboard

class FocusNameInputAction(private val owner: MediaLibraryEditorDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        if (owner.name.trim().isNotEmpty()) {
            showSoftKeyboard(owner.binding.nameInputET)
        }
        return true
    }
}
