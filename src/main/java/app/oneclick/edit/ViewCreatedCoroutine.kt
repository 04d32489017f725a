/*
 * Runs the fragment's editor setup from its draft inside a suspending call.
 */
package app.oneclick.edit

class ViewCreatedCoroutine(private val fragment: ClipEditorFragment) {
    suspend fun execute() {
        ClipEditorFragment.setupEditorWithDraft(fragment)
    }
}
