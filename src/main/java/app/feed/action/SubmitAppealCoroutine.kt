package app.feed.action

import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import kotlinx.coroutines.launch

fun AppealSubmitViewModel.submitAppeal(appealId: Long, appealContent: String) {
  viewModelScope.launch {
    // Observers see loading first, then the repository result. The work is cancelled when the
    // ViewModel is cleared.
    mutableState.setValue(Resource.loading())
    mutableState.setValue(feedRepo.submitAppeal(appealId, appealContent))
  }
}
