/*
 * Duplicates a draft on the IO dispatcher, then reports success through solicitResult.
 */
package app.creation

import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import app.home.tabs.DraftItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CreationViewModel.copyDraft(draftItem: DraftItem) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            draftManager.duplicateDraft(draftItem)
        }
        // This runs only after duplicateDraft returns and is back on the scope's main dispatcher,
        // as LiveData.value requires.
        solicitResult.value = Resource.FACTORY.success(Unit)
    }
}
