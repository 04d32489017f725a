/*
 * Clears the stored tag history from the view model's scope, running the dao call on the Default
 * dispatcher.
 */
package app.publish

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HotTagViewModel.clearTags() {
    withContext(Dispatchers.Default) {
        dao.clear()
    }
}

/** Deletes the stored tag history. */
fun HotTagViewModel.clearSearchHistory() {
    viewModelScope.launch { clearTags() }
}
