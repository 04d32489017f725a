/*
 * Runs the appeal request in viewModelScope, publishing a loading value and then the wrapped
 * result to mutableState.
 */
package app.feed.action

import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import app.chat.net.wrap
import app.feed.repo.submitAppealContinuation
import kotlinx.coroutines.launch

fun FeedViewModel.submitAppeal(appealId: Long, appealContent: String) {
  viewModelScope.launch {
    mutableState.setValue(Resource.FACTORY.loading())
    mutableState.setValue(wrap { submitAppealContinuation(feedRepo, appealId, appealContent) })
  }
}
